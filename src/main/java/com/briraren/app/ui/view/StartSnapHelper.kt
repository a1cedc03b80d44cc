/*
 * Aligns a horizontal list so that one item's leading edge sits at the list's start padding once
 * scrolling settles. findSnapView picks the first visible item when at least half of it shows, and
 * the next item otherwise. It picks nothing when the last item is fully shown.
 * calculateDistanceToFinalSnap then gives the horizontal pixel distance to scroll.
 */
package com.briraren.app.ui.view

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

/** Snaps the start of the nearest item to the start of a horizontal list. */
class StartSnapHelper : LinearSnapHelper() {

    private var horizontalHelper: OrientationHelper? = null

    /**
     * The cached helper is reused only while it belongs to the same layout manager; a new layout
     * manager gets a new helper.
     */
    private fun helper(layoutManager: RecyclerView.LayoutManager): OrientationHelper =
        horizontalHelper?.takeIf { it.layoutManager === layoutManager }
            ?: OrientationHelper.createHorizontalHelper(layoutManager).also { horizontalHelper = it }

    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray {
        val out = IntArray(2)
        if (layoutManager.canScrollHorizontally()) {
            val helper = helper(layoutManager)
            // Example: an item starting at -30 px with a start padding of 16 gives -46, which
            // brings the item's start to 16.
            out[0] = helper.getDecoratedStart(targetView) - helper.startAfterPadding
        }
        return out
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        if (layoutManager !is LinearLayoutManager || !layoutManager.canScrollHorizontally()) {
            return super.findSnapView(layoutManager)
        }
        val first = layoutManager.findFirstVisibleItemPosition()
        if (first == RecyclerView.NO_POSITION) return null
        // At the end of the list the last item stays fully shown rather than snapping back.
        if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.itemCount - 1) return null
        val firstView = layoutManager.findViewByPosition(first) ?: return null
        val helper = helper(layoutManager)
        val visible = helper.getDecoratedEnd(firstView)
        // visible is the first item's end edge. A 200 px item ending at 120 is more than half
        // shown and is chosen; one ending at 80 gives the next item.
        return if (visible >= helper.getDecoratedMeasurement(firstView) / 2 && visible > 0) firstView
        else layoutManager.findViewByPosition(first + 1)
    }
}
