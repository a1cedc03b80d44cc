/*
 * Holds composable lambdas that draw an empty message list. Each list has a send button, an
 * EmptyState block that shows that button, and a Surface that hosts the block. The two chains,
 * lambda1–3 and lambda4–6, build the same UI, and each chain refers only to its own members.
 */
package io.intercom.android.sdk.m5.components

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import io.intercom.android.sdk.R

object ComposableSingletonsEmptyStateKt {
    /**
     * The click handler is an empty lambda, so pressing this button does nothing.
     */
    internal val lambda1: @Composable (() -> Unit) = {
        IntercomPrimaryButton(text = "Send us a message", drawableRes = R.drawable.intercom_send, onClick = {})}
    /**
     * lambda1 is read only when this lambda runs, not when the object is first set up, so the
     * order of the fields does not matter.
     */
    internal val lambda2: @Composable (() -> Unit) = {
        EmptyState(title = "No messages", subtitle = "Messages from the team, queries and support tickets will be visible here", imageRes = R.drawable.intercom_messages_icon, button = ComposableSingletonsEmptyStateKt.lambda1)}
    /**
     * Calling lambda3 draws the whole empty state on a Surface.
     */
    internal val lambda3: @Composable (() -> Unit) = {
        Surface(content = ComposableSingletonsEmptyStateKt.lambda2)}
    /**
     * Same as lambda1, used by the second chain.
     */
    internal val lambda4: @Composable (() -> Unit) = {
        IntercomPrimaryButton(text = "Send us a message", drawableRes = R.drawable.intercom_send, onClick = {})}
    internal val lambda5: @Composable (() -> Unit) = {
        EmptyState(title = "No messages", subtitle = "Messages from the team, queries and support tickets will be visible here", imageRes = R.drawable.intercom_messages_icon, button = ComposableSingletonsEmptyStateKt.lambda4)}
    internal val lambda6: @Composable (() -> Unit) = {
        Surface(content = ComposableSingletonsEmptyStateKt.lambda5)}
}
