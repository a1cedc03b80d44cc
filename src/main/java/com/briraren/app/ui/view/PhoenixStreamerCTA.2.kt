package com.briraren.app.ui.view

import androidx.compose.foundation.background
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
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.Image
import com.briraren.app.R
import com.briraren.app.ui.util.toTextStyle

/**
 * Full-width banner: one line of text followed by a chevron. Text and chevron tint both switch
 * from white1 to white3 when state.enabled is false. onClick and the enabled flag go to
 * addTapListenerIfNeeded.
 */
@Composable
fun PhoenixStreamerCTA(
    state: PhoenixStreamerCTAViewState = PhoenixStreamerCTAViewState(),
    onClick: (() -> Unit)? = null,
) {
    MaterialTheme {
        // Background comes before padding, so the purple fill covers the padded area too. Moving
        // padding earlier would leave an unpainted border.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(Alignment.CenterVertically)
                .background(
                    color = colorResource(id = R.color.purple_night),
                    shape = RectangleShape,
                )
                .addTapListenerIfNeeded(onClick, state.enabled.value)
                .padding(
                    horizontal = dimensionResource(id = R.dimen.spacing_x1),
                    vertical = dimensionResource(id = R.dimen.spacing_x1),
                ),
            horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f, false) lets the text shrink to keep room for the chevron but never
            // stretches it. Short text therefore stays centred with the chevron; long text is cut
            // to one line with an ellipsis.
            Text(
                text = state.text.value,
                modifier = Modifier
                    .wrapContentWidth()
                    .weight(1f, false)
                    .wrapContentHeight(Alignment.CenterVertically),
                color = if (state.enabled.value) colorResource(id = R.color.white1) else colorResource(id = R.color.white3),
                style = R.style.body_regular.toTextStyle(),
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // The chevron is decorative, so it has no content description.
            Image(
                painter = painterResource(id = R.drawable.ic_chevron_right),
                contentDescription = null,
                modifier = Modifier.size(dimensionResource(id = R.dimen.spacing_x5)),
                colorFilter = ColorFilter.tint(
                    if (state.enabled.value) colorResource(id = R.color.white1) else colorResource(
                        id = R.color.white3
                    )
                ),
            )
        }
    }
}
