package com.briraren.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/** Bottom sheet behaviour set from the layout; dragging is blocked with setDraggable(false). */
class BloquableBottomSheetBehavior<V : View> : BottomSheetBehavior<V> {
    constructor() : super()
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
}
