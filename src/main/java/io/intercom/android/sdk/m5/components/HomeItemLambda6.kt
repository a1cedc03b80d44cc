/*
 * Holds a composable that draws the Tickets home row with the ticket detail icon.
 */
package io.intercom.android.sdk.m5.components

import androidx.compose.runtime.Composable
import io.intercom.android.sdk.R
import io.intercom.android.sdk.m5.home.HomeItemBadge

/**
 * IconWithIndicator takes no count, unlike the IndicatorWithCount badge on the Messages row.
 */
val `HomeItemLambda-6`: @Composable () -> Unit = {
    HomeItem(
        icon = R.drawable.intercom_ticket_detail_icon,
        title = "Tickets",
        badge = HomeItemBadge.IconWithIndicator
    )
}
