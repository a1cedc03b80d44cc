/*
 * Renders a primary button labelled Button with no icon argument and a click handler that does
 * nothing.
 */
package io.intercom.android.sdk.m5.components

import androidx.compose.runtime.Composable

val `IntercomPrimaryButtonLambda-1`: @Composable () -> Unit = {
    IntercomPrimaryButton(
        text = "Button",
        onClick = {}
    )
}
