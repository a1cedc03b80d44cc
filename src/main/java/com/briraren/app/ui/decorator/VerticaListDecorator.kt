/*
 * Adds spacing above every item except the adapter's first, so gaps appear only between items; a
 * view with no adapter position (-1) gets no offset either.
 */
package com.briraren.app.ui.decorator

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Puts [spacing] pixels between the items of a vertical list. */
class VerticaListDecorator(spacing: Number) : RecyclerView.ItemDecoration() {

    private val spacing = spacing.toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position > 0) outRect.top = spacing
    }
}
