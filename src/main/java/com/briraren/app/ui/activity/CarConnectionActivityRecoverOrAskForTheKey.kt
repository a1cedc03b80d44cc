/*
 * Shares the booking's key with the user, refreshes the booking list, then waits on any current
 * car connector for the key download and readiness before re-checking the connection. Any
 * exception along the way re-enables the action chip and shows the key error banner instead.
 */
package com.briraren.app.ui.activity

import com.briraren.app.core.model.KeyDownloadedRequest
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.net.request.BookingService
import com.briraren.app.core.net.request.KeyService
import com.briraren.app.core.net.request.ShareKeyService
import com.briraren.app.core.net.request.listAndRetryWhenDeviceNotRegistered
import com.briraren.app.core.util.observeAwait
import com.briraren.app.ui.view.PhoenixBannerType
import com.virtuo.customer.R

internal suspend fun CarConnectionActivity.recoverOrAskForTheKey(booking: Booking, userId: String) {
    try {
        // The `!!` turns a missing service into an exception, which the catch block reports as a
        // key error.
        restServiceProvider.getService(ShareKeyService::class.java)!!.send(
            mapOf(
                "booking_id" to booking.id,
                "user_id" to userId
            )
        )


        // Bookings are refetched after sharing, and bookingManager is updated from that list.
        val bookingList = restServiceProvider.getService(BookingService::class.java)!!.listAndRetryWhenDeviceNotRegistered(
            deviceManager = deviceManager,
            carConnectorFactory = environmentLazy.value,
            newAttempt = false)

        bookingManager.updateFromList(bookingList.bookings)


        (
            getCarConnection()?.let { connector ->
                // Waits for the shared key to be downloaded, then reports it for this booking.
                connector.observeDownload().observeAwait()
                val keyId = booking.key
                val provider = booking.keyProvider
                if (keyId != null && provider != null) {
                    restServiceProvider.getService(KeyService::class.java)!!.downloaded(KeyDownloadedRequest(keyId, provider.name))
                }
                // A readiness error maps to false, so a car that never becomes ready does not
                // reach the catch block.
                connector.observeReady()
                        .map { true }
                        .onErrorReturn { false }
                        .observeAwait()
                Unit
            }

        )
        // Also reached when there is no connector, since the let block is then skipped.
        actionChip.isEnabled = true
        checkForCarConnection()
    } catch (e: Throwable) {
        actionChip.isEnabled = true
        showBanner(
            true,
            getString(R.string.error_enabling_key),
            PhoenixBannerType.ERROR
        )
    }
}
