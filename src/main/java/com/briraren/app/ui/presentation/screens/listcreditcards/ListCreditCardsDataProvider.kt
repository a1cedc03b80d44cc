/*
 * Changes which credit card a booking uses on the server, reloads the booking list into the user's
 * bookings catalog and then asks the presenter to refresh. Its dependencies are resolved lazily
 * from Koin scopes for the user and for the environment. updateCreditCard launches its own
 * coroutine on the presenter's scope and may hand off to a 3DS step. updateCardForPendingBooking
 * suspends in the caller's coroutine and returns the updated booking through a shared reference.
 * Both cast the presenter to ListCreditCardsPresenter, so they need that concrete presenter, and
 * on failure both hide navigation and pass the error to handleError.
 */
package com.briraren.app.ui.presentation.screens.listcreditcards

import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.CreditCards
import com.briraren.app.core.manager.DeviceManager
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.manager.car.CarConnectorFactory
import com.briraren.app.core.model.BookingUpdateRequest
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.CreditCard
import com.briraren.app.core.model.server.Threedsecure
import com.briraren.app.core.net.request.BookingService
import com.briraren.app.core.net.request.listAndRetryWhenDeviceNotRegistered
import com.briraren.presentation.provider.Base3DSPaymentDataProvider
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.qualifier.named

class ListCreditCardsDataProvider : Base3DSPaymentDataProvider<ListCreditCardsDef.IPresenter>(), ListCreditCardsDef.IDataProvider {

    // user-scoped dependencies
    val creditCards: CreditCards by lazy {
        // Resolved on first access. getOrCreateScope reuses an existing scope with the id
        // userScope, so creditCards and bookings come from the same scope instance.
        getKoin().getOrCreateScope("userScope", named("User")).get<CreditCards>()
    }
    val bookings: Bookings by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<Bookings>()
    }

    // environment-scoped dependencies
    private val deviceManager: DeviceManager by lazy {
        // Resolved on first access from the scope with the id environmentScope, which the three
        // environment dependencies share.
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<DeviceManager>()
    }
    val searchManager: SearchManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<SearchManager>()
    }
    private val carConnectorFactory: CarConnectorFactory by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<CarConnectorFactory>()
    }

    /**
     * This is a getter, not a stored value, so each access asks restServiceProvider for the
     * service again. One run of updateCreditCard asks for it twice.
     */
    private val bookingService: BookingService
        get() = restServiceProvider.getService(BookingService::class.java)

    fun updateCreditCard(creditCardId: String, bookingId: String) {
        // This is null when the booking is not in the catalog or has no card. Null never equals
        // the non-null creditCardId, so in those cases the server update still runs.
        val currentCardId = bookings.findBooking(bookingId)?.creditCard?.id
        if (creditCardId == currentCardId) {
            (presenter as ListCreditCardsPresenter).refreshOnUiThread()
            // Picking the card the booking already has only refreshes the screen and makes no
            // server call.
            return
        }
        (presenter as ListCreditCardsPresenter).coroutineScope.launch(Dispatchers.Main) {
            // This stays null when the update response carries no booking, and that null is then
            // passed to updateThreedsecure.
            var result: Threedsecure? = null
            try {
                result = bookingService.update(
                    BookingUpdateRequest(
                        bookingId = bookingId,
                        creditCardId = creditCardId
                    )
                ).booking?.threeDSecure

                // update bookings catalog
                val listResult = listAndRetryWhenDeviceNotRegistered(
                    deviceManager,
                    carConnectorFactory,
                    bookingService,
                    false
                )
                // The catalog is reloaded before the refresh so the screen reads the new card. If
                // this reload fails, the catch below handles it even though the server already
                // applied the update.
                bookings.updateFromList(listResult.bookings)

                // A complete 3DS challenge is run; the screen refreshes once the payment ends.
                if (updateThreedsecure(result)) {
                    launch3ds()
                } else {
                    (presenter as ListCreditCardsPresenter).refreshOnUiThread()
                }
            } catch (ex: Throwable) {
                // An outdated payment setup is refreshed once and the whole update reruns,
                // including the same-card check. A failed refresh is reported like any other error.
                if (isRetryableInitError(ex)) {
                    refreshInitAndRetry(
                        { updateCreditCard(creditCardId, bookingId) },
                        { exception: Throwable ->
                            val listPresenter = presenter as ListCreditCardsPresenter
                            // This mirrors the non-retryable branch below, so a failed refresh
                            // looks the same to the user.
                            listPresenter.setNavigationVisible(false)
                            listPresenter.handleError(exception)
                        }
                    )
                } else {
                    val listPresenter = presenter as ListCreditCardsPresenter
                    listPresenter.setNavigationVisible(false)
                    listPresenter.handleError(ex)
                }
            }
        }
    }

    /**
     * Runs in the caller's coroutine rather than launching one. It writes the result into
     * tmpBooking.element, so the caller sees the updated booking once this returns. It has no 3DS
     * step and no retry.
     */
    suspend fun updateCardForPendingBooking(tmpBooking: Ref.ObjectRef<Booking>, creditCard: CreditCard) {
        try {
            val request = bookingService.update(
                BookingUpdateRequest(
                    bookingId = tmpBooking.element.id, creditCardId = creditCard.id
                )
            )
            // If the response has no booking, the caller's booking stays as it was, but the
            // catalog is still reloaded.
            if (request.booking != null) {
                tmpBooking.element = request.booking
            }

            // update bookings catalog
            val requestList = listAndRetryWhenDeviceNotRegistered(
                deviceManager, carConnectorFactory, bookingService, false
            )
            bookings.updateFromList(requestList.bookings)


            (presenter as ListCreditCardsPresenter).refreshOnUiThread()
        } catch (exc: Throwable) {
            // This catches failures from both the update and the catalog reload.
            val listPresenter = presenter as ListCreditCardsPresenter
            listPresenter.setNavigationVisible(false)
            listPresenter.handleError(exc)
        }
    }
}
