/*
 * Holds fixed composable lambdas. The second one wraps the first, taken from
 * teamPresenceRowContent1, inside a Material Surface.
 */
@file:kotlin.jvm.JvmName("ComposableSingletonsTeamPresenceRowKt")

package io.intercom.android.sdk.m5.components

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

private val lambda1: @Composable () -> Unit = teamPresenceRowContent1
private val lambda2: @Composable () -> Unit = @Composable {
            Surface(  content = lambda1)
        }
