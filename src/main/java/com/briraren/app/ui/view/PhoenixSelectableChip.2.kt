package com.briraren.app.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.briraren.app.ui.util.textStyleResource
import com.virtuo.customer.R

/**
 * The chip is highlighted only when it is both selected and enabled. A selected but disabled chip
 * draws in the disabled colors.
 */
@Composable
fun PhoenixSelectableChip(
    state: PhoenixSelectableChipViewState = PhoenixSelectableChipViewState(),
    onSelect: (String) -> Unit = {}
) {
    val enabled by state.enabled
    val text by state.text

    MaterialTheme {
        val selected by state.selected
        // The clip comes before background so the fill follows the rounded corners. The clickable
        // comes before padding so the padded area also responds to taps.
        Box(modifier = Modifier.fillMaxWidth()
            .wrapContentHeight(Alignment.CenterVertically)
            .defaultMinSize(minHeight = dimensionResource(R.dimen.phoenixMinButtonHeight))
            .clip(RoundedCornerShape(dimensionResource(R.dimen.phoenixCTARadius)))
            .background(if (selected && enabled) colorResource(R.color.phoenix_cta_background_border_primary) else colorResource(R.color.phoenix_cta_background_disabled))
            .clickable(
                enabled = enabled,
                onClick = { onSelect(text) }
            )
            .padding(
                horizontal = dimensionResource(R.dimen.phoenixContentCTAHorizontalCompatPadding),
                vertical = dimensionResource(R.dimen.phoenixContentCTAVerticalCompatPadding)
            ),
            contentAlignment = Alignment.Center
        ) {

            // Labels stay on one line, and longer text is cut off with an ellipsis.
            Text(text = text,
                modifier = Modifier
                    .wrapContentWidth(Alignment.CenterHorizontally)
                    .wrapContentHeight(Alignment.CenterVertically),
                color = if (selected && enabled) colorResource(R.color.phoenix_cta_text_primary) else colorResource(R.color.phoenix_cta_text_disabled),
                style = textStyleResource(R.style.TextAppearance_Phoenix_Title2),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1)
        }
    }
}
