/*
 * Reserves size pixels above each item after the first and paints a filled bar into that gap,
 * spanning the list's width inside its horizontal padding.
 */
package com.briraren.app.ui.decorator

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Draws a line of [size] pixels in [color] between the items of a vertical list. */
class VerticaListSeparator(size: Number, color: Int) : RecyclerView.ItemDecoration() {

    private val size = size.toInt()
    private val paint = Paint().apply { this.color = color; style = Paint.Style.FILL }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position > 0) outRect.top = size
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft.toFloat()
        val right = (parent.width - parent.paddingRight).toFloat()
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // The first item and views with no adapter position get no line.
            if (parent.getChildAdapterPosition(child) <= 0) continue
            // Adding translationY lets the line follow items while they animate; the bar ends at
            // the child's top.
            val bottom = child.top + child.translationY
            canvas.drawRect(left, bottom - size, right, bottom, paint)
        }
    }
}
