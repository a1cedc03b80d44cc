/*
 * Wraps a Material Card in the app's rounded shape, secondary background color and elevation, all
 * read from resources, so callers supply only a modifier, an optional border and the content.
 */
package com.briraren.app.ui.view

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import com.briraren.app.R

@Composable
fun PhoenixCard(
    modifier: Modifier = Modifier,
    stroke: BorderStroke? = null,
    content: @Composable () -> Unit
) {
    // A null stroke draws the card with no border, and content is passed through unchanged.
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(dimensionResource(R.dimen.app_card_radius)),
        backgroundColor = colorResource(R.color.secondary_background),
        border = stroke,
        elevation = dimensionResource(R.dimen.app_card_elevation),
        content = content
    )
}
