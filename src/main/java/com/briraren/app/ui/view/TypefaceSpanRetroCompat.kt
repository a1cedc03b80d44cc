/*
 * Span that puts a given Typeface on the paint for both measuring and drawing, faking bold or
 * italic the previous typeface had but this one lacks.
 */
package com.briraren.app.ui.view

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class TypefaceSpanRetroCompat(private val typeface: Typeface) : MetricAffectingSpan() {

    private fun applyTypeface(paint: Paint) {
        val oldStyle = paint.typeface?.style ?: Typeface.NORMAL
        // Old style bits the new one lacks: old BOLD_ITALIC with new ITALIC leaves BOLD, so only
        // fake bold is set.
        val fakeStyle = (oldStyle and typeface.style.inv())

        // Simulate the styles the old typeface had but the new one lacks
        if (fakeStyle and Typeface.BOLD != 0) {
            paint.isFakeBoldText = true
        }
        if (fakeStyle and Typeface.ITALIC != 0) {
            paint.textSkewX = -0.25f
        }
        paint.typeface = typeface
    }

    override fun updateDrawState(drawState: TextPaint) {
        applyTypeface(drawState)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyTypeface(paint)
    }
}
