/*
 * Given a user result, asks the booking service to set the provider's booking to CONFIRMED with
 * the chosen credit card id, and returns that call's observable subscribed on the IO scheduler.
 * The user result passed in is not read. The cost center travel reason comes from the presenter.
 */
package com.briraren.app.ui.presentation.screens.confirmbooking

import com.briraren.app.core.model.BookingUpdateRequest
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.BookingResult
import com.briraren.app.core.model.server.UserResult
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime

/**
 * Confirm the booking with the new credit card
 */
class ConfirmWithNewCreditCardIdRequest(private val provider: ConfirmBookingDataProvider, private val creditCardId: String?) : (UserResult) -> Observable<BookingResult> {
    /**
     * The request is stamped with the current time. It sends an empty device id when the device
     * manager has none, and lists the id of every legal document in the loaded configuration.
     */
    override fun invoke(userResult: UserResult): Observable<BookingResult> {
        // Get the user pending booking parameters
        return provider.getBookingService().changeStatus(
            BookingUpdateRequest(
                bookingId = provider.booking.id,
                creditCardId = creditCardId,
                eventAt = DateTime(),
                status = Booking.Status.CONFIRMED,
                deviceId = provider.deviceManager.deviceId ?: "",
                v4bTravelReason = (provider.presenter as ConfirmBookingPresenter).bookingCostCenter.travelReason,
                legalDocumentIds = provider.configurationLoader.legalDocuments.map { legalDocument -> legalDocument.id }
            )
        ).subscribeOn(Schedulers.io())
    }
}
