/*
 * Draws the convoy progress as a Material linear indicator, with a line drawable at its right end
 * and a truck icon that slides along the bar. The fill fraction is progress divided by max from
 * the view state. Whenever that fraction changes, an Animatable eases toward it over 500 ms, and
 * the same animated value drives both the bar fill and the truck's position.
 */
package com.briraren.app.ui.view

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.briraren.app.R

@Composable
fun PhoenixConvoyProgressBar(state: PhoenixConvoyProgressBarViewState = PhoenixConvoyProgressBarViewState()) {

    MaterialTheme {
        BoxWithConstraints(
            modifier = Modifier
                .wrapContentHeight(Alignment.CenterVertically)
                .wrapContentWidth(Alignment.CenterHorizontally),
            contentAlignment = Alignment.CenterStart
        ) {
            // The fill fraction: for example, progress 25 with max 100 gives 0.25.
            val progress = state.progress.value / state.maxProgress.value
            // Starts from the last target recorded in animatedProgress rather than from zero, so a
            // fresh composition picks up where the previous animation was heading.
            val animatable = remember { Animatable(state.animatedProgress.value / state.maxProgress.value) }

            // Keyed on the fraction, so each change cancels any running animation and restarts it
            // from the current animated value toward the new target.
            LaunchedEffect(progress) {
                state.animatedProgress.value = state.progress.value
                animatable.animateTo(
                    targetValue = progress,
                    animationSpec = tween(
                        durationMillis = 500,
                        easing = FastOutSlowInEasing
                    )
                )
            }
            LinearProgressIndicator(
                progress = animatable.value,
                modifier = Modifier.fillMaxSize().wrapContentHeight(),
                color = colorResource(R.color.orange_yellow_crayola),
                backgroundColor = colorResource(R.color.sonic_silver),
            )
            Image(
                painter = painterResource(R.drawable.ic_heavy_line),
                contentDescription = null,
                modifier = Modifier.align(Alignment.CenterEnd)
            )
            // With fraction p and width W, the truck's left edge sits at p*W - 41*p = p*(W - 41)
            // dp. For W 300, p 0.5 gives 129.5dp, and p 1 gives 259dp, where the truck's right
            // edge meets the bar's end.
            val imageSize = 41.dp
            // Moves the truck along the bar while keeping it inside the available width
            Image(
                painter = painterResource(R.drawable.ic_truck_out),
                contentDescription = null,
                modifier = Modifier
                    .size(imageSize)
                    .wrapContentHeight()
                    .offset(
                        x = maxWidth.value.let { (animatable.value * it) }
                            .let { x -> (x - imageSize.value * animatable.value).dp }
                    )
            )
        }
    }
}
