/*
 * Confirms a voucher booking modification and reloads the booking list. It then either hands off
 * to 3-D Secure handling or reports the confirmed booking to the presenter together with its
 * vehicle. A booking conflict refreshes the init data and retries through
 * confirmVoucherBookingModification. Any other error calls updateBottomBar(false), shows the error
 * and sets paymentFailed.
 */
package com.briraren.app.ui.presentation.screens.confirmbooking

import com.briraren.app.core.model.BookingUpdateRequest
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.Vehicle
import com.briraren.app.core.net.request.listAndRetryWhenDeviceNotRegistered
import com.briraren.app.core.util.CrashlyticsUtil

suspend fun ConfirmBookingDataProvider.confirmVoucherBookingModificationTask() {
    try {
        val res = getBookingService().confirmModification(
            BookingUpdateRequest(
                status = Booking.Status.CONFIRMED,
                bookingModificationId = booking.id
            )
        )

        // Update the list of bookings
        val bookingResult = listAndRetryWhenDeviceNotRegistered(
            deviceManager,
            carConnectorFactory,
            getBookingService(),
            false
        )

        // Check if there is any 3DSecure to remake
        val threeDSecure = res.bookingmodification.threedsecure

        // When updateThreedsecure returns true, handleThreeDS takes over and the flow stops here.
        // The list fetched above is then not stored and no confirmation is reported.
        if (updateThreedsecure(threeDSecure)) {
            handleThreeDS()
            return
        }

        // Set the bookings
        getBookings().replaceAll(bookingResult.bookings)

        // Get the booking
        val booking = getBookings().findBooking(booking.id)

        // Confirm the booking
        val vehicle = configurationLoader.findVehicle(booking!!.vehicleCode)
        // If the vehicle code is missing from the loaded configuration, the init is refreshed and
        // the lookup is repeated in the success callback. A failed refresh is only logged, so the
        // presenter is never told of the confirmation.
        if (vehicle == null) {
            refreshInit(
                {
                    val vehicle =
                        configurationLoader.findVehicle(booking!!.vehicleCode) as Vehicle
                    (presenter as ConfirmBookingPresenter).onBookingConfirmed(
                        vehicle,
                        booking
                    )
                },
                { e ->
                    // Fallback
                    CrashlyticsUtil.logException(
                        Exception(
                            "Unable to refresh init to get vehicle for booking",
                            e
                        )
                    )
                })
        } else {
            (presenter as ConfirmBookingPresenter).onBookingConfirmed(vehicle, booking)
        }
    } catch (error: Throwable) {
        // On a conflict, the confirmation is retried after the init refresh. If the refresh itself
        // fails, the same error handling as below runs with the refresh error instead.
        if (isBookingConflict(error)) {
            refreshInit(
                {
                    confirmVoucherBookingModification()
                },
                { e ->
                    (presenter as ConfirmBookingPresenter).run {
                        updateBottomBar(false)
                        handleError(e)
                        paymentFailed = true
                    }
                }
            )
        } else {
            (presenter as ConfirmBookingPresenter).run {
                updateBottomBar(false)
                handleError(error)
                paymentFailed = true
            }
        }
    }
}
