/*
 * Lets an AppBarLayout collapse or expand, by a sibling's nested scroll or by dragging the bar
 * itself, only while the given predicate returns true; the predicate is asked again at each drag
 * and at the start of each nested scroll.
 */
package com.briraren.app.ui.view

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

/** App bar behaviour that scrolls or drags only while [canScroll] answers true. */
class ScrollToggleAppBarBehaviour(private val canScroll: () -> Boolean) : AppBarLayout.Behavior() {

    init {
        // Drags on the bar itself do not go through nested scrolling, so they need this separate
        // check.
        setDragCallback(object : DragCallback() {
            override fun canDrag(appBarLayout: AppBarLayout): Boolean = canScroll()
        })
    }

    /**
     * A false predicate refuses the scroll before the base behaviour can accept it; a scroll
     * already accepted is not checked again.
     */
    override fun onStartNestedScroll(
        parent: CoordinatorLayout,
        child: AppBarLayout,
        directTargetChild: View,
        target: View,
        nestedScrollAxes: Int,
        type: Int,
    ): Boolean = canScroll() && super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type)
}
