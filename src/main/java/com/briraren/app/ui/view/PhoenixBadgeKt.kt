/*
 * Draws the badge as a rounded, padded container holding an optional tinted icon followed by a
 * one-line label. Colors come from the badge type, while the text and icon come from the view
 * state. Reading those state values during composition makes the badge redraw when a setter
 * changes them.
 */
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
import com.briraren.app.ui.util.textStyleFromResource
import com.virtuo.customer.R

@Composable
fun PhoenixBadge(viewState: PhoenixBadgeViewState = PhoenixBadgeViewState()) {
    // Reading the type here makes the whole badge recompose when the type changes.
    val badgeType = viewState.badgeType.value
    // Material defaults resolve inside this theme, and the label style is then taken from an app
    // text appearance.
    MaterialTheme {
        // The clip and the border share one shape so that their corners match.
        val cornerRadius = RoundedCornerShape(dimensionResource(R.dimen.phoenixCTARadius))
        // Order matters here. Clipping first keeps the background inside the rounded corners, and
        // padding applied last insets the row inside both background and border.
        val modifier = Modifier
            .wrapContentWidth(Alignment.CenterHorizontally)
            .wrapContentHeight(Alignment.CenterVertically)
            .clip(cornerRadius)
            .applyBackgroundIfPossible(badgeType.backgroundColorRes())
            .applyBorderIfPossible(
                width = 1.dp,
                colorResId = badgeType.borderColorRes(),
                shape = cornerRadius,
            )
            .padding(
                horizontal = dimensionResource(R.dimen.phoenixBadgeHorizontalPadding),
                vertical = dimensionResource(R.dimen.phoenixBadgeVerticalPadding),
            )
        // The Box centers a Row whose 5 dp gap appears only between children that are drawn. A
        // long label is cut to one line with an ellipsis rather than wrapping.
        Box(
            contentAlignment = Alignment.Center,
            modifier = modifier
        ) {
            // icon(s) + text row
            Row(
                horizontalArrangement = Arrangement.spacedBy(5.dp, Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .wrapContentHeight(Alignment.CenterVertically)
                    .wrapContentWidth(Alignment.CenterHorizontally),
            ) {
                // The type's text color tints both the icon and the label. An icon id of 0 is
                // skipped, which leaves the label alone.
                val color = colorResource(badgeType.textColorRes())
                // badge icon
                viewState.badgeIconResId
                    .value
                    .takeIf { it != 0 }
                    ?.let { resId ->
                        Image(
                            painter = painterResource(resId),
                            contentDescription = null,
                            modifier = Modifier.size(dimensionResource(R.dimen.phoenixBadgeIconSize)),
                            colorFilter = ColorFilter.tint(color)
                        )
                    }
                // content label
                Text(
                    text = viewState.text.value,
                    color = color,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = textStyleFromResource(R.style.TextAppearance_Phoenix_CTALabel),
                    modifier = Modifier
                        .wrapContentWidth(Alignment.CenterHorizontally)
                        .wrapContentHeight(Alignment.CenterVertically),
                )
            }
        }
    }
}
