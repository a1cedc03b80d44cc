/*
 * Builds a home card whose body is a column of four padded text rows. The card is a full-width
 * HomeCardScaffold titled "Recent X".
 */
package io.intercom.android.sdk.m5.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableSingletonsHomeCardScaffoldKt {
    internal val lambda1: @Composable (() -> Unit) = {
        Column {
            // 0 until 4 leaves out 4, so four rows appear, from Item 0 to Item 3.
            for (i in 0 until 4) {
                Text(text = "Item $i", modifier = Modifier.padding(horizontal = 20.dp, vertical = 12.dp))
            }
        }}
    /**
     * Passes lambda1 as the card body, and it is read each time this lambda runs.
     */
    internal val lambda2: @Composable (() -> Unit) = {
        HomeCardScaffold(modifier = Modifier.fillMaxWidth(), title = "Recent X", content = ComposableSingletonsHomeCardScaffoldKt.lambda1)}
}
