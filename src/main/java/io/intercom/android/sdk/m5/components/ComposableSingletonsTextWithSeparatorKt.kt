/*
 * Holds two fixed composable lambdas that render TextWithSeparator with the same separator. One
 * has a name as its text and the other has empty text.
 */
@file:kotlin.jvm.JvmName("ComposableSingletonsTextWithSeparatorKt")

package io.intercom.android.sdk.m5.components

import androidx.compose.runtime.Composable

private val lambda1: @Composable () -> Unit = @Composable {
            TextWithSeparator(  text = "Morgan", separator = "Yesterday")
        }
private val lambda2: @Composable () -> Unit = @Composable {
            TextWithSeparator(  text = "", separator = "Yesterday")
        }
