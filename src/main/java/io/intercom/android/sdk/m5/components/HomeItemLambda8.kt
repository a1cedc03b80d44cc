/*
 * Holds a composable that draws the Tickets home row with the same icon, title and badge as
 * HomeItemLambda-6.
 */
package io.intercom.android.sdk.m5.components

import androidx.compose.runtime.Composable
import io.intercom.android.sdk.R
import io.intercom.android.sdk.m5.home.HomeItemBadge

val `HomeItemLambda-8`: @Composable () -> Unit = {
    HomeItem(
        icon = R.drawable.intercom_ticket_detail_icon,
        title = "Tickets",
        badge = HomeItemBadge.IconWithIndicator
    )
}
