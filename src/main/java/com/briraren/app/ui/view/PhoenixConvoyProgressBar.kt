/*
 * Hosts the convoy progress composable inside a classic View so it can be used from XML layouts.
 * XML attributes seed the shared view state at construction, and the setters write into that same
 * mutable state, which recomposes the bar.
 */
package com.briraren.app.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import com.briraren.app.R

class PhoenixConvoyProgressBar(context: Context, attrs: AttributeSet?) :
    VirtuoVariableSizeComposeView(context, attrs, 0) {
    override val viewState: PhoenixConvoyProgressBarViewState = PhoenixConvoyProgressBarViewState()

    init {
        context.obtainStyledAttributes(attrs, R.styleable.PhoenixConvoyProgressBar, 0, 0).apply {
            viewState.progress.value = getFloat(R.styleable.PhoenixConvoyProgressBar_progress, 0f)
            viewState.maxProgress.value = getFloat(R.styleable.PhoenixConvoyProgressBar_maxProgress, 100f)
        }.recycle()
    }

    @Composable
    override fun Content() {
        super.Content()
        PhoenixConvoyProgressBar(viewState)
    }

    fun setMaxProgress(maxProgress: Float) {
        // Zero or negative values fall back to 100, because the composable divides progress by
        // this value.
        viewState.maxProgress.value = if (maxProgress > 0) maxProgress else 100f
    }

    fun setProgress(progress: Float) {
        viewState.progress.value = progress
    }
}
