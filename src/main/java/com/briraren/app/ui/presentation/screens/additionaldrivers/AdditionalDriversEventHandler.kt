/*
 * Bus consumer for the additional drivers screen. A contact-service event becomes a server lookup
 * of the event's hashed numbers for the current booking, answered by the success and failure
 * callbacks. A list update event hands its contact straight to the presenter.
 */
package com.briraren.app.ui.presentation.screens.additionaldrivers

import com.briraren.app.core.bus.event.AdditionnalDriverListUpdateEvent
import com.briraren.app.core.bus.event.ContactServiceEvent
import com.briraren.app.core.model.VirtuoContactRequest
import com.briraren.app.core.net.request.UserService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class AdditionalDriversEventHandler constructor(provider: AdditionalDriversDataProvider, val presenter: AdditionalDriversPresenter) :
    Consumer<Any> {
    /**
     * Stored as the interface type, so the contact branch casts it back to reach the booking and
     * service helpers.
     */
    val provider: AdditionalDriversDef.IDataProvider = provider

    override fun accept(event: Any) {
        // Nothing is sent when no booking is found; entries in sha1s that are not Strings are
        // dropped, and duplicates collapse into the set.
        if (event is ContactServiceEvent) {
            (provider as AdditionalDriversDataProvider).fetchBooking()?.let { booking ->
                val contactRequest = VirtuoContactRequest(
                    provider.findAgglomeration()?.country,
                    provider.bookingId,
                    booking.vehicleCode,
                    event.sha1s.filterIsInstance<String>().toSet()
                )

                // The request runs on the io scheduler and its result is delivered on the main
                // thread, where the callbacks run.
                provider.restServiceProvider.getService(UserService::class.java)
                    .virtuoContacts(contactRequest)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(SendContactInfoSuccess(provider, event), SendContactInfoFailure(provider))
            }
        } else if (event is AdditionnalDriverListUpdateEvent) {
            presenter.onContactClicked(event.contactAddressBook)
        }
    }
}
