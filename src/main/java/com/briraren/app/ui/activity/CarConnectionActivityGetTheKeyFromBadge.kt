package com.briraren.app.ui.activity

import com.briraren.app.core.model.BookingUpdateRequest
import com.briraren.app.core.model.KeyDownloadedRequest
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.net.request.BookingService
import com.briraren.app.core.net.request.KeyService
import com.briraren.app.core.net.request.listAndRetryWhenDeviceNotRegistered
import com.briraren.app.core.util.observeAwait
import com.briraren.app.ui.view.PhoenixBannerType
import com.virtuo.customer.R
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref

/**
 * bookingRef is shared by reference, so the booking read here is whatever the holder last
 * assigned.
 */
private class CarConnectionActivityGetTheKeyFromBadge(
    private val activity: CarConnectionActivity,
    private val bookingRef: Ref.ObjectRef<Booking>,
    private val token: String
) {
    suspend operator fun invoke(value:Unit) {
        try {
    
            // The QR token is sent as a booking update. The returned booking is merged locally
            // before the full list is fetched again.
            activity
                .restServiceProvider
                .getService(BookingService::class.java)
                .update(
                    BookingUpdateRequest(
                        id = bookingRef.element.id,
                        qr = token,
                        comment = ""
                    )
                )
                .also { booking ->
                    activity.bookingManager.updateWithResult(booking)
                }

            val bookingService = activity.restServiceProvider.getService(BookingService::class.java)
            // Re-fetching the whole list after the update keeps local bookings in step with the
            // server.
            val bookingList = listAndRetryWhenDeviceNotRegistered(
                activity.deviceManager,
                activity.environmentLazy.value,
                bookingService,
                false
            )
            activity.bookingManager.updateList(bookingList.bookings)
    
            // Download the key through the car connection and report it to the server
            activity
                .carConnection
                ?.let { connection ->
                    bookingRef.element.keyCode?.let { keyCode ->
                        connection.cancelDownload(keyCode)
                        // Any pending download for this key code is cancelled first, then the next
                        // result is awaited. This is skipped when there is no connection or no key
                        // code.
                        connection
                            .observeDownload()
                            .subscribeOn(Schedulers.io())
                            .observeAwait()
                            .let { key ->
                                val keyDownloaded = KeyDownloadedRequest(
                                    key.key,
                                    key.provider
                                )
                                // A failed report is not caught separately here; it ends in the
                                // error banner.
                                activity.restServiceProvider.getService(KeyService::class.java)
                                    .downloaded(keyDownloaded)
                            }
                    }
                }
    
            // The chip is re-enabled before the readiness wait, so it is usable during that wait.
            // A readiness error still shows the banner.
            activity.actionChip.isEnabled = true
    
            activity.getCarConnection()
                ?.observeReady()
                ?.subscribeOn(Schedulers.io())
                ?.observeAwait()
        } catch (t: Throwable) {
            activity.actionChip.isEnabled = true
            activity.showBanner(true, activity.getString(R.string.error_enabling_key), PhoenixBannerType.ERROR)
        }
    }
}
