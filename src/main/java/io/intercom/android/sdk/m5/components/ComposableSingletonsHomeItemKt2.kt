/*
 * Draws one HomeItem that uses the send-message icon, the send-us-a-message string resource and a
 * fixed body line about reply time.
 */
package io.intercom.android.sdk.m5.components

import androidx.compose.runtime.Composable
import io.intercom.android.sdk.R

object ComposableSingletonsHomeItemKt2 {
    @Composable
    operator fun invoke(){
        HomeItem(leadingIcon = R.drawable.intercom_send_message_icon, titleString = R.string.intercom_send_us_a_message, body = "Usual reply time is a few minutes")}
}
