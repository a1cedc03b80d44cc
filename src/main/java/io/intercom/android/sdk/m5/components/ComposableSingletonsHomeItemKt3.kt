/*
 * When invoked, draws the content held in ComposableSingletonsHomeItemKt.lambda2 inside a Surface.
 */
package io.intercom.android.sdk.m5.components

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

object ComposableSingletonsHomeItemKt3 {
    @Composable
    operator fun invoke(){
        Surface(content = ComposableSingletonsHomeItemKt.lambda2)}
}
