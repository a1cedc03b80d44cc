/*
 * Sends a booking update that clears the badge for the current device, then refreshes the shared
 * bookings and the key screen. One suspend call runs the steps in order: server update, full list
 * refresh, lookup of the refreshed booking, waiting on the car connector's download and ready
 * streams, rescheduling the booking worker, then updating the presenter. Any throwable ends the
 * sequence early; navigation is hidden and the error goes to the presenter's handler.
 */
package com.briraren.app.ui.presentation.screens.key

import com.briraren.app.core.model.BookingUpdateRequest
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.net.request.listAndRetryWhenDeviceNotRegistered
import com.briraren.app.core.service.BookingNotificationUpdateWorker
import com.briraren.app.core.util.observeAwait
import io.reactivex.schedulers.Schedulers

internal class KeyDataProviderDisableBadge(
    private val provider: KeyDataProvider,
    private var bookingRef: Booking
) {
    suspend operator fun invoke() {
        /**
         * Call server to mark that the badge as disabled
         */
        try {
            val bookingService = provider.bookingService
            val updateBooking = bookingService.update(
                BookingUpdateRequest(
                    bookingId = bookingRef.id,
                    deviceId = provider.deviceManager.value.deviceId ?: "",
                    badgeCode = ""
                )
            )
            // The update result is stored in the shared bookings holder before the full list is
            // fetched, so both results land in the same store.
            provider.bookings.value.updateWithResult(updateBooking)
            /**
             * Once it is done; refresh device's bookings
             */
            val bookings = listAndRetryWhenDeviceNotRegistered(
                provider.deviceManager.value,
                provider.carConnectorFactory.value,
                provider.bookingService,
                false
            )
            provider.bookings.value.updateFromList(bookings.bookings)

            /**
             * Get refreshed booking
             */
            val newBooking = provider.bookings.value.findUpdated(bookingRef)
            // Later steps use the refreshed booking, including its keyId, and not the one passed
            // in.
            bookingRef = newBooking

            /**
             * Cancel downloads with car connector & handle result, if any
             */
            newBooking.keyId?.let { previousKey ->
                provider.carConnector?.cancelDownload(previousKey)
                // Both streams map errors to Unit before being awaited, so a connector failure
                // does not reach the outer catch. If carConnector is null, the safe-call chain
                // skips the wait. The ready wait starts only after the download stream has been
                // awaited.
                provider.carConnector?.observeDownload()?.flatMap {
                    provider.handleFlatMapDownload(key = it)
                }?.onErrorReturn {
                    Unit
                }?.subscribeOn(Schedulers.io())?.observeAwait()
                /**
                 * Observe when the car connector is ready
                 */
                provider.carConnector?.observeReady()?.cast(Any::class.java)?.onErrorReturn {
                    Unit
                }?.subscribeOn(Schedulers.io())?.observeAwait()
            }

            /**
             * Reset schedule of booking update
             */
            BookingNotificationUpdateWorker.reschedule((provider.getPresenter() as KeyPresenter).context)
            val presenter = provider.getPresenter() as KeyPresenter
            presenter.setNavigationVisible(false)
            (presenter.dataProvider as KeyDataProvider).booking?.let {
                presenter.updateScreen()
                presenter.updateEnergyGauge()
            }
        } catch (e: Throwable) {
            // Navigation is hidden here as on the success path before the error is handed over.
            val presenter = provider.getPresenter() as KeyPresenter
            presenter.setNavigationVisible(false)
            presenter.handleError(e)
        }
    }
}
