package com.briraren.app.ui.presentation.screens.key

import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.net.request.BookingService
import com.briraren.app.core.net.request.ShareKeyService
import com.briraren.app.core.net.request.listAndRetryWhenDeviceNotRegistered
import com.briraren.app.core.util.observeAwait
import io.reactivex.schedulers.Schedulers

/**
 * Take the shared key back from the given user.
 *
 * This method sends the booking and user ids to the share key service and reloads the bookings. If the
 * current booking belongs to the signed in user and has a key, the key is downloaded and we wait for the
 * connection to be ready. The key state is refreshed in any case.
 *
 * @param booking Booking object.
 * @param userId User id
 */
internal suspend fun KeyDataProvider.getTheKeyBack(booking: Booking, userId: String) {
    try {
        restServiceProvider.value.getService(ShareKeyService::class.java).send(
                mapOf("booking_id" to booking.bookingId, "user_id" to userId))

        // Bookings are reloaded after the share key call so the stored list reflects the key taken
        // back.
        listAndRetryWhenDeviceNotRegistered(deviceManager.value,
                carConnectorFactory.value, restServiceProvider.value.getService(
                BookingService::class.java), false)
                .also { bookings.value.updateFromList(it.bookings) }

        this.booking?.also { persistedBooking ->
            if (persistedBooking.getUserId() == userManager.value.user?.id && persistedBooking.keyId != null) {
                // A download failure skips the readiness wait and goes to the outer catch, which
                // still refreshes the key state.
                carConnector?.downloadKey(persistedBooking.keyId
                        ?: "")?.subscribeOn(Schedulers.io())?.observeAwait()
                try {
                    carConnector?.observeReady()
                            ?.subscribeOn(Schedulers.io())
                            ?.observeAwait()
                } catch (ignored: Throwable) {
                    // A failure while waiting for the connection only leads to the key state refresh
                }
            }
        }

        (presenter as KeyPresenter).refreshKeyState()
    } catch (throwable: Throwable) {
        (presenter as KeyPresenter).refreshKeyState()
        // The key state is refreshed before the error is shown, so the screen matches whatever
        // steps completed.
        (presenter as KeyPresenter).run {
            navigationVisible = false
            handleError(throwable)
        }
    }
}
