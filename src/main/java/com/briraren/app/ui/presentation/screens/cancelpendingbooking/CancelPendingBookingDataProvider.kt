/*
 * Drives the cancellation of a pending booking and supplies the screen's booking data.
 * deletePending deletes the booking on the server, fetches the booking list again, replaces the
 * user's stored bookings with it, and then reports success or the error back to the presenter. The
 * booking and parking-image lookups are synchronous reads from in-memory stores. Every dependency
 * is resolved lazily from Koin scopes the first time it is used.
 */
package com.briraren.app.ui.presentation.screens.cancelpendingbooking

import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.DeviceManager
import com.briraren.app.core.manager.Locations
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.manager.car.CarConnectorFactory
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.request.BookingService
import com.briraren.app.core.net.request.listAndRetryWhenDeviceNotRegistered
import com.briraren.presentation.provider.BaseDataProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.qualifier.StringQualifier

class CancelPendingBookingDataProvider :
    BaseDataProvider<CancelPendingBookingDef.IPresenter>(),
    CancelPendingBookingDef.IDataProvider {

    private val searchManager: SearchManager by lazy {
        getKoin().getOrCreateScope("environmentScope", StringQualifier("Environment")).get<SearchManager>()
    }
    private val deviceManager: DeviceManager by lazy {
        getKoin().getOrCreateScope("environmentScope", StringQualifier("Environment")).get<DeviceManager>()
    }
    private val restServiceProvider: RestServiceProvider by lazy {
        getKoin().getOrCreateScope("environmentScope", StringQualifier("Environment")).get<RestServiceProvider>()
    }
    /**
     * This is the only dependency taken from the user scope. The others come from the environment
     * scope.
     */
    private val bookings: Bookings by lazy {
        getKoin().getOrCreateScope("userScope", StringQualifier("User")).get<Bookings>()
    }
    private val locations: Locations by lazy {
        getKoin().getOrCreateScope("environmentScope", StringQualifier("Environment")).get<Locations>()
    }
    private val carConnectorFactory: CarConnectorFactory by lazy {
        getKoin().getOrCreateScope("environmentScope", StringQualifier("Environment")).get<CarConnectorFactory>()
    }

    override fun deletePending(booking: Booking) {
        // The coroutine runs in the presenter's coroutineScope on the Main dispatcher, so the
        // presenter callbacks below run on the main thread.
        presenter.coroutineScope.launch(Dispatchers.Main) {
            try {
                restServiceProvider
                    .getService(BookingService::class.java)
                    ?.delete(booking.id)
                // The list is requested only after the delete call returns, and with noCache =
                // true, so the store is rebuilt from a fresh listing.
                val result = listAndRetryWhenDeviceNotRegistered(
                    deviceManager, carConnectorFactory, restServiceProvider.getService(BookingService::class.java), noCache = true
                )
                bookings.updateFromList(result.bookings)
                // This is reached only if the delete, the listing and the store update all
                // complete without throwing.
                presenter.onCancelSuccess()
            } catch (t: Throwable) {
                // Any Throwable from the delete, the listing or updateFromList ends up here, so
                // onCancelSuccess is skipped.
                presenter.showError(t)
            }
        }
    }

    override fun getBooking(bookingId: String?): Booking? = bookings.findBooking(bookingId)

    /**
     * Null when there is no location id, the booking has a delivery zone, no parking matches, or it
     * has no picture.
     */
    fun getParkingImageUrl(booking: Booking): String? {
        // A delivery zone suppresses the parking lookup. For example, a locationId of "P1" on a
        // booking with a delivery zone yields null without consulting locations.
        val parkingId = booking.locationId?.takeIf { !booking.hasDeliveryZone() }
        return parkingId?.let { locations.findParking(it) }?.imageUrl
    }
}
