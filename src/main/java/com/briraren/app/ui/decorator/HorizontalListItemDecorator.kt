package com.briraren.app.ui.decorator

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Spaces the items of a horizontal list; [edgeSpacing] goes before the first and after the last item. */
class HorizontalListItemDecorator(spacing: Number, edgeSpacing: Number = spacing) : RecyclerView.ItemDecoration() {

    private val spacing = spacing.toInt()
    private val edgeSpacing = edgeSpacing.toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val last = (parent.adapter?.itemCount ?: 0) - 1
        outRect.left = if (position == 0) edgeSpacing else spacing / 2
        outRect.right = if (position == last) edgeSpacing else spacing - spacing / 2
    }
}
