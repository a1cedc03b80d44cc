/*
 * Logs the complete-information and small-key address events, then opens the manual address form
 * with the user's current address. When userManager has no user, the form receives a null address,
 * and no origin screen name is given.
 */
package com.briraren.app.ui.activity

import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.ui.presentation.screens.completeaccountaddressmanually.CompleteAccountAddressManuallyFragment

internal class CompleteAddressAction(private val activity: CarConnectionActivity) : () -> Unit {
    override fun invoke() {
        activity.analyticsManager.trackBottomKeyCompleteInformation()
        activity.analyticsManager.trackEvent(AnalyticsEvent("small_key_complete_address"))
        val user = activity.userManager.user
        activity.showFragment(
            CompleteAccountAddressManuallyFragment.newInstance(user?.userAddress, originScreenName = null),
            false,
            false,
            true,
            null,
        )
    }
}
