/*
 * Wraps HomeItemLambda-8 as the content of a Surface left at its default arguments.
 */
package io.intercom.android.sdk.m5.components

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

val `HomeItemLambda-9`: @Composable () -> Unit = {
    Surface(content = `HomeItemLambda-8`)
}
