/*
 * Shows a countdown as a ring gauge with the remaining seconds in its centre, usable both as an
 * Android View and as composables. The View reads its starting seconds from XML attributes into a
 * PhoenixTimerGaugeViewState, and its Content passes that state to the PhoenixTimerGauge
 * composable. That composable lowers the state by one each second while isRunning is true, and
 * hands the numbers to PhoenixCircularTimerGauge, which only draws. When the count reaches zero it
 * calls onFinished, which the View forwards to its registered listener.
 */
package com.briraren.app.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import com.briraren.app.R
import kotlin.math.max
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.briraren.app.ui.util.textStyleResource
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds

/**
 * Phoenix timer gauge view
 */
class PhoenixTimerGauge(context: Context, attributeSet: AttributeSet?) : VirtuoVariableSizeComposeView(context, attributeSet, 0) {
    /**
     * Single state object shared by the XML setup, the public properties and the composable, so a
     * change through any of them shows on the next recomposition.
     */
    private val _viewState = PhoenixTimerGaugeViewState()
    override val viewState: PhoenixTimerGaugeViewState
        get() = _viewState

    init {

        context.obtainStyledAttributes(
                attributeSet, R.styleable.PhoenixTimerGauge, 0, 0

        ).apply {

            // A missing attribute gives 60, and negative values are raised to 0.
            _viewState.totalSeconds.value = max(getInteger(R.styleable.PhoenixTimerGauge_totalSeconds, 60), 0)
            // With no attribute, the state's own starting value is kept; negative values are
            // raised to 0.
            _viewState.remainingSeconds.value = max(getInteger(R.styleable.PhoenixTimerGauge_remainingSeconds, _viewState.remainingSeconds.value), 0)

            // The TypedArray must be recycled once both values are read.
            recycle()
        }
    }

    @Composable
    override fun Content() {
        super.Content()
        // The listener is looked up when the timer ends, not captured here, so one set later still
        // gets called.
        PhoenixTimerGauge(_viewState, onFinished = {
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

    /**
     * Holds only one listener; a second call replaces the first.
     */
    fun setOnTimerEndedListener(listener: () -> Unit) {
        onTimerEndedListener = listener
    }

}

/**
 * Draws only from its arguments and keeps no state, so it changes only when the caller passes new
 * numbers.
 */
@Composable
fun PhoenixCircularTimerGauge(
    totalSeconds: Int,
    remainingSeconds: Int,
    strokeRadius: Float = 15f,
) {
    MaterialTheme {
        val backgroundColor = colorResource(R.color.virtuo_always_dark_softer_grey)
        val valueColor = colorResource(R.color.virtuo_blue)
        val textColor = colorResource(R.color.virtuo_grey)

        Box {
            Canvas(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f)
            ) {
                val canvasWidth = size.width
                val canvasHeight = size.height
                val centerX = canvasWidth / 2
                val centerY = canvasHeight / 2
                val center = Offset(centerX, centerY)
                // The stroke is centred on the path, so a radius of centerX minus strokeRadius
                // with width 2 times strokeRadius puts the outer edge on the canvas edge: a 300 px
                // canvas with strokeRadius 15 gives innerRadius 135, arc box at (15,15) sized 270.
                val innerRadius = (centerX - strokeRadius)
                val topLeft = (Offset(strokeRadius, strokeRadius))
                val size = Size(innerRadius * 2, innerRadius * 2)
                val strokeStyle = Stroke(
                    width = 2 * strokeRadius,
                    cap = StrokeCap.Round,
                )
                // Fraction of the full turn still left, e.g. 15 of 60 seconds gives 90 degrees.
                val sweep = ((remainingSeconds.toFloat() / totalSeconds.toFloat()) * 360f)

                drawCircle(
                    color = backgroundColor,
                    radius = innerRadius,
                    center = center,
                    style = strokeStyle
                )
                // Starts at -90 degrees, the top of the circle, and sweeps clockwise over the
                // background ring.
                drawArc(
                    color = valueColor,
                    startAngle = -90f,
                    sweepAngle = sweep,
                    useCenter = false,
                    topLeft = topLeft,
                    size = size,
                    style = strokeStyle
                )
            }
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = "$remainingSeconds",
                    color = valueColor,
                    fontSize = 44.sp,
                    maxLines = 1,
                    style = textStyleResource(
                        id = R.style.HelveticaNeueBold_Regular,
                    ),
                )
                Text(
                    text = stringResource(id = R.string.sec),
                    color = textColor,
                    maxLines = 1,
                    style = textStyleResource(
                        id = R.style.HelveticaNeueNormal,
                    ),
                )
            }
        }
    }
}

@Composable
fun PhoenixTimerGauge(
    state: PhoenixTimerGaugeViewState = PhoenixTimerGaugeViewState(),
    strokeRadius: Float = 15f,
    onFinished: () -> Unit = {},
) {
    // Reading both values here makes this composable recompose whenever the state changes.
    val total = state.totalSeconds.intValue
    val remaining = state.remainingSeconds.intValue

    // Setting isRunning to false leaves the effect out of the next composition, which cancels any
    // pending delay and stops the countdown.
    if (state.isRunning.value) {
        // Restarts on every tick, counting down one second at a time
        LaunchedEffect(key1 = remaining) {
            delay(1.seconds)
            // The new value changes the effect's key, so the next recomposition starts a fresh
            // one-second wait; from 3 this runs three times before reaching 0.
            state.remainingSeconds.intValue--

            if (state.remainingSeconds.intValue <= 0) {
                onFinished()
                // onFinished runs before isRunning is cleared.
                state.isRunning.value = false
            }
        }
    }

    PhoenixCircularTimerGauge(
        totalSeconds = total,
        remainingSeconds = remaining,
        strokeRadius = strokeRadius,
    )
}
