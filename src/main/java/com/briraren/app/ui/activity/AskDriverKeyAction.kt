/*
 * Logs the add-driver ask-key analytics event, then hands off to the activity's
 * recoverOrAskForTheKey.
 */
package com.briraren.app.ui.activity

import com.briraren.app.core.manager.AnalyticsEvent

internal class AskDriverKeyAction(private val activity: CarConnectionActivity) : () -> Unit {
    override fun invoke() {
        activity.analyticsManager.trackEvent(AnalyticsEvent("Add Driver Ask Key", "Add_Driver_Ask_Key"))
        activity.recoverOrAskForTheKey()
    }
}
