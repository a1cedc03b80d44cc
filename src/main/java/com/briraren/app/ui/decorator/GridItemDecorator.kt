/*
 * Gives each item of a grid-laid RecyclerView its spacing. Inner edges get half of spacing, so two
 * neighbours add up to the full gap, while outer grid edges get none.
 */
package com.briraren.app.ui.decorator

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridItemDecorator(val spacing: Int) : RecyclerView.ItemDecoration() {

    var spanCount: Int = 0

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        // The cast throws if the RecyclerView uses any other layout manager. spanCount is re-read
        // from it on every call.
        val manager = parent.layoutManager as GridLayoutManager
        spanCount = manager.spanCount

        val viewPosition = parent.getChildAdapterPosition(view)

        val itemCount = parent.adapter?.itemCount ?: 0
        val spanIndex = (view.layoutParams as GridLayoutManager.LayoutParams).spanIndex
        val spanSize = (view.layoutParams as GridLayoutManager.LayoutParams).spanSize

        // left spacing
        outRect.left = if (spanIndex == 0) {
            0
        } else {
            spacing / 2
        }

        // right spacing
        outRect.right = if (spanIndex + spanSize == spanCount) {
            0
        } else {
            spacing / 2
        }

        // top spacing
        outRect.top = if (viewPosition < spanCount && viewPosition == spanIndex) {
            0
        } else {
            spacing / 2
        }

        // bottom spacing
        val isLastRow = viewPosition >= itemCount - spanCount

        var remainderToCheck = 0

        if (isLastRow) {
            for (i in viewPosition until itemCount) {
                (parent.layoutManager as GridLayoutManager).spanCount
                remainderToCheck++
            }
        }

        // remainderToCheck ends up as itemCount - viewPosition. With 7 items and 3 spans, position
        // 6 at span 0 gives 1 <= 3, so bottom is 0. Position 4 at span 1 gives 3 > 2, so bottom is
        // spacing/2.
        outRect.bottom = if (isLastRow && remainderToCheck <= spanCount - spanIndex) {
            0
        } else {
            spacing / 2
        }
    }
}
