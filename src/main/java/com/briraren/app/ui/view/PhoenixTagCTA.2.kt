package com.briraren.app.ui.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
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
import com.briraren.app.ui.util.textStyleFromRes
import com.virtuo.customer.R

/**
 * Border and text colours follow state.type, and icon and text follow iconRes and text, so
 * changing that state redraws the tag.
 */
@Composable
fun PhoenixTagCTA(
    state: PhoenixTagCTAViewState = PhoenixTagCTAViewState(),
    onClick: (() -> Unit)? = null
) {
    val ctaType = state.type.value
    MaterialTheme {
        // The border and the clip use this same shape, so both follow the same rounded corners.
        val shape = RoundedCornerShape(dimensionResource(id = R.dimen.phoenixCTARadius))
        // Only PrimaryOutlined gets the primary border and outlined text colour; every other type
        // uses the separator and body colours.
        val borderColor = if (ctaType == PhoenixTagCTAType.PrimaryOutlined) {
            R.color.phoenix_cta_background_border_primary
        } else {
            R.color.phoenix_separator
        }
        val textColor = if (ctaType == PhoenixTagCTAType.PrimaryOutlined) {
            R.color.phoenix_cta_text_outlined
        } else {
            R.color.phoenix_content_body
        }
        // Apply a modifier
        var modifier = Modifier
            .wrapContentWidth(align = Alignment.CenterHorizontally)
            .wrapContentHeight(align = Alignment.CenterVertically)
            .applyBorderIfPossible(borderWidth = 1f, color = borderColor, shape = shape)
            .clip(shape)
            .addTapListenerIfNeeded(onClick, enabled = true)
            .padding(
                horizontal = dimensionResource(id = R.dimen.phoenixBadgeHorizontalPadding),
                vertical = dimensionResource(id = R.dimen.phoenixBadgeVerticalPadding)
            )
        // Build the view
        Box(
            modifier = modifier,
            contentAlignment = Alignment.Center
        ) {
            // spacedBy puts the 10dp gap only between children, so without an icon the text has no
            // leading gap.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterHorizontally),
                modifier = Modifier
                    .wrapContentHeight(align = Alignment.CenterVertically)
                    .wrapContentWidth(align = Alignment.CenterHorizontally)
            ) {
                // An icon id of 0 means no icon; 0 is never a valid resource id, so no Image is
                // drawn.
                state.iconRes.value.takeIf { it != 0 }?.let {
                    // Decorative, so it has no content description, and it is always tinted with
                    // the icon colour.
                    Image(
                        painter = painterResource(id = it),
                        contentDescription = null,
                        modifier = Modifier.size(dimensionResource(id = R.dimen.phoenixTagCTAIconSize)),
                        colorFilter = ColorFilter.tint(colorResource(id = R.color.phoenix_content_icon))
                    )
                }
                // Held to one line; longer text ends in an ellipsis instead of making the tag
                // taller.
                Text(
                    text = state.text.value,
                    modifier = Modifier
                        .wrapContentWidth(align = Alignment.CenterHorizontally)
                        .wrapContentHeight(align = Alignment.CenterVertically),
                    color = colorResource(id = textColor),
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = textStyleFromRes(id = R.style.TextAppearance_Phoenix_Title4)
                )
            }
        }
    }
}
