// Stand-in for an Intercom UI piece missing from the served 17.4.7: the team's expected reply time, as text.
package io.intercom.android.sdk.m5.components

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

@Composable
fun TemporaryExpectationsComponent(text: String, modifier: Modifier = Modifier) {
    Text(text = text, modifier = modifier, style = MaterialTheme.typography.body2, textAlign = TextAlign.Center)
}
