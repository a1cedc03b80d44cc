/*
 * Handles a push by first refreshing the booking list from the server. Next, each key download
 * reported by the current car connector is sent to the key service. Last, the push message is
 * shown as a notification. Any Throwable from any step is caught and dropped, so the function
 * always returns normally.
 */
package com.briraren.app.core.push

import com.briraren.app.core.model.KeyDownloadedRequest
import com.briraren.app.core.net.request.KeyService
import com.briraren.app.core.net.request.listAndRetryWhenDeviceNotRegistered
import com.briraren.app.core.util.observeAwait
import com.leanplum.fcm.R
import io.reactivex.schedulers.Schedulers
import kotlin.math.abs

suspend fun updateBookingsAndDownloadKey(service: VirtuoGcmListenerService, message: String?) = try {
    with(service) {
        val result = listAndRetryWhenDeviceNotRegistered(
            deviceManager,
            carConnectorFactory,
            restServiceProvider.getService(),
            false
        )

        bookings.updateFromList(result.bookings)

        // This whole chain is skipped when there is no current car connector. Only KeyElement
        // items are kept, and each is reported as an Automatic download.
        vehicleStateManager.currentCarConnector()
            ?.observeDownload()
            ?.filter { it is com.briraren.app.core.manager.car.KeyElement }
            ?.map { it as com.briraren.app.core.manager.car.KeyElement }
            ?.flatMap {
                // Each report runs on the IO scheduler. Its error is replaced with Unit, so one
                // failed report does not end the stream or skip the notification.
                restServiceProvider
                    .getService<KeyService>()
                    .downloadedAsObservable(
                        KeyDownloadedRequest(it.key, it.provider, KeyDownloadedRequest.Way.Automatic)
                    )
                    .subscribeOn(Schedulers.io())
                    .onErrorReturn {}
            }
            ?.observeAwait()

        if (!message.isNullOrBlank()) {
            // The notification id is the absolute hash of the message, so two identical messages
            // share one id.
            showNotification(
                getString(R.string.app_name),
                message,
                abs(message.hashCode()),
                null
            )
        }
    }
} catch (e: Throwable) {
}
