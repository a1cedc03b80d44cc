/*
 * Draws a month heading as plain text in the app's card body text style and title colour, with
 * size and placement left to the caller's modifier.
 */
package com.briraren.app.ui.compose.calendar

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import com.briraren.app.ui.util.textStyleResource
import com.virtuo.customer.R

@Composable
fun MonthHeader(text: String, modifier: Modifier = Modifier) {
    // The colour is passed separately below, so it takes priority over any colour set in this
    // style.
    val textAppearance = textStyleResource(R.style.TextAppearance_Phoenix_BodyCards)
    Text(
        text = text,
        modifier = modifier,
        color = colorResource(id = R.color.phoenix_content_title),
        style = textAppearance
    )
}
