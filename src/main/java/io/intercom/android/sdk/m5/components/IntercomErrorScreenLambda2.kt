/*
 * Renders IntercomErrorScreen in the WithoutCTA state, built with its default constructor
 * arguments.
 */
package io.intercom.android.sdk.m5.components

import androidx.compose.runtime.Composable

val `IntercomErrorScreenLambda-2`: @Composable () -> Unit = {
    IntercomErrorScreen(
        state = ErrorState.WithoutCTA()
    )
}
