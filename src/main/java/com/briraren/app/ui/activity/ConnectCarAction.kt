/*
 * Logs two connect events, disables the action chip and subscribes to the car connection's
 * readiness, handing each result or error to the activity's reconnect handlers on the main thread.
 */
package com.briraren.app.ui.activity

import com.briraren.app.core.manager.AnalyticsEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executors

internal class ConnectCarAction(private val activity: CarConnectionActivity) : () -> Unit {
    override fun invoke() {
        activity.analyticsManager.trackEvent(AnalyticsEvent("Bottom Key Connect", "Bottom_Key_Connect"))
        activity.analyticsManager.trackEvent(AnalyticsEvent("connect_car_home"))
        activity.actionChip.isEnabled = false
        // Without a connection no subscription is made; any value other than false reaches
        // reconnectOnNext as true.
        activity.getCarConnection()?.observeReady()
            ?.subscribeOn(Schedulers.from(Executors.newSingleThreadExecutor()))
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ activity.reconnectOnNext(it != false) }, activity::reconnectOnError)
    }
}
