/*
 * Connects the credit-card list screen to the booking and card services: it changes which card a
 * booking uses, reloads the card list and reloads the booking list. Each public operation launches
 * a coroutine on the main dispatcher in the presenter's scope, calls a service and writes the
 * result into a shared Bookings or CreditCards manager. It then tells the presenter, which is
 * always cast to ListCreditCardsPresenter. The managers are resolved lazily from the Koin scopes
 * "userScope" and "environmentScope". A card change ends in onCardUpdated, a 3DS launch or
 * showError.
 */
package com.briraren.app.ui.presentation.screens.creditcardlist

import android.util.Log
import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.CreditCards
import com.briraren.app.core.manager.DeviceManager
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.manager.car.CarConnectorFactory
import com.briraren.app.core.model.BookingUpdateRequest
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.CreditCard
import com.briraren.app.core.net.request.BookingService
import com.briraren.app.core.net.request.fetchBookings
import com.briraren.app.core.util.VLog
import com.briraren.app.ui.presentation.presenter.MeanOfPayment
import com.briraren.presentation.provider.Base3DSPaymentDataProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.qualifier.named

/**
 * The casts to ListCreditCardsPresenter throw ClassCastException if the attached presenter is any
 * other IPresenter.
 */
class ListCreditCardsDataProvider : Base3DSPaymentDataProvider<ListCreditCardsDef.IPresenter>(),
    ListCreditCardsDef.IDataProvider {

    companion object {
        /**
         * Each access asks restServiceProvider for a new BookingService, so every block
         * below gets its own instance.
         */
        private val ListCreditCardsDataProvider.bookingService: BookingService
            get() = restServiceProvider.getService(BookingService::class.java)
    }

    fun updateCreditCardForBooking(creditCardId: String, bookingId: String) {

        // When no booking matches, the chain below yields null, so a non-null creditCardId never
        // equals it and the update is still sent.
        val selectedBooking = bookings.findById(bookingId)

        val selectedBookingCreditCardId = selectedBooking?.creditCard?.id

        // Nothing to update when the booking already uses this card
        if (creditCardId == selectedBookingCreditCardId) {
            (presenter as ListCreditCardsPresenter).onCardUpdated()
            return
        }

        (presenter as ListCreditCardsPresenter).scope.launch(Dispatchers.Main) {
            try {
                var bookingResult = run {
                    val service = bookingService
                    val request = BookingUpdateRequest(bookingId, creditCardId)
                    service.update(request)

                }

                // When updateThreedsecure returns true, launch3ds runs and the coroutine ends
                // before the booking list is refreshed or onCardUpdated is called. A null booking
                // throws at the !! and is handled by the catch block.
                if (updateThreedsecure(bookingResult.booking!!.threedsecure)) {
                    launch3ds()
                    return@launch
                }

                // Reloads every booking rather than patching one, so the Bookings that findById
                // reads shows the new card. A repeated call with the same card then stops at the
                // same-card check.
                val bookingListRes = run {
                    val service = bookingService
                    val deviceManager = deviceManager.value
                    fetchBookings(
                        deviceManager = deviceManager,
                        carConnectorFactory = carConnectorFactory.value,
                        bookingService = service,
                        noCache = false,
                    )
                }
                bookings.updateFromList(bookingListRes.bookings)

                (presenter as ListCreditCardsPresenter).onCardUpdated()
            } catch (t: Throwable) {
                // After a successful init refresh the whole method runs again, including the same-card check, so an
                // update that already took effect ends at onCardUpdated.
                if (isRetryableInitError(t)) {
                    // Retry the update once the init has been refreshed
                    refreshInitAndRetry(
                        onRefreshInitSuccess = { updateCreditCardForBooking(creditCardId, bookingId) },
                        onRefreshInitFailed = { exception: Throwable ->
                            (presenter as ListCreditCardsPresenter).apply {
                                setLoading(false)
                                showError(exception)
                            }
                        },
                    )
                } else {
                    (presenter as ListCreditCardsPresenter).apply {
                        // Errors that isRetryableInitError rejects go straight to the presenter
                        // without any retry.
                        setLoading(false)
                        showError(t)
                    }
                }
            }
        }
    }

    /**
     * Each read returns bookingsManager.value, which resolves the Koin instance once and then
     * reuses it.
     */
    val bookings: Bookings
        get() = bookingsManager.value

    /**
     * getOrCreateScope with the id "userScope" reuses an existing scope of that id, so these
     * managers are shared with other code holding the same scope rather than owned here.
     */
    val creditCardsManager = lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<CreditCards>()
    }

    private val bookingsManager = lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<Bookings>()
    }

    /**
     * Device, search and car-connector objects come from "environmentScope", separate from the
     * user-scoped card and booking managers.
     */
    private val deviceManager: Lazy<DeviceManager> = lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<DeviceManager>()
    }

    val searchManager: Lazy<SearchManager> = lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<SearchManager>()
    }

    private val carConnectorFactory: Lazy<CarConnectorFactory> = lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<CarConnectorFactory>()
    }

    /**
     * A null response is saved as an empty list, so the manager's cards are cleared. Any Exception
     * is only logged through VLog, and the presenter gets neither showError nor setLoading(false)
     * on that path.
     */
    override fun refreshCreditCards() {
        (presenter as ListCreditCardsPresenter).scope.launch(Dispatchers.Main) {
            try {
                val creditCardsReq = run {
                    val service = creditCardService
                    service.list()
                }

                creditCardsManager.value.saveCards(creditCardsReq?.creditcards.orEmpty())
                (presenter as ListCreditCardsPresenter).apply {
                    setLoading(false)
                    // Shows the cards read back from the manager after saveCards, not the raw
                    // response.
                    showPaymentMethods(
                        (dataProvider as ListCreditCardsDataProvider).creditCardsManager.value.cards
                    )
                }
            } catch (e: Exception) {
                VLog.log(null, Log.ERROR, e)
            }
        }
    }

    /**
     * Both success and any Exception end in onCardUpdated, so the screen moves on even if the list
     * could not be reloaded and the cached bookings stay as they were.
     */
    override fun refreshBookings() {
        (presenter as ListCreditCardsPresenter).scope.launch(Dispatchers.Main) {
            try {
                val res = run {
                    val service = bookingService
                    val deviceManager = deviceManager.value
                    fetchBookings(
                        deviceManager = deviceManager,
                        carConnectorFactory = carConnectorFactory.value,
                        bookingService = service,
                        noCache = false,
                    )
                }
                bookings.updateFromList(res.bookings)
                (presenter as ListCreditCardsPresenter).onCardUpdated()
            } catch (ex: Exception) {
                (presenter as ListCreditCardsPresenter).onCardUpdated()
            }
        }
    }

    /**
     * Unlike updateCreditCardForBooking, this path sets loading itself and skips the same-card
     * check, the 3DS check and the init retry. Every Throwable goes straight to showError.
     */
    override fun updateCardForPendingBooking(
        creditCard: CreditCard,
        pendingBooking: Booking
    ) {

        (presenter as ListCreditCardsPresenter).setLoading(true)

        var currentBooking = pendingBooking

        (presenter as ListCreditCardsPresenter).scope.launch(Dispatchers.Main) {
            try {
                var bookingRes = run {
                    val service = bookingService
                    val request = BookingUpdateRequest(currentBooking.id, creditCard.id)
                    service.update(request)
                }

                
                if (bookingRes.booking != null) {
                    currentBooking = bookingRes.booking!!
                }

                val bookingListRes = run {
                    val service = bookingService
                    val deviceManager = deviceManager.value
                    fetchBookings(
                        deviceManager = deviceManager,
                        carConnectorFactory = carConnectorFactory.value,
                        bookingService = service,
                        noCache = false,
                    )
                }

                bookings.updateFromList(bookingListRes.bookings)
                
                // The Google Pay choice is cleared only after both the update and the booking
                // reload succeed. On failure the flag keeps its old value.
                searchManager.value.isGooglePaySelected = false
                (presenter as ListCreditCardsPresenter).onCardUpdated()

            } catch (t: Throwable) {
                (presenter as ListCreditCardsPresenter).apply {
                    // Clearing the loading state here undoes the setLoading(true) made before the
                    // coroutine was launched.
                    setLoading(false)
                    showError(t)
                }
            }
        }
    }
    
}
