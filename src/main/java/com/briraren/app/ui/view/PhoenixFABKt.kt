/*
 * Draws a round floating action button with a check icon. Its background colour and icon tint are
 * chosen from the enabled flag in the given VirtuoViewState. That flag also decides whether a tap
 * calls onClick. The flag is read once at the top of each composition, so one value drives both
 * the colours and the click handling.
 */
package com.briraren.app.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import com.virtuo.customer.R

@Composable
fun PhoenixFAB(
    state: VirtuoViewState = VirtuoViewState(),
    onClick: () -> Unit = {}
) {
    val enabled: Boolean = state.enabled.value

    MaterialTheme {
        val borderColor = if (enabled)
            R.color.phoenix_cta_background_border_primary
        else
            R.color.phoenix_cta_background_disabled
        val textColor = if (enabled)
            R.color.phoenix_cta_text_primary
        else
            R.color.phoenix_cta_text_disabled
        // Width and height use the same dimension, so clipping to CircleShape gives a circle. The
        // clip comes before background, so the colour fills only the circle. When disabled, the
        // button is still drawn but ignores taps.
        Box(
            modifier = Modifier
                .width(dimensionResource(id = R.dimen.phoenixFabButtonSize))
                .height(dimensionResource(id = R.dimen.phoenixFabButtonSize))
                .clip(shape = CircleShape)
                .background(colorResource(borderColor))
                .clickable(enabled) { onClick() },
            contentAlignment = Alignment.Center
        ) {
            // The icon fills the button minus the icon padding on every side. A null
            // contentDescription means accessibility services announce no label for it.
            androidx.compose.foundation.Image(
                painter = painterResource(id = R.drawable.phoenix_check),
                contentDescription = null,
                modifier = Modifier
                    .padding(dimensionResource(id = R.dimen.phoenixFabIconPadding))
                    .fillMaxHeight()
                    .fillMaxWidth(),
                colorFilter = ColorFilter.tint(colorResource(textColor))
            )
        }
    }
}
