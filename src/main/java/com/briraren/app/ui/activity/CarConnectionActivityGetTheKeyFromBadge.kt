/*
 * Sends the badge code as a booking update, merges the returned booking, refreshes the booking
 * list, then downloads the key over the car connection and reports it. The booking sits in a
 * Ref.ObjectRef, so the update response can replace it and later steps read the replaced value.
 * getTheKeyFromBadge wraps the booking in a fresh ref and runs one attempt.
 */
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

private class CarConnectionActivityGetTheKeyFromBadge(
    private val activity: CarConnectionActivity,
    private val bookingRef: Ref.ObjectRef<Booking>,
    private val token: String
) {
    /**
     * No step's failure is swallowed here: a failed update, list, download, report or readiness
     * wait all reach the catch.
     */
    suspend operator fun invoke(value:Unit) {
        try {
    
            // The badge token is sent as a booking update. The returned booking is merged locally
            // before the full list is fetched again.
            activity
                .restServiceProvider
                .getService(BookingService::class.java)!!
                .update(
                    BookingUpdateRequest(
                        bookingId = bookingRef.element.id,
                        badgeCode = token,
                    )
                )
                .also { booking ->
                    booking.booking?.let { bookingRef.element = it }
                    // Only a non-null booking in the response replaces the ref, but the whole
                    // result goes to the booking manager either way.
                    activity.bookingManager.updateWithResult(booking)
                }

            // A null service makes the !! throw, which ends the attempt in the catch below.
            val bookingService = activity.restServiceProvider.getService(BookingService::class.java)!!
            val bookingList = bookingService.listAndRetryWhenDeviceNotRegistered(
                activity.deviceManager,
                activity.environmentLazy.value,
                false
            )
            // The refreshed list is applied after the single-booking merge above.
            activity.bookingManager.updateFromList(bookingList.bookings)
    
            // Download the key through the car connection and report it to the server
            activity
                .getCarConnection()
                ?.let { connection ->
                    val booking = bookingRef.element
                    // This is skipped when there is no connection.
                    connection
                        .downloadKey(booking.vehicleCode)
                        .subscribeOn(Schedulers.io())
                        .observeAwait()
                    // These are read from the ref after the update, so they hold the server's
                    // booking when one was returned.
                    val keyId = booking.key
                    val provider = booking.keyProvider
                    // The report is skipped without error when either the key or the provider is
                    // null.
                    if (keyId != null && provider != null) {
                        activity.restServiceProvider.getService(KeyService::class.java)!!
                            .downloaded(KeyDownloadedRequest(keyId, provider.name))
                    }
                }
    
            // The chip is re-enabled before the readiness wait, so it is usable while readiness is
            // awaited.
            activity.actionChip.isEnabled = true
    
            // An observeReady error is not mapped to a value here, so it reaches the catch below
            // and shows the error banner.
            activity.getCarConnection()
                ?.observeReady()
                ?.subscribeOn(Schedulers.io())
                ?.observeAwait()
        } catch (t: Throwable) {
            // Every throwable gets the same enabling-key message, including network errors.
            activity.actionChip.isEnabled = true
            activity.showBanner(true, activity.getString(R.string.error_enabling_key), PhoenixBannerType.ERROR)
        }
    }
}

/** Moves the key of [booking] from its badge ([token]: the badge code) to the phone. */
internal suspend fun getTheKeyFromBadge(activity: CarConnectionActivity, booking: Booking, token: String) =
    CarConnectionActivityGetTheKeyFromBadge(activity, Ref.ObjectRef<Booking>().apply { element = booking }, token)(Unit)
