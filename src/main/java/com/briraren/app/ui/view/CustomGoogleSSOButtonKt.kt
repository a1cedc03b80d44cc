/*
 * Draws a full-width, rounded, outlined "sign in with Google" button with the Google icon and a
 * label. Taps go to onClick only while the state's enabled flag is true. Size, corner radius,
 * colors and text style come from resources, so theme changes apply without code edits.
 */
package com.briraren.app.ui.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.briraren.app.ui.util.textStyleResource
import com.virtuo.customer.R

@Composable
fun GoogleSSOButton(
    state: VirtuoViewState = VirtuoViewState(),
    onClick: () -> Unit = {}
) {
    // When this is false, the clickable modifier ignores taps. The border and text colors do not
    // depend on it, so a disabled button looks the same as an enabled one.
    val active = state.enabled.value
    MaterialTheme {
        // One shape instance feeds both clip and border, so the ripple and the outline follow the
        // same corners.
        val shape = RoundedCornerShape(dimensionResource(R.dimen.phoenixCTARadius))
        // Modifier order matters here. Clipping comes before border and clickable, so the ripple
        // stays inside the rounded corners. Padding comes last, so the 20dp by 15dp inner margin
        // is still part of the tap area. The height never drops below the resource minimum, but
        // taller content can grow it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(Alignment.CenterVertically)
                .defaultMinSize(minHeight = dimensionResource(R.dimen.phoenixMinButtonHeight))
                .clip(shape)
                .border(
                    width = 1.dp,
                    color = colorResource(R.color.phoenix_cta_background_border_primary),
                    shape = shape
                )
                .clickable(
                    enabled = active,
                    onClick = { onClick() }
                )
                .padding(horizontal = 20.dp, vertical = 15.dp),
            contentAlignment = Alignment.Center
        ) {
            // Because the Text takes weight(1f), it fills all width left after the 18dp icon and
            // the 10dp gap. The label is therefore centred in that remaining slot, not across the
            // whole button.
            Row(
                modifier = Modifier
                    .wrapContentHeight(Alignment.CenterVertically)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A null contentDescription marks the icon as decorative, so accessibility
                // services announce only the label.
                Image(
                    painter = painterResource(R.drawable.ic_super_g),
                    contentDescription = null,
                    modifier = Modifier
                        .width(18.dp)
                        .height(18.dp)
                )
                // maxLines = 1 keeps long translations on a single line instead of growing the
                // button's height. The label reuses the border color resource.
                Text(
                    modifier = Modifier
                        .wrapContentWidth(Alignment.CenterHorizontally)
                        .wrapContentHeight(Alignment.CenterVertically)
                        .weight(1f),
                    text = stringResource(R.string.sign_in_with_google),
                    color = colorResource(R.color.phoenix_cta_background_border_primary),
                    style = textStyleResource(R.style.TextAppearance_Phoenix_CTALabel),
                    textAlign = TextAlign.Center,
                    maxLines = 1
                )
            }
        }
    }
}
