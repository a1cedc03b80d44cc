/*
 * Cancels a single booking on the server and brings the local bookings store in line with it. Its
 * dependencies are resolved lazily from Koin scopes on first use. cancel runs in a caller-supplied
 * coroutine scope. It sends a CANCELED status update, fetches the full bookings list, replaces the
 * stored bookings from it and then tells the presenter to confirm. If anything on that path fails,
 * navigation and actions are disabled and the error goes to the presenter.
 */
package com.briraren.app.ui.presentation.screens.bookinggiveup

import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.DeviceManager
import com.briraren.app.core.manager.Locations
import com.briraren.app.core.manager.PendingBookingManager
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.manager.car.CarConnectorFactory
import com.briraren.app.core.model.BookingUpdateRequest
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.request.BookingService
import com.briraren.app.core.net.request.listAndRetryWhenDeviceNotRegistered
import com.briraren.presentation.provider.BaseDataProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.koin.core.qualifier.named

class BookingGiveUpDataProvider(val bookingId: String) : BaseDataProvider<BookingGiveUpDef.IPresenter>(), BookingGiveUpDef.IDataProvider {

    /**
     * Each lazy property resolves on first access, and getOrCreateScope creates the named Koin
     * scope if it doesn't exist yet. All of them come from the environment scope except bookings,
     * which comes from the user scope.
     */
    val searchManager: SearchManager by lazy { getKoin().getOrCreateScope("environmentScope", named("Environment")).get<SearchManager>() }
    val deviceManager: DeviceManager by lazy { getKoin().getOrCreateScope("environmentScope", named("Environment")).get<DeviceManager>() }
    val restServiceProvider: RestServiceProvider by lazy { getKoin().getOrCreateScope("environmentScope", named("Environment")).get<RestServiceProvider>() }
    val bookings: Bookings by lazy { getKoin().getOrCreateScope("userScope", named("User")).get<Bookings>() }
    val locations: Locations by lazy { getKoin().getOrCreateScope("environmentScope", named("Environment")).get<Locations>() }
    val carConnectorFactory: CarConnectorFactory by lazy { getKoin().getOrCreateScope("environmentScope", named("Environment")).get<CarConnectorFactory>() }
    val pendingBookingManager: PendingBookingManager by lazy { getKoin().getOrCreateScope("environmentScope", named("Environment")).get<PendingBookingManager>() }

    /**
     * Cancels the booking, then refreshes the bookings list
     */
    fun cancel(scope: CoroutineScope) {
        // The work is tied to the caller's scope, so cancelling that scope stops the pending
        // requests.
        scope.launch {
            try {
                // Update booking `status` field
                val bookingService = restServiceProvider.getService<BookingService>()
                // eventAt is the device's current time at the moment of cancelling.
                val bookingUpdateRequest = BookingUpdateRequest(bookingId, eventAt = DateTime(), status = Booking.Status.CANCELED)
                bookingService?.update(bookingUpdateRequest)

                // Get updated booking list
                val bookingListResponse = restServiceProvider
                    .getService<BookingService>()
                    .listAndRetryWhenDeviceNotRegistered(
                        deviceManager = deviceManager,
                        carConnectorFactory = carConnectorFactory,
                        newAttempt = false
                    )

                // Update [Bookings] data
                bookings.updateFromList(bookingListResponse.bookings)
                (presenter as BookingGiveUpPresenter).confirmGiveUp()
            } catch (t: Throwable) {
                // This path needs the presenter to be a BookingGiveUpPresenter and its view a
                // BookingGiveUpViewProxy. A Throwable from either request or from the store update
                // lands here.
                val giveUpPresenter = presenter as BookingGiveUpPresenter
                giveUpPresenter.setNavigationVisible(false)
                (giveUpPresenter.view as BookingGiveUpViewProxy).setActionsEnabled(false)
                giveUpPresenter.handleError(t)
            }
        }
    }
}
