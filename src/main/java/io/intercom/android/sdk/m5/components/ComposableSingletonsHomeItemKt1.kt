/*
 * Gives a composable invoke that draws nothing.
 */
package io.intercom.android.sdk.m5.components

import androidx.compose.runtime.Composable

object ComposableSingletonsHomeItemKt1 {
    @Composable
    operator fun invoke(){}
}
