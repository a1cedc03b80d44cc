/*
 * Logs the bottom-key complete-information event, then opens the DVLA screen through openFragment
 * rather than showFragment.
 */
package com.briraren.app.ui.activity

import com.briraren.app.ui.presentation.screens.dvla.DvlaFragment

internal class OpenDvlaAction(private val activity: CarConnectionActivity) : () -> Unit {
    override fun invoke() {
        activity.analyticsManager.trackBottomKeyCompleteInformation()
        activity.openFragment(
            DvlaFragment.newInstance()
        )
    }
}
