/*
 * Inflates a bound layout that holds a marker view (stepNumber) and a text view (stepText). The
 * constructor reads the styled attributes once to set them up. A bulletMode of 1 turns the marker
 * into a start-aligned bullet glyph. Any other mode shows a number, with an optional background,
 * width and margins. Afterwards only the setText overloads change the view, and they only change
 * stepText, so the marker keeps its constructor setup.
 */
package com.briraren.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.briraren.app.R.styleable
import com.briraren.app.databinding.ViewBulletPointTextviewBinding
import com.virtuo.customer.R

/**
 * A wrapper around [TextView]s that displays either a bullet point or an ordered number
 */
class BulletPointTextView(ctx: Context, set: AttributeSet?) : ConstraintLayout(ctx, set, 0, 0) {

    //Views
    private val binding = ViewBulletPointTextviewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * -1 marks an unset resource or dimension, so the layout's values stay.
     */
    init {
        //Load xml attrs
        val a = context.obtainStyledAttributes(set, com.briraren.app.R.styleable.BulletPointTextView, 0, 0)
        // The typed array is recycled in finally, so it is released even if reading an attribute
        // throws.
        try {
            //Text appearance
            a.getResourceId(styleable.BulletPointTextView_bulletNumberAppearance, -1).takeIf { it != -1 }?.let {
                binding.stepNumber.setTextAppearance(it)
            }
            a.getResourceId(styleable.BulletPointTextView_bulletTextAppearance, -1).takeIf { it != -1 }?.let {
                binding.stepText.setTextAppearance(it)
            }

            //Number to display / component type
            val actualMarginTop: Int?
            val actualMarginStart: Int?
            if (a.getInt(styleable.BulletPointTextView_bulletMode, 0) == 1) {
                //Bullet point marker
                binding.stepNumber.layoutParams = (binding.stepNumber.layoutParams as LayoutParams).apply {
                    // Zero is the parent id, so this pins the marker's top to the parent. Clearing
                    // the ratio drops any aspect ratio the layout gave it.
                    topToTop = 0
                    dimensionRatio = null
                }
                binding.stepNumber.gravity = Gravity.START
                // Replaces whatever background the layout gives the marker, so the glyph shows
                // without a shape behind it.
                binding.stepNumber.setBackgroundResource(R.color.transparent)
                binding.stepNumber.text = context.getString(R.string.bullet_point)
                //Dimens
                actualMarginStart = a.getDimensionPixelSize(styleable.BulletPointTextView_bulletMarginStart, 0)
                // Bullet mode always has a non-null start margin (0 when unset) and never a top
                // margin. So the margin block below always runs in this mode, and only the start
                // margin is written.
                actualMarginTop = null
            } else {
                //Dimens
                actualMarginStart = a.getDimensionPixelSize(styleable.BulletPointTextView_bulletMarginStart, -1).takeIf { it != -1 }
                // In number mode an unset margin stays null. With both unset, stepText's layout
                // params are left untouched.
                actualMarginTop = a.getDimensionPixelSize(styleable.BulletPointTextView_bulletMarginTop, -1).takeIf { it != -1 }
                //Background
                a.getDrawable(styleable.BulletPointTextView_bulletBackground)?.let {
                    binding.stepNumber.background = it
                }
                //Dimens
                a.getDimensionPixelSize(styleable.BulletPointTextView_bulletBackgroundSize, -1).takeIf { it != -1 }?.let {
                    // Only the width is replaced; the layout's height for the marker stays.
                    binding.stepNumber.layoutParams = (binding.stepNumber.layoutParams as ConstraintLayout.LayoutParams).apply {
                        width = it
                    }
                }
                //Text
                binding.stepNumber.text = a.getInteger(styleable.BulletPointTextView_bulletNumber, 1).toString()
            }

            //Apply dimensions
            if (actualMarginStart != null || actualMarginTop != null) {
                // Only the margins resolved above are written. A null one keeps the layout's own
                // value.
                binding.stepText.layoutParams = (binding.stepText.layoutParams as MarginLayoutParams).apply {
                    actualMarginStart?.let { setMarginStart(it) }
                    actualMarginTop?.let { topMargin = it }
                }
            }

            //Final text
            binding.stepText.text = a.getString(styleable.BulletPointTextView_android_text) ?: ""
        } finally {
            a.recycle()
        }
    }

    /**
     * Set the displayed text
     */
    fun setText(value: CharSequence?) {
        binding.stepText.text = value
    }

    /**
     * Set the displayed text
     */
    fun setText(value: String?) {
        // A null value is passed straight to the TextView, which shows empty text.
        binding.stepText.text = value
    }

    /**
     * Get the displayed text
     */
    fun getText(): CharSequence? {
        // Returns stepText's current text, including any spans set through the CharSequence
        // overload.
        return binding.stepText.text
    }
}
