/*
 * Collects an optional text size, color and font, either from XML attributes or from a given
 * Typeface. It then reapplies them as spans covering the whole of any text passed to applyStyle. A
 * size or color of 0, or a null font, means "not set", and no span is added for it.
 */
package com.briraren.app.ui.view

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import androidx.core.content.res.ResourcesCompat
import com.briraren.app.R
import com.briraren.app.core.util.VLog

class EditTextStyleHelper {

    private var textSize: Int = 0
    private var textColor: Int = 0
    private var typeface: Typeface? = null

    /**
     * A null context skips attribute reading and leaves every field at its default. If reading
     * throws, the error is logged and any fields already read are kept. recycle still runs
     * afterwards because the exception is caught.
     */
    constructor(context: Context?, attributeSet: AttributeSet?) {
        context?.obtainStyledAttributes(attributeSet, R.styleable.EditTextStyleHelper, 0, 0)?.also {
            try {
                textSize = it.getDimensionPixelSize(R.styleable.EditTextStyleHelper_helperTextSize, 0)
                textColor = it.getColor(R.styleable.EditTextStyleHelper_helperTextColor, 0)
                // -1 is the default returned when the attribute is absent. It is mapped to null so
                // getFont is only called for a real resource id.
                typeface = it.getResourceId(R.styleable.EditTextStyleHelper_helperFont, -1)
                    .let { fontResId ->
                        if (fontResId == -1) null else fontResId
                    }?.let { fontResId ->
                        ResourcesCompat.getFont(context, fontResId)
                    }
            } catch (e: Exception) {
                VLog.errorWithThrowable(e)
            }
            it.recycle()
        }
    }

    /**
     * Passing nulls to the primary constructor skips attribute reading, so only the given font is
     * used.
     */
    constructor(customFont: Typeface?) : this(null, null) {
        this.typeface = customFont
        textColor = 0
        textSize = 0
    }

    /**
     * Null text returns null. Otherwise a fresh SpannableString is built from the text's string
     * form, which drops any spans the input already had. For example, "abc" with textSize 32 gets
     * an AbsoluteSizeSpan(32) over 0..3.
     */
    fun applyStyle(text: CharSequence?): SpannableString? = text?.let {
        val finalSpannableString = SpannableString(it.toString())

        typeface?.let { tf ->
            finalSpannableString.setSpan(
                TypefaceSpan(tf),
                0,
                finalSpannableString.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        }

        if (textSize != 0) {
            finalSpannableString.setSpan(
                AbsoluteSizeSpan(textSize),
                0,
                finalSpannableString.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }

        // Because 0 means "unset", a fully transparent color value can never be applied.
        if (textColor != 0) {
            finalSpannableString.setSpan(
                ForegroundColorSpan(textColor),
                0,
                finalSpannableString.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }

        finalSpannableString
    }
}
