/*
 * Provides a dashed separator line as an Android view for XML layouts and as a composable. The
 * view reads orientation, colour, dash and gap lengths and a reversed flag from styled attributes
 * into a PhoenixDottedLineViewState, and its setters write to that same state. Content passes the
 * state to the PhoenixDottedLine composable, which recomposes on any state change and draws one
 * dashed stroke through the middle of its canvas.
 */
package com.briraren.app.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.core.content.ContextCompat
import com.briraren.app.R.styleable
import com.briraren.app.core.util.AndroidUtil
import com.virtuo.customer.R
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import com.briraren.app.core.util.VLog

/**
 * defStyleAttr is 0, so only attributes set in the layout or its style apply; the rest take the
 * defaults chosen in init.
 */
class PhoenixDottedLine(
    context: Context,
    attrs: AttributeSet?
) : VirtuoVariableSizeComposeView(context, attrs, 0) {

    override val viewState = PhoenixDottedLineViewState()

    init {
        // The TypedArray is used only inside this apply block and recycled right after it, so
        // every attribute read must happen here.
        context.obtainStyledAttributes(attrs, com.briraren.app.R.styleable.PhoenixDottedLine, 0, 0).apply {

            // An orientation index with no matching enum entry falls back to Horizontal instead of
            // throwing.
            viewState.orientation.value = PhoenixOrientation.values().getOrNull(
                getInt(styleable.PhoenixDottedLine_phoenix_orientation, 0)
            ) ?: PhoenixOrientation.Horizontal
            viewState.color.value = getColor(styleable.PhoenixDottedLine_phoenix_separatorColor,
                ContextCompat.getColor(context, R.color.phoenix_separator))
            // Shared default for dash and gap: 4dp in pixels, truncated to an Int.
            val defaultLengthPx = AndroidUtil.dpToPx(4).toInt()
            // A zero dimension falls back to the default length
            viewState.gapLength.value = getDimensionPixelSize(styleable.PhoenixDottedLine_phoenix_dashGapPx, defaultLengthPx)
                .takeIf { it != 0 } ?: defaultLengthPx
            viewState.dashLength.value = getDimensionPixelSize(styleable.PhoenixDottedLine_phoenix_dashLengthPx, defaultLengthPx)
                .takeIf { it != 0 } ?: defaultLengthPx
            viewState.reversed.value = getBoolean(styleable.PhoenixDottedLine_phoenix_reversed, false)

        }.recycle()
    }

    /**
     * Plain setter functions for Java callers; they delegate to the properties below, so both
     * routes update the same state.
     */
    fun setDashGapPx(value: Int) {
        dashGapPx = value
    }

    fun setDashLengthPx(value: Int) {
        dashLengthPx = value
    }

    /**
     * Renaming the JVM setter avoids a clash with setDashGapPx(Int) above, which compiles to the
     * same JVM signature; the same holds for applyDashLengthPx.
     */
    @set:JvmName("applyDashGapPx")
    var dashGapPx: Int
        get() = viewState.gapLength.value
        set(value) {
            viewState.gapLength.value = value
        }

    @set:JvmName("applyDashLengthPx")
    var dashLengthPx: Int
        get() = viewState.dashLength.value
        set(value) {
            viewState.dashLength.value = value
        }

    fun setSeparatorColor(separatorColor: Int) {
        viewState.color.value = separatorColor
    }
    @Composable
    override fun Content() {
        super.Content()

        PhoenixDottedLine(viewState)
    }

}

@Composable
internal fun PhoenixDottedLine(state: PhoenixDottedLineViewState = PhoenixDottedLineViewState()) {
    MaterialTheme {
        Box(
            modifier = Modifier
                .wrapContentHeight(Alignment.CenterVertically)
                .wrapContentWidth(Alignment.CenterHorizontally)
        ) {
            // Intervals are [on, off] in pixels with phase 0, so the pattern starts with a full
            // dash at the start point; dash 4 and gap 4 give 4px drawn, 4px empty, repeating.
            val pathEffect = PathEffect.dashPathEffect(
                floatArrayOf(
                    state.dashLength.value.toFloat(),
                    state.gapLength.value.toFloat()
                ),
                0f
            )

            Canvas(
                modifier = Modifier
                    .applyConditionalWidthSize(state.widthType.value)
                    .applyConditionalHeightSize(state.heightType.value)
            ) {

                val start: Offset
                val end: Offset
                val strokeWidth: Float

                // A horizontal line runs along the vertical centre with the full canvas height as
                // thickness, e.g. a 100x2 canvas gives (0,1) to (100,1) at stroke 2. Reversing
                // swaps the ends, so the dash pattern is anchored at the opposite edge. Vertical
                // lines mirror this on the other axis.
                if (state.orientation.value == PhoenixOrientation.Horizontal) {
                    if (!state.reversed.value) {
                        start = Offset(0f, size.height / 2f)
                        end = Offset(size.width, size.height / 2f)
                        strokeWidth = size.height

                    } else {
                        start = Offset(size.width, size.height / 2f)
                        end = Offset(0f, size.height / 2f)
                        strokeWidth = size.height
                    }
                } else {
                    if (!state.reversed.value) {
                        start = Offset(size.width / 2f, 0f)
                        end = Offset(size.width / 2f, size.height)
                        strokeWidth = size.width
                    } else {
                        start = Offset(size.width / 2f, size.height)
                        end = Offset(size.width / 2f, 0f)
                        strokeWidth = size.width
                    }
                }

                // Logs on every draw pass, including each redraw after a state change.
                VLog.d(
                    "PhoenixDottedLine",
                    "Drawing a line with size $size and oriented ${state.orientation.value}, reversed ${state.reversed.value}"
                )

                // Square caps extend each dash by half the stroke width at both ends, so thicker
                // lines draw longer dashes and shorter gaps than the set lengths.
                drawLine(
                    color = Color(state.color.value),
                    start = start,
                    end = end,
                    strokeWidth = strokeWidth,
                    cap = StrokeCap.Square,
                    pathEffect = pathEffect
                )
            }
        }
    }
}
