/*
 * Renders the same primary button as IntercomPrimaryButtonLambda-1, plus the send message icon
 * drawable.
 */
package io.intercom.android.sdk.m5.components

import androidx.compose.runtime.Composable
import io.intercom.android.sdk.R

/**
 * The click handler is still an empty lambda, so pressing the button has no effect.
 */
val `IntercomPrimaryButtonLambda-2`: @Composable () -> Unit = {
    IntercomPrimaryButton(
        text = "Button",
        icon = R.drawable.intercom_send_message_icon,
        onClick = {}
    )
}
