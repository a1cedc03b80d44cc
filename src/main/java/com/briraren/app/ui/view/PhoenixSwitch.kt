/*
 * Draws a 48 by 32 dp pill-shaped toggle whose colors and thumb position come from a
 * PhoenixSwitchViewState. Reading checked and enabled from MutableState makes this composable
 * recompose whenever either changes. A tap flips the checked state and then passes the new value
 * to the optional listener, and clicks are turned off while the switch is disabled. The thumb's
 * alignment is animated between the start and end positions.
 */
package com.briraren.app.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.briraren.app.R

@Composable
fun PhoenixSwitch(
    state: PhoenixSwitchViewState = PhoenixSwitchViewState(),
    listener: PhoenixOnCheckedChangeListener? = null,
) {
    MaterialTheme {
        val checked = state.checked.value
        val isEnabled = state.enabled.value
        // Disabled takes priority over checked, so an enabled, checked switch uses magenta1_tr20,
        // while a disabled one always uses purple_night_tr20.
        val backgroundColor = colorResource(
            id = if (!isEnabled) R.color.purple_night_tr20 else if (checked) R.color.magenta1_tr20 else R.color.magenta2_tr20,
        )
        val thumbColorId = if (!isEnabled) R.color.purple_night_tr50 else if (checked) R.color.magenta1_tr50 else R.color.magenta2_tr50
        // Clickable comes before padding, so the whole 48 by 32 dp track takes taps and only the
        // thumb is inset.
        Box(
            modifier = Modifier
                .height(32.dp)
                .width(48.dp)
                .clip(CircleShape)
                .background(
                    color = backgroundColor,
                    shape = RectangleShape,
                )
                .clickable(enabled = isEnabled) {
                    // Writing the state triggers recomposition. That recomposition moves the thumb
                    // and recolors the track without the caller doing anything.
                    state.checked.value = !checked
                    // The listener gets the same value written to state, and a null listener is
                    // skipped.
                    listener?.onCheckedChanged(!checked)
                }
                .padding(4.dp),
            contentAlignment = Alignment.CenterStart,
        ) {
            // The thumb slides between the start and end positions
            val thumbAlignment = animateAlignmentAsState(
                if (state.checked.value) Alignment.CenterEnd else Alignment.CenterStart,
            )
            // The 24 dp thumb fills the 32 dp height less 4 dp padding on each side, and slides 48
            // − 8 − 24 = 16 dp.
            Box(
                modifier = Modifier
                    .size(24.dp)
                    .clip(CircleShape)
                    .background(
                        color = colorResource(
                            id = thumbColorId,
                        ),
                        shape = RectangleShape,
                    )
                    .align(thumbAlignment.value),
            )
        }
    }
}
