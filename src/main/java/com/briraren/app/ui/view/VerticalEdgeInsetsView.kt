/*
 * A zero-width spacer whose height tracks one system window inset. The edge attribute picks the
 * inset: 0 selects the top inset, and any other value selects the bottom. Each inset pass writes
 * that inset into the layout params' height. onMeasure then reports that height, using 0 when the
 * height is a negative MATCH_PARENT or WRAP_CONTENT constant.
 */
package com.briraren.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.WindowInsets
import com.briraren.app.R

/**
 * View whose height follows the top (edge 0) or bottom system window inset.
 */
class VerticalEdgeInsetsView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    View(context, attrs, 0) {

    val edge: Int

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.VerticalEdgeInsetsView, 0, 0)
        // The default of 1 means the bottom inset unless edge is 0.
        edge = typedArray.getInt(R.styleable.VerticalEdgeInsetsView_edge, 1)
        typedArray.recycle()
    }

    override fun onApplyWindowInsets(insets: WindowInsets): WindowInsets {
        val lp = layoutParams
        val oldInset = lp.height
        val newInset = if (edge == 0) insets.systemWindowInsetTop else
            insets.systemWindowInsetBottom
        // Layout is requested only when the height actually changes. The insets are returned
        // unconsumed, so other views still receive them.
        if (newInset != oldInset) {
            lp.height = newInset
            requestLayout()
        }
        return insets
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val height = this.layoutParams.height
        setMeasuredDimension(0, if (height < 0) 0 else height)
    }

}
