/*
 * Composable bottom bar: a full-width 1.dp separator line sits above an end-aligned button bound
 * to the given state and click handler. The button's form depends on the state's text. Non-blank
 * text gives a PhoenixBottomCTA, otherwise a PhoenixFAB. Both get the same padding and the same
 * callback.
 */
package com.briraren.app.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.briraren.app.R

@Composable
public fun PhoenixBottomValidationBar(
    modifier: Modifier = Modifier,
    state: PhoenixCTAViewState = PhoenixCTAViewState(),
    function: () -> Unit = {},
) {
    MaterialTheme {
        Column(
            modifier = modifier
                .wrapContentHeight(Alignment.CenterVertically)
                .background(colorResource(R.color.backgroundDefault)),
            verticalArrangement = Arrangement.spacedBy(0.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.End,
        ) {
            Box(
                Modifier
                    .fillMaxWidth(1f)
                    .height(1.dp)
                    .background(colorResource(R.color.border_separator)),
            )

            // This shadows the modifier parameter, so the caller's modifier styles only the
            // Column. The button box gets fresh 20.dp end, top and bottom padding with no start
            // padding.
            val modifier = Modifier
                .padding(end = 20.dp, top = 20.dp, bottom = 20.dp)

            // Whitespace-only text counts as blank, so text such as " " shows the FAB instead of
            // the labelled button.
            if (state.text.value.isNotBlank()) {
                Box(modifier) {
                    PhoenixBottomCTA(state = state, onClick = function)
                }
            } else {
                Box(modifier) {
                    PhoenixFAB(state = state, onClick = function)
                }
            }
        }
    }
}
