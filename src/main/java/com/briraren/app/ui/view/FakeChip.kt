/*
 * Draws a text view as a rounded chip whose fill, optional gradient, stroke, end icon and line
 * limit come from XML attributes. The constructor reads those attributes into fields, then builds
 * the background with updateBackground and the text with updateText. plainText holds the caller's
 * own text, and displayedText holds the text the view last set itself, which may have the icon
 * appended. The setText override compares incoming text with displayedText so it can tell new
 * caller text from its own decorated text. A ripple foreground is shown only while a click
 * listener is set.
 */
package com.briraren.app.ui.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.ui.util.VirtuoEmphasizeText
import com.briraren.app.R.styleable
import com.virtuo.customer.R

class FakeChip
constructor(ctx: Context, attrs: AttributeSet?) : AppCompatTextView(ctx, attrs, 0) {

    // Stored in pixels, taken from chipCornerSize or a 15dp default.
    private var cornerRadius: Float = 0.0f
    // Zero means unset, so a fully transparent color cannot be used as a gradient end.
    private var gradientStartColor: Int = 0
    private var gradientEndColor: Int = 0
    private var strokeWidth: Int = 0
    private var strokeColor: Int = 0
    private var orientation: GradientDrawable.Orientation = GradientDrawable.Orientation.LEFT_RIGHT
    // Used as the flat fill whenever the two gradient colors are not both set.
    private var backgroundColor: Int = ContextCompat.getColor(getContext(), R.color.catalinaWhite)
    private var endIcon: Drawable? = null
    private var plainText: CharSequence = ""
    private var displayedText: CharSequence = ""

    // Lazy, so the theme lookup runs only when a click listener is first set.
    private val foregroundLazy = lazy {
        val typedValue = TypedValue()
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)
        ContextCompat.getDrawable(context, typedValue.resourceId)
    }

    private val foregroundWithRipple: Drawable? by foregroundLazy

    init {
        // Truncated to whole pixels, so if dpToPx returned 39.375 the radius would be 39f.
        val defaultCornerRadius = AndroidUtil.dpToPx(15).toInt().toFloat()
        // Property initializers run after the superclass constructor has applied the XML text and
        // reset plainText to empty, so the text is read again here.
        plainText = text

        compoundDrawablePadding = AndroidUtil.dpToPx(5).toInt()
        setPaddingRelative(
            AndroidUtil.dpToPx(10).toInt(),
            AndroidUtil.dpToPx(1).toInt(),
            AndroidUtil.dpToPx(10).toInt(),
            AndroidUtil.dpToPx(1).toInt()
        )

        context.obtainStyledAttributes(attrs, styleable.attrsD, 0, 0).apply {
            try {
                cornerRadius = getDimension(styleable.attrsD_chipCornerSize, defaultCornerRadius)
                gradientStartColor =
                    getColor(styleable.attrsD_gradientStartColor, gradientStartColor)
                gradientEndColor = getColor(styleable.attrsD_gradientEndColor, gradientEndColor)
                backgroundColor =
                    getColor(styleable.attrsD_chipBackgroundTint, backgroundColor)
                strokeWidth =
                    getDimensionPixelSize(styleable.attrsD_chipStrokeSize, 0)
                strokeColor =
                    getColor(styleable.attrsD_chipStrokeTint, 0)
                // Looks up the enum value whose ordinal matches the stored int; an unmatched int
                // keeps LEFT_RIGHT.
                orientation = GradientDrawable.Orientation
                    .values()
                    .firstOrNull { it.ordinal == getInt(styleable.attrsD_gradientOrientation, orientation.ordinal) }
                    ?: orientation
                endIcon = getDrawable(styleable.attrsD_chipEndIcon)
                maxLines = getInteger(styleable.attrsD_android_maxLines, Integer.MAX_VALUE)
            } finally {
                // Recycled in finally so the TypedArray is released even if a read throws.
                recycle()
            }
        }

        updateBackground()
        updateText()
        ellipsize = TextUtils.TruncateAt.END
    }

    private fun updateBackground() {
        // A gradient is only drawn when both of its colors are set
        val colors = if (gradientStartColor != 0 && gradientEndColor != 0) {
            intArrayOf(gradientStartColor, gradientEndColor)
        } else {
            // Two equal colors give a flat fill through the same GradientDrawable.
            IntArray(2) { backgroundColor }
        }

        background = GradientDrawable(orientation, colors).apply {
            cornerRadius = this@FakeChip.cornerRadius
            // A stroke is added only when both its width and its color are nonzero.
            if (strokeColor != 0 && strokeWidth != 0) {
                setStroke(strokeWidth, strokeColor)
            }
            shape = GradientDrawable.RECTANGLE
        }
    }

    private fun updateText() {
        val end = endIcon
        if (end == null) {
            // Setting text re-enters updateText through the override once; this equality check
            // ends that loop.
            if (text != plainText) {
                text = plainText
            }
            displayedText = plainText
        } else {

            // The icon is drawn in the current text color and appended after the plain text.
            val finalText = VirtuoEmphasizeText.buildDecoratedText(
                end,
                currentTextColor,
                " + +",
                "+",
                1
            )

            val decorated = SpannableStringBuilder(plainText).append(finalText)
            // Stored before setText so the override recognises it as the decorated text
            displayedText = decorated
            text = decorated
        }
    }

    /** Set the chip background color */
    fun setChipBackground(color: Int) {
        // Clearing both gradient colors makes updateBackground use the flat color.
        gradientStartColor = 0
        gradientEndColor = 0
        backgroundColor = color
        updateBackground()
    }

    fun setEndIconDrawable(resId: Int) {
        // Rebuilding the text is needed for the new icon to appear.
        endIcon = ContextCompat.getDrawable(context, resId)
        updateText()
    }

    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)
        foreground = if (l != null) foregroundWithRipple else null
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        super.setText(text, type)
        // Text that differs from displayedText is treated as the caller's new text and is
        // decorated again. The decorated text this view sets itself passes through without
        // overwriting plainText.
        if (displayedText != text) {
            plainText = text ?: ""
            updateText()
        }
    }
}
