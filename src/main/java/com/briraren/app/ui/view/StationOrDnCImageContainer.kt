package com.briraren.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.briraren.app.databinding.ViewStationOrDncImageBinding

/** Holds the station picture, or the delivery picture for a delivered booking. */
class StationOrDnCImageContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    val binding: ViewStationOrDncImageBinding =
        ViewStationOrDncImageBinding.inflate(LayoutInflater.from(context), this, true)
}
