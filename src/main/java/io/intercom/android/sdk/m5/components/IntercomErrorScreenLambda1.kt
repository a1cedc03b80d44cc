/*
 * Renders IntercomErrorScreen in the WithCTA state, whose action lambda does nothing.
 */
package io.intercom.android.sdk.m5.components

import androidx.compose.runtime.Composable

val `IntercomErrorScreenLambda-1`: @Composable () -> Unit = {
    IntercomErrorScreen(
        state = ErrorState.WithCTA {}
    )
}
