/*
 * Draws the bottom call-to-action button from a PhoenixCTAViewState each time it composes. The
 * background and label colors come from the state's enabled flag and CTA type, the width from its
 * width type, and the label from its text. Taps reach onClick only while the state is enabled.
 */
package com.briraren.app.ui.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.briraren.app.ui.util.toTextStyle
import com.virtuo.customer.R

@Composable
fun PhoenixBottomCTA(
    state: PhoenixCTAViewState = PhoenixCTAViewState(),
    onClick: () -> Unit = {}
) {
    // Disabled wins over the type. For example, a Primary CTA with enabled = false gets
    // phoenix_cta_background_disabled, not the Primary background.
    val backgroundColor = if (state.enabled.value) state.ctaType.value.backgroundColorRes() else R.color.phoenix_cta_background_disabled
    val textColor = if (state.enabled.value) state.ctaType.value.textColorRes() else R.color.phoenix_cta_text_disabled

    MaterialTheme {
        // Modifier order matters here. Clip comes before the background and the click, so both
        // stay inside the rounded shape. Padding comes after clickable, so the padded area still
        // takes taps.
        Box(
            modifier = Modifier.applyConditionalWidthSize(state.widthType.value)
                .wrapContentHeight(Alignment.CenterVertically)
                .clip(
                    RoundedCornerShape(dimensionResource(R.dimen.phoenixCTARadius))
                )
                .applyBackgroundIfPossible(backgroundColor)
                .clickable(
                    enabled = state.enabled.value,
                    onClick = onClick
                )
                .padding(
                    horizontal = dimensionResource(R.dimen.phoenixBottomCTAHorizontalPadding),
                    vertical = dimensionResource(R.dimen.phoenixBottomCTAVerticalPadding)
                ),
            contentAlignment = Alignment.Center
        ){

            // The label stays on one centered line, and longer text is cut with an ellipsis
            // instead of growing the button.
            Text(
                modifier = Modifier.wrapContentWidth(Alignment.CenterHorizontally)
                    .wrapContentHeight(Alignment.CenterVertically),
                text = state.text.value,
                style = R.style.TextAppearance_Phoenix_CTALabel.toTextStyle(),
                color = colorResource(textColor),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}
