/*
 * Makes smooth scrolls on a vertical, non-reversed list stop with the target item's top at the
 * list's top, using a fresh inner scroller for each call.
 */
package com.briraren.app.ui.view

import android.content.Context
import android.graphics.PointF
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * Vertical [LinearLayoutManager] whose smooth scroll snaps the target item to the top.
 */
class LinearLayoutManagerWithSmoothScroller(context: Context) :
    LinearLayoutManager(context, VERTICAL, false) {

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State?,
        position: Int
    ) {
        val smoothScroller = TopSnappedSmoothScroller(recyclerView.context)
        smoothScroller.targetPosition = position
        // startSmoothScroll stops any scroller that is still running before this one starts.
        startSmoothScroll(smoothScroller)
    }

    inner class TopSnappedSmoothScroller(context: Context) :
        LinearSmoothScroller(context) {
        /**
         * Takes the direction from the outer manager while the target item is not yet laid out.
         */
        override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
            return this@LinearLayoutManagerWithSmoothScroller
                .computeScrollVectorForPosition(targetPosition)
        }

        /**
         * This gives 100 ms per inch; at 400 dpi that is 0.25 ms per pixel.
         */
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            return 100f / displayMetrics.densityDpi
        }

        override fun getVerticalSnapPreference(): Int {
            return SNAP_TO_START
        }
    }
}
