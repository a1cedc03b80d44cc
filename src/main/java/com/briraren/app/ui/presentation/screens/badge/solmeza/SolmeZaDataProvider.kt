/*
 * Sends a transfer comment for a booking to the server, refreshes the cached booking list, may
 * disconnect from the car, and then passes the refreshed booking to the presenter so it opens the
 * activation screen. Services are resolved lazily from Koin: environment-wide ones from the
 * "Environment" scope and the user's booking state from the "User" scope. If any step throws, the
 * catch block turns off loading, re-enables the call-to-action button and shows the error. The
 * presenter must be a SolmeZaPresenter, because both paths cast it.
 */
package com.briraren.app.ui.presentation.screens.badge.solmeza

import com.briraren.app.ui.presentation.presenter.showError

import com.briraren.app.ui.presentation.screens.solmeza.SolmeZaViewProxy
import com.briraren.app.ui.presentation.screens.solmeza.SolmeZaPresenter
import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.manager.DeviceManager
import com.briraren.app.core.manager.car.CarConnector
import com.briraren.app.core.manager.car.CarConnectorFactory
import com.briraren.app.core.manager.car.VehicleStateManager
import com.briraren.app.core.model.BookingUpdateRequest
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.request.BookingService
import com.briraren.app.core.net.request.fetchBookings
import com.briraren.app.core.util.awaitCompletion
import com.briraren.presentation.provider.BaseDataProvider
import io.reactivex.schedulers.Schedulers
import org.koin.core.qualifier.named

class SolmeZaDataProvider : BaseDataProvider<SolmeZaDef.IPresenter>(), SolmeZaDef.IDataProvider {
    /**
     * Resolved only on first access; getOrCreateScope creates the environment scope if it does not
     * exist yet.
     */
    private val restServiceProvider: Lazy<RestServiceProvider> = lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<RestServiceProvider>()
    }
    private val deviceManager: Lazy<DeviceManager> = lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<DeviceManager>()
    }
    /**
     * Taken from the user scope, so the cached bookings belong to the current user's scope
     * instance.
     */
    private val bookings: Lazy<Bookings> = lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<Bookings>()
    }
    private val carConnectorFactory: Lazy<CarConnectorFactory> = lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<CarConnectorFactory>()
    }
    private val vehicleStateManager: Lazy<VehicleStateManager> = lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<VehicleStateManager>()
    }
    private val configurationLoader: Lazy<ConfigurationLoader> = lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<ConfigurationLoader>()
    }

    /**
     * The steps run in sequence inside one coroutine. Passing a null connector skips the
     * disconnect step.
     */
    suspend fun solmeZa(booking: Booking, comment: String, connector: CarConnector?) {
        try {
            // step 1: create the booking update request
            val updatedBookingResponse =
                restServiceProvider.value.create(BookingService::class.java)
                    .update(BookingUpdateRequest(id = booking.id, infosTransfert = comment))

            // step 2: save the result in bookings
            bookings.value.saveResult(updatedBookingResponse)

            // step 3: let's fetch bookings again so that we can have the new ones cached
            val bookingService = restServiceProvider.value.create(BookingService::class.java)
            // Re-fetching the whole list means the findBooking call below reads the server's state
            // after the update, not only the single update response.
            val bookingsResponse =
                fetchBookings(deviceManager.value, carConnectorFactory.value, bookingService, false)

            // step 4: save the result in the cache
            bookings.value.saveBookings(bookingsResponse.bookings)

            // step 4.5: if the booking is not active, disconnect from the car
            if (!booking.isActive() && connector != null) {
                // onErrorReturn turns a disconnect error into a value, so a failed disconnect does
                // not reach the catch block. awaitCompletion suspends until the work finishes on
                // the io scheduler.
                connector.disconnect().onErrorReturn {}.subscribeOn(Schedulers.io()).awaitCompletion()
            }

            // step 5: open the badge activation view
            val newBooking = bookings.value.findBooking(booking)
            (presenter as SolmeZaPresenter).openActivateScreen(newBooking)
        } catch (throwable: Throwable) {
            // Restores the screen so that the user can act again after any failure in the steps
            // above.
            val transferPresenter = presenter as SolmeZaPresenter
            transferPresenter.showLoading(false)
            (transferPresenter.view as SolmeZaViewProxy).binding.cta.isEnabled = true
            transferPresenter.showError(throwable)
        }
    }
}
