/*
 * Converts AppBarLayout offset changes into a collapse fraction for subclasses and ignores offsets
 * that repeat.
 */
package com.briraren.app.ui.view.listener

import com.google.android.material.appbar.AppBarLayout

abstract class AppBarOffsetListener : AppBarLayout.OnOffsetChangedListener {
    /**
     * Starting at 1 lets the first offset through, because the reported offsets are never
     * positive.
     */
    private var lastOffset : Int = 1

    final override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        if (lastOffset == verticalOffset) {
            return
        } else {
            lastOffset = verticalOffset
        }

        val totalScrollRange = appBarLayout.totalScrollRange.toFloat()
        // The offset is negated, so a 150px collapse gives 150; with a range of 300, progress is
        // 0.5.
        val offset = -1f * verticalOffset
        onOffsetProgress(offset / totalScrollRange, totalScrollRange, offset)
    }

    abstract fun onOffsetProgress(offsetProgress: Float, totalScrollRange: Float, verticalOffset: Float)
}
