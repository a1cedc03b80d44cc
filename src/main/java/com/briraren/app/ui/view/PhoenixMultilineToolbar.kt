/*
 * Draws a top bar from the values in a PhoenixMultilineToolbarViewState, with an optional back
 * icon, a title and optional subtitle, and an optional close icon, laid out left to right. Each
 * State is read during composition, so changing the view state redraws the bar. The two icons only
 * call the lambdas passed in and do not change the state themselves. The text column takes the
 * width the icons leave, and its side padding changes with which icons are shown.
 */
package com.briraren.app.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.briraren.app.R
import com.briraren.app.ui.util.toTextStyle

@Composable
fun PhoenixMultilineToolbar(
    state: PhoenixMultilineToolbarViewState = PhoenixMultilineToolbarViewState(),
    onBackClick: () -> Unit = {},
    onCloseClick: () -> Unit = {},
) {
    // Reading each State here, by .value or by the delegate, subscribes this composable to it, so
    // any later assignment to the view state recomposes the toolbar.
    val showBackButton = state.showBackButton.value
    val showCloseButton = state.showCloseButton.value
    val colorScheme = state.colorScheme.value
    val title by state.title
    val subtitle by state.subtitle

    MaterialTheme {
        // The background comes before statusBarsPadding, so the colour also fills the area behind
        // the status bar. When getBackgroundColor returns null, an empty Modifier is chained and
        // no background is drawn.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(align = Alignment.CenterVertically)
                .then(colorScheme.getBackgroundColor()?.let { Modifier.background(it) } ?: Modifier)
                .statusBarsPadding()
                .padding(horizontal = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.Start),
        ) {
            if (showBackButton) {
                // A 42dp touch target clipped to a circle before clickable, so the ripple is
                // round. The inner 10dp padding comes after clickable, which shrinks the icon to
                // 22dp but keeps the whole 42dp tappable.
                Image(
                    painter = painterResource(R.drawable.ic_back_icon),
                    contentDescription = "navigate back",
                    modifier = Modifier
                        .size(42.dp)
                        .clip(CircleShape)
                        .clickable { onBackClick() }
                        .padding(10.dp),
                    colorFilter = ColorFilter.tint(colorScheme.getIconColor())
                )
            }

            // weight(1f) gives this column the width left after the icons. The padding only adds
            // an edge gap where no icon sits. With the back icon shown and the close icon hidden,
            // start is 0dp because Row spacing already separates it, and end is 10dp.
            Column(
                modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth()
                    .padding(start = if (showBackButton) 0.dp else 10.dp, end = if (showCloseButton) 0.dp else 10.dp)
                    .weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                // The top and bottom spacers each add 10dp of height around the text block.
                Spacer(modifier = Modifier.size(10.dp))
                Text(
                    text = title,
                    modifier = Modifier.fillMaxWidth().wrapContentHeight(align = Alignment.CenterVertically),
                    style = R.style.ToolbarMultilineText.toTextStyle(),
                    color = colorResource(id = R.color.dark),
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                // With a null subtitle, neither the second Text nor its 5dp top gap is emitted.
                subtitle?.let {
                    Text(
                        text = it,
                        modifier = Modifier
                            .wrapContentWidth(align = Alignment.CenterHorizontally)
                            .wrapContentHeight(align = Alignment.CenterVertically)
                            .padding(top = 5.dp),
                        style = R.style.ToolbarMultilineText_SubtitleStyle.toTextStyle(),
                        color = colorResource(id = R.color.middle_grey),
                        textAlign = TextAlign.Start,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 5
                    )
                }
                Spacer(modifier = Modifier.size(10.dp))
            }

            if (showCloseButton) {
                // The outer 4dp padding makes the clipped circle and tappable area 40dp inside a
                // 48dp slot. The inner 13dp leaves a 14dp icon. The tint is fixed to grey_blue
                // whatever colorScheme is.
                Image(
                    painter = painterResource(R.drawable.ic_close_simple),
                    contentDescription = "navigate close",
                    modifier = Modifier
                        .size(48.dp)
                        .padding(4.dp)
                        .clip(CircleShape)
                        .clickable(onClick = onCloseClick)
                        .padding(13.dp),
                    colorFilter = ColorFilter.tint(colorResource(R.color.grey_blue))
                )
            }
        }
    }
}
