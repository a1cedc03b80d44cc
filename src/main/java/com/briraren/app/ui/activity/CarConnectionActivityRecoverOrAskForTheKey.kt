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

/**
 * Shares the key, reloads bookings, then waits for the connector's key download and readiness. Any
 * thrown error re-enables the chip and shows an error banner.
 */
internal suspend fun CarConnectionActivity.recoverOrAskForTheKey(booking: Booking, userId: String) {
    try {
        serviceProvider.get(ShareKeyService::class.java).send(
            mapOf(
                "booking_id" to booking.getId(),
                "user_id" to userId
            )
        )


        val bookingList = serviceProvider.get(BookingService::class.java).listAndRetryWhenDeviceNotRegistered(
            deviceManager = deviceManager,
            environment = environmentLazy.value,
            retry = false)

        bookingsState.postValue(bookingList.getBookings())


        (
            carConnection?.let { connector ->
                connector.observeDownload()
                        .observeAwait()
                        .let { (key, provider) ->
                            serviceProvider.get(KeyService::class.java).downloaded(KeyDownloadedRequest(key, provider))
                        }
                // onErrorReturn turns a readiness error into a value, so such a failure still
                // reaches the status update instead of the banner.
                connector.observeReady()
                        .onErrorReturn {  }
                        .observeAwait()
                Unit
            }

        )
        // With no carConnection, both waits are skipped and the chip is enabled at once.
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
