/*
 * Keeps four fixed composable lambdas in two pairs. Each odd one renders
 * TemporaryExpectationsComponent with a message, and the even one after it passes that lambda as a
 * Surface's content.
 */
@file:kotlin.jvm.JvmName("ComposableSingletonsTemporaryExpectationsComponentKt")

package io.intercom.android.sdk.m5.components

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

private val lambda1: @Composable () -> Unit = @Composable {
            TemporaryExpectationsComponent(  "Our response times are slower than usual. We’re working hard to get to your message")
        }
private val lambda2: @Composable () -> Unit = @Composable {
            Surface(  content = lambda1)
        }
/**
 * Renders the same component with a short two-letter message instead of the long sentence above.
 */
private val lambda3: @Composable () -> Unit = @Composable {
            TemporaryExpectationsComponent(  "Hi")
        }
private val lambda4: @Composable () -> Unit = @Composable {
            Surface(  content = lambda3)
        }
