package com.briraren.app.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import com.briraren.app.R
import kotlin.math.max

/**
 * Phoenix timer gauge view
 */
class PhoenixTimerGauge(context: Context, attributeSet: AttributeSet?) : VirtuoVariableSizeComposeView(context, attributeSet, 0) {
    private val _viewState = PhoenixTimerGaugeViewState()
    override val viewState: PhoenixTimerGaugeViewState
        get() = _viewState

    init {

        context.obtainStyledAttributes(
                attributeSet, R.styleable.PhoenixTimerGauge, 0, 0

        ).apply {

            // Defaults to 60 seconds when unset; negative XML values become 0.
            _viewState.totalSeconds.value = max(getInteger(0, 60), 0)
            // Without this attribute the state's own initial remaining value is kept; negative
            // values become 0.
            _viewState.remainingSeconds.value = max(getInteger(1, _viewState.remainingSeconds.value), 0)

            // The typed array must be released once read.
            recycle()
        }
    }

    @Composable
    override fun Content() {
        super.Content()
        // The listener is read when the timer ends, so one set after composition still fires.
        PhoenixTimerGauge(_viewState, onTimerEnded = {
            onTimerEndedListener?.invoke()
        })
    }

    /** the maximum time of the timer */
    var maxTime: Int
        get() = _viewState.totalSeconds.value
        set(value) {
            _viewState.totalSeconds.value = value
        }

    /** the current time of the timer */
    val currentTime: Int
        get() = _viewState.remainingSeconds.value

    /** callback when the timer ended */
    private var onTimerEndedListener: (() -> Unit)? = null

    fun setOnTimerEndedListener(listener: () -> Unit) {
        onTimerEndedListener = listener
    }

}
