/*
 * Draws a full-width, rounded call-to-action card from a PhoenixCTAViewState, with a one-line
 * label and a trailing arrow in one row. The color resource ids are picked first. Disabled CTAs
 * use fixed disabled colors, and enabled ones use their type's background and text colors. Those
 * ids then drive the wrapper's background, the label color and the arrow tint, so the label and
 * the arrow always share one color. Taps reach onClick only while the state is enabled.
 */
package com.briraren.app.ui.view

import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.briraren.app.ui.util.textStyleResource
import com.virtuo.customer.R

@Composable
fun PhoenixCardCTA(
    state: PhoenixCTAViewState = PhoenixCTAViewState(),
    onClick: () -> Unit = {}
) {
    val enabled = state.enabled.value
    val ctaType = state.ctaType.value

    MaterialTheme {
        // Both hold color resource ids, not colors. Each branch below assigns each of them exactly
        // once, which Kotlin requires before a val is read.
        val backgroundColor: Int
        val contentColor: Int

        // The critical swap is skipped only when both parts of the inner test hold, so with the
        // default night mode set to MODE_NIGHT_NO it still swaps even when the system theme is
        // dark.
        if (enabled) {
            // Critical CTAs swap their colors unless the app is shown in dark mode
            if (ctaType == PhoenixCTAType.Critical && !(AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_NO && isSystemInDarkTheme())) {
                backgroundColor = ctaType.textColorRes()
                contentColor = ctaType.backgroundColorRes()
            } else {
                backgroundColor = ctaType.backgroundColorRes()
                contentColor = ctaType.textColorRes()
            }
        } else {
            backgroundColor = R.color.phoenix_cta_background_disabled
            contentColor = R.color.phoenix_cta_text_disabled
        }

        // One shape both clips the background and outlines the border, so their corners line up.
        val borderShape = RoundedCornerShape(dimensionResource(id = R.dimen.phoenixCTARadius))
        // Order matters. clip comes before the background so the fill is rounded, clickable comes
        // after clip so its ripple stays inside the corners, and padding comes last so it only
        // insets the content.
        val phoenixCardCTAWrapModifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clip(borderShape)
            .applyBackgroundIfPossible(backgroundColor)
            .applyBorderIfPossible(
                1.dp,
                when (ctaType) {
                    // Only Primary passes a border color; the other three types pass 0. The when
                    // has no else branch, so adding a PhoenixCTAType value will not compile until
                    // it is handled here.
                    PhoenixCTAType.Primary -> R.color.phoenix_cta_background_border_primary
                    PhoenixCTAType.Secondary, PhoenixCTAType.Special, PhoenixCTAType.Critical ->
                        0
                },
                borderShape
            )
            .clickable(enabled = enabled) {
                onClick()
            }
            .padding(
                dimensionResource(id = R.dimen.phoenixCardCTAHorizontalPadding),
                dimensionResource(id = R.dimen.phoenixCardCTAVerticalPadding)
            )

        Box(
            modifier = phoenixCardCTAWrapModifier,
            contentAlignment = Alignment.Center
        ) {
            Row(
                modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the label only the width left beside the arrow, so long text is
                // cut to one line with an ellipsis instead of pushing the arrow out.
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .weight(1f),
                    text = state.text.value,
                    style = textStyleResource(id = R.style.TextAppearance_Phoenix_CTALabel),
                    color = colorResource(id = contentColor),
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )

                // The arrow is decorative and has no content description. It is tinted with
                // contentColor so it follows the same enabled and critical rules as the label.
                Image(
                    painter = painterResource(id = R.drawable.phoenix_longarrow_right),
                    contentDescription = null,
                    modifier = Modifier.size(dimensionResource(id = R.dimen.phoenixCardCTAIconSize)),
                    colorFilter = ColorFilter.tint(colorResource(id = contentColor))
                )
            }
        }
    }
}
