/*
 * Renders a text button labelled Button whose click handler does nothing.
 */
package io.intercom.android.sdk.m5.components

import androidx.compose.runtime.Composable

val `IntercomTextButtonLambda-1`: @Composable () -> Unit = {
    IntercomTextButton(
        text = "Button",
        onClick = {}
    )
}
