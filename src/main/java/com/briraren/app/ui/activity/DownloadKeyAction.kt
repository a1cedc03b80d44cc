/*
 * Downloads the key of the current booking in a main-thread coroutine tied to the activity's
 * lifecycle. Without a current booking or a key code it returns before logging the download event.
 */
package com.briraren.app.ui.activity

import androidx.lifecycle.lifecycleScope
import com.briraren.app.core.manager.AnalyticsEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class DownloadKeyAction(private val activity: CarConnectionActivity) : () -> Unit {
    override fun invoke() {
        val booking = activity.getCurrentBooking() ?: return
        val keyCode = booking.key ?: return
        activity.analyticsManager.trackEvent(AnalyticsEvent("Bottom Key Download Key", "Bottom_Key_Download_Key"))
        activity.lifecycleScope.launch(Dispatchers.Main) {
            CarConnectionActivityDownloadKey(activity, booking, keyCode)(Unit)
        }
    }
}
