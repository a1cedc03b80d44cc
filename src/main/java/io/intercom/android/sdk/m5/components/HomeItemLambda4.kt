/*
 * Holds a composable that draws the Messages home row with a counted badge.
 */
package io.intercom.android.sdk.m5.components

import androidx.compose.runtime.Composable
import io.intercom.android.sdk.R
import io.intercom.android.sdk.m5.home.HomeItemBadge

/**
 * The count 3 is a fixed literal and is not read from any state.
 */
val `HomeItemLambda-4`: @Composable () -> Unit = {
    HomeItem(
        icon = R.drawable.intercom_messages_icon,
        title = "Messages",
        badge = HomeItemBadge.IndicatorWithCount(3)
    )
}
