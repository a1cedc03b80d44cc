/*
 * A ConstraintLayout compound view that shows a step number beside a step text. Construction
 * inflates the layout into this view and binds its children. It then reads optional XML attributes
 * for text appearances, the number's background and width, and the text margins, and applies each
 * one only when it is present. The text property and setText both write the number view, not the
 * step text, so the step text is set only from the XML text attribute.
 */
package com.briraren.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.briraren.app.R.styleable
import com.briraren.app.databinding.ViewTeslaStepBinding
import com.virtuo.customer.R

class TeslaStepView(
    ctx: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(ctx, attrs, 0, 0) {
    private val binding: ViewTeslaStepBinding

    /**
     * Both the getter and the setter use stepNumber, so assigning text replaces the displayed
     * number.
     */
    var text: CharSequence?
        get() = binding.stepNumber.text
        set(value) {
            binding.stepNumber.text = value
        }

    init {
        // attachToRoot is true, so the children are added directly to this layout, and bind(this)
        // can find them.
        LayoutInflater.from(context).inflate(R.layout.view_tesla_step, this, true)

        binding = ViewTeslaStepBinding.bind(this)


        // Each optional attribute treats -1 as unset, so the inflated layout's value stays.
        val attributes = context.obtainStyledAttributes(attrs, com.briraren.app.R.styleable.TeslaStepView, 0, 0)

        // The finally block recycles the attribute array even when reading an attribute throws.
        try {
            val stepTextStyle = attributes.getResourceId(styleable.TeslaStepView_stepTextAppearance, -1)
            if (stepTextStyle != -1) binding.stepText.setTextAppearance(stepTextStyle)

            val stepNumberStyle = attributes.getResourceId(styleable.TeslaStepView_stepNumberAppearance, -1)
            if (stepNumberStyle != -1) binding.stepNumber.setTextAppearance(stepNumberStyle)

            val bg = attributes.getDrawable(styleable.TeslaStepView_stepBackground)
            if (bg != null) binding.stepNumber.background = bg

            // Only the width is overridden; the height keeps the layout's value.
            val bgSize = attributes.getDimensionPixelSize(styleable.TeslaStepView_stepBackgroundSize, -1)
            if (bgSize != -1) {
                (binding.stepNumber.layoutParams as ConstraintLayout.LayoutParams).also {
                    it.width = bgSize
                }.let {
                    binding.stepNumber.layoutParams = it
                }
            }

            val marginStart = attributes.getDimensionPixelSize(styleable.TeslaStepView_stepMarginStart, -1)
            val marginTop = attributes.getDimensionPixelSize(styleable.TeslaStepView_stepMarginTop, -1)
            // The params are changed only when at least one margin is given. For example, a
            // marginTop of 8px with no marginStart sets only topMargin.
            if (marginStart != -1 || marginTop != -1) {
                (binding.stepText.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    if (marginTop != -1) topMargin = marginTop
                    if (marginStart != -1) setMarginStart(marginStart)
                }.let {
                    binding.stepText.layoutParams = it
                }
            }

            // A missing attribute defaults to 1. The integer is shown as text, so 3 becomes "3".
            binding.stepNumber.text = attributes.getInteger(styleable.TeslaStepView_stepNumber, 1).toString()
            // A missing text attribute becomes an empty string.
            binding.stepText.text = attributes.getString(styleable.TeslaStepView_android_text).orEmpty()
        } finally {
            attributes.recycle()
        }
    }

    /**
     * This goes through the text property, so it changes the step number, not the step text.
     */
    fun setText(text: String?) {
        this.text = text
    }
}
