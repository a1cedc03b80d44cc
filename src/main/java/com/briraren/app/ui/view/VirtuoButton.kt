/*
 * A rounded frame that holds an inflated button layout and configures it once from XML attributes:
 * corner radius, background color or start icon, text, a size preset and an enabled flag. All
 * attribute values are read and the array is recycled before any of them is applied. A start icon
 * takes priority over the background color. A white color leaves the layout's own background in
 * place. setButtonBackground later replaces whatever image the constructor set.
 */
package com.briraren.app.ui.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import com.briraren.app.R.styleable
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.databinding.ViewVirtuoButtonBinding
import com.virtuo.customer.R

class VirtuoButton(
    ctx: Context,
    attrs: AttributeSet?,
) : RoundedFrameLayout(ctx, attrs, 0, 0) {
    private val binding: ViewVirtuoButtonBinding

    // the real text that is displayed
    var text: CharSequence
        get() = binding.buttonText.text
        set(value) {
            binding.buttonText.text = value
        }

    init {
        // The layout is inflated without attaching and then added, so the binding targets the
        // inflated root rather than this frame.
        val view = LayoutInflater.from(context).inflate(R.layout.view_virtuo_button, this, false)
        addView(view)

        binding = ViewVirtuoButtonBinding.bind(view)

        val radius: Float
        val bg: Int

        val iconDrawable: Drawable?
        val text: String?
        val style: Int
        val enabled: Boolean

        val attributes = context.obtainStyledAttributes(attrs, com.briraren.app.R.styleable.VirtuoButton, 0, 0)
        // When the attribute is absent, the radius falls back to the revampButtonCornerRadius
        // dimension.
        radius = attributes.getDimension(styleable.VirtuoButton_buttonRadius, context.resources.getDimension(R.dimen.revampButtonCornerRadius))
        // White is the default, and a white value later leaves the layout's background image
        // unchanged.
        bg = attributes.getColor(styleable.VirtuoButton_buttonBackgroundColor, Color.WHITE)
        iconDrawable = attributes.getDrawable(styleable.VirtuoButton_buttonStartIcon)
        text = attributes.getString(styleable.VirtuoButton_android_text)
        style = attributes.getInteger(styleable.VirtuoButton_buttonStyleType, 0)
        enabled = attributes.getBoolean(styleable.VirtuoButton_android_enabled, true)
        attributes.recycle()

        // The preset sizes are in dp and converted to px. Style 1 gives a 32dp minimum height,
        // 20dp horizontal and 1dp vertical padding, and 18sp single-line text; style 2 is a
        // smaller version. Any other value, including the default 0, keeps the layout's sizing.
        when (style) {
            1 -> {
                binding.root.minHeight = AndroidUtil.dpToPx(32).toInt()
                val verticalPadding = AndroidUtil.dpToPx(1).toInt()
                val horizontalPadding = AndroidUtil.dpToPx(20).toInt()
                binding.buttonText.setPaddingRelative(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
                binding.buttonText.textSize = 18f
                binding.buttonText.maxLines = 1
            }
            2 -> {
                binding.root.minHeight = AndroidUtil.dpToPx(24).toInt()
                val verticalPadding = AndroidUtil.dpToPx(1).toInt()
                val horizontalPadding = AndroidUtil.dpToPx(10).toInt()
                binding.buttonText.setPaddingRelative(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
                binding.buttonText.textSize = 16f
                binding.buttonText.maxLines = 1
            }
        }

        // A disabled button only stops taking clicks; its look is not changed here.
        if (!enabled) {
            // setOnClickListener makes the view clickable again, so it comes first
            this.setOnClickListener(null)
            this.isClickable = false
        }

        // An icon fills the background view; a color drawable is used only when there is no icon
        // and the color is not white.
        if (iconDrawable != null) binding.backgroundView.setImageDrawable(iconDrawable)
        if (iconDrawable == null && bg != Color.WHITE) binding.backgroundView.setImageDrawable(ColorDrawable(bg))

        // The resolved radius is either the attribute value or the dimension default.
        this.radius = radius
        // A local text shadows the property, so this.text is needed to reach the setter; a null
        // text becomes an empty string.
        this.text = text.orEmpty()
    }

    /**
     * This replaces the image set during construction, including an icon or a color.
     */
    fun setButtonBackground(drawableResId: Int) {
        binding.backgroundView.setImageResource(drawableResId)
    }
}
