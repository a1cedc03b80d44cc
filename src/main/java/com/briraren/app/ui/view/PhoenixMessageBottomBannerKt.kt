/*
 * Draws a full-width banner row with an optional icon and a message text, all taken from the given
 * view state. The banner type in that state picks three color resources, for the background, the
 * icon tint and the text color, so one type value changes all three together. The row is padded
 * 20dp on every side, and its children sit 10dp apart, packed to the start.
 */
@file:JvmName("PhoenixMessageBottomBannerKt")

package com.briraren.app.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.briraren.app.ui.util.textStyleResource
import com.virtuo.customer.R

@Composable
internal fun PhoenixMessageBottomBanner(
    viewState: PhoenixMessageBottomBannerViewState = PhoenixMessageBottomBannerViewState()
) {
    // The type is read once, and the three color ids below are all derived from this one value.
    val type = viewState.bannerType.value
    MaterialTheme {
        val backgroundColorRes = type.backgroundColorRes()
        val iconColorRes = type.iconColorRes()
        val textColorRes = type.textColorRes()
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(align = Alignment.CenterVertically)
                .background(
                    shape = RectangleShape,
                    color = colorResource(id = backgroundColorRes)
                )
                .padding(all = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.Start),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A resource id of 0 means no icon is shown
            val iconResId = viewState.iconResId.value.takeIf { it != 0 }
            // With no icon the row has a single child, so the 10dp spacing adds no gap before the
            // text.
            if (iconResId != null) {
                // The 14dp icon is aligned to the top of the row, overriding the row's vertical
                // centering, so it stays level with the first line when the text wraps. Its null
                // contentDescription marks it as decorative for accessibility services.
                Image(
                    modifier = Modifier
                        .size(14.dp)
                        .align(alignment = Alignment.Top),
                    painter = painterResource(id = iconResId),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(color = colorResource(id = iconColorRes))
                )
            }
            // The text gets its typography from a style resource, while its color comes from the
            // banner type.
            Text(
                modifier = Modifier
                    .wrapContentWidth(align = Alignment.CenterHorizontally)
                    .wrapContentHeight(align = Alignment.CenterVertically),
                text = viewState.text.value,
                style = textStyleResource(R.style.TextAppearance_Phoenix_BodyCards),
                textAlign = TextAlign.Start,
                color = colorResource(id = textColorRes)
            )
        }
    }
}
