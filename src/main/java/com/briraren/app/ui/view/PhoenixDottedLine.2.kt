package com.briraren.app.ui.view

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import com.briraren.app.core.util.VLog

@Composable
internal fun PhoenixDottedLine(state: PhoenixDottedLineViewState = PhoenixDottedLineViewState()) {
    MaterialTheme {
        Box(
            modifier = Modifier
                .wrapContentHeight(Alignment.CenterVertically)
                .wrapContentWidth(Alignment.CenterHorizontally)
        ) {
            // Intervals are [dash, gap] in pixels with phase 0, so the pattern opens with a full
            // dash at the start point. A gap of 0 yields a solid line.
            val pathEffect = PathEffect.dashPathEffect(
                floatArrayOf(
                    state.dashLength.value.toFloat(),
                    state.gapLength.value.toFloat()
                ),
                0f
            )

            Canvas(
                modifier = Modifier
                    .applyConditionalWidthSize(state.widthSizeType.value)
                    .applyConditionalHeightSize(state.heightSizeType.value)
            ) {

                val start: Offset
                val end: Offset
                val strokeWidth: Float

                // Reversing swaps start and end so the dash pattern is laid from the opposite
                // edge, moving any partial final dash to the other side.
                if (state.orientation.value == PhoenixOrientation.Horizontal) {
                    if (!state.reversed.value) {
                        start = Offset(0f, 0f)
                        end = Offset(size.width, 0f)
                        // Thickness follows the canvas's cross-axis size, so the size modifiers
                        // decide how thick the line is.
                        strokeWidth = size.height

                    } else {
                        start = Offset(size.width, 0f)
                        end = Offset(0f, 0f)
                        strokeWidth = size.height
                    }
                } else {
                    if (!state.reversed.value) {
                        start = Offset(0f, 0f)
                        end = Offset(0f, size.height)
                        strokeWidth = size.width
                    } else {
                        start = Offset(0f, size.height)
                        end = Offset(0f, 0f)
                        strokeWidth = size.width
                    }
                }

                VLog.d(
                    state,
                    "Drawing a line with size $size and oriented ${state.orientation.value}, reversed ${state.reversed.value}"
                )

                // Square caps extend every dash by half the stroke width at each end. For example,
                // a 4 px dash with a 2 px stroke paints about 6 px.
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
