package com.briraren.app.ui.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.briraren.app.ui.util.toTextStyle
import com.virtuo.customer.R

/**
 * Single-line label button: text that does not fit is cut with an ellipsis, and a disabled state
 * both ignores taps and switches to the disabled text color.
 */
@Composable
fun PhoenixBottomTextCTA(
    state: PhoenixCTAViewState = PhoenixCTAViewState(),
    onClick: () -> Unit = {},
) {
    with(state) {
        // Read once so the click handling and the text color always agree on the same enabled
        // value.
        val enabled = state.enabled.value
        MaterialTheme {
            Box(
                modifier = Modifier
                    .wrapContentWidth(align = Alignment.CenterHorizontally)
                    .wrapContentHeight(align = Alignment.CenterVertically)
                    .clickable(enabled = enabled) { onClick() }
                    .padding(horizontal = 10.dp, vertical = 5.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    modifier = Modifier
                        .wrapContentWidth(align = Alignment.CenterHorizontally)
                        .wrapContentHeight(align = Alignment.CenterVertically),
                    text = state.text.value,
                    color = colorResource(id = if (enabled) R.color.phoenix_content_body else R.color.phoenix_cta_text_disabled),
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = R.style.TextAppearance_Phoenix_CTALabel.toTextStyle()
                )
            }
        }
    }
}
