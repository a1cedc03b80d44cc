package com.briraren.app.ui.view

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/**
 * Custom implementation of TypefaceSpan that applies a [Typeface] instance, faking bold and
 * italic when the typeface lacks the style of the current paint.
 */
class TypefaceSpan(val typeface: Typeface) : MetricAffectingSpan() {

    fun applyTypeface(paint: Paint) {
        // A paint with no typeface counts as normal style.
        val oldStyle = paint.typeface?.style ?: 0
        // Styles wanted by the paint but missing from the typeface are faked
        val fakeStyle = oldStyle and typeface.style.inv()

        // Paint BOLD_ITALIC (3) with an ITALIC (2) typeface gives fakeStyle 3 and ~2 = 1, so only
        // bold is faked.
        if (fakeStyle and Typeface.BOLD != 0) {
            paint.isFakeBoldText = true
        }

        if (fakeStyle and Typeface.ITALIC != 0) {
            // A negative skew slants glyphs to the right to imitate italic.
            paint.textSkewX = -0.25f
        }

        paint.typeface = typeface
    }

    override fun updateDrawState(drawState: TextPaint) {
        applyTypeface(drawState)
    }

    /**
     * Measuring uses the same typeface as drawing, so measured widths match what is drawn.
     */
    override fun updateMeasureState(paint: TextPaint) {
        applyTypeface(paint)
    }
}
