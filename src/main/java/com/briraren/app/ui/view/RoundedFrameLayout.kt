/*
 * Clips children in two independent ways. A positive radius turns on outline clipping with a
 * rounded rectangle from the outline provider. setTopLeftCornerRadius makes dispatchDraw clip
 * children with a path rounded only at the top-left.
 */
package com.briraren.app.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Outline
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout

/**
 * A FrameLayout whose content is clipped to rounded corners of [radius] pixels, or to a rounded
 * top-left corner only (see [setTopLeftCornerRadius]).
 */
open class RoundedFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    var radius: Float = 0f
        set(value) {
            field = value
            // Outline clipping is on only for a positive radius; invalidateOutline makes the
            // provider run again with the new value.
            clipToOutline = value > 0f
            invalidateOutline()
        }

    private var topLeftRadius = 0f
    /**
     * Reused on each draw, so dispatchDraw allocates no new path or rect.
     */
    private val clipPath = Path()
    private val clipRect = RectF()

    init {
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, radius)
            }
        }
    }

    /** Rounds the top-left corner only, by [radius] pixels (0 removes the rounding). */
    fun setTopLeftCornerRadius(radius: Float) {
        topLeftRadius = radius
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        if (topLeftRadius <= 0f) {
            super.dispatchDraw(canvas)
            return
        }
        clipRect.set(0f, 0f, width.toFloat(), height.toFloat())
        clipPath.reset()
        // The eight values are x/y pairs for top-left, top-right, bottom-right and bottom-left;
        // only the top-left pair is non-zero.
        clipPath.addRoundRect(clipRect, floatArrayOf(topLeftRadius, topLeftRadius, 0f, 0f, 0f, 0f, 0f, 0f), Path.Direction.CW)
        // Restoring to the saved count keeps the clip from affecting drawing after the children.
        val count = canvas.save()
        canvas.clipPath(clipPath)
        super.dispatchDraw(canvas)
        canvas.restoreToCount(count)
    }
}
