/*
 * Supplies the delivery-zone map screen with its zone list and with up to two delivery locations
 * taken from the user's bookings. Its dependencies come from Koin scopes and are resolved only on
 * first use; a scope is created if it does not exist yet. retrieveFavouriteLocations starts a
 * coroutine on the presenter's scope that loads paid bookings. It then passes them to
 * updateDeliveryZones, which merges them with the bookings already held and sends the result to
 * presenter.showDeliveries. If loading fails, the merge still runs, with no loaded bookings.
 */
package com.briraren.app.ui.presentation.screens.deliveryzonemap

import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.Locations
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.model.BookingLocation
import com.briraren.app.core.model.DeliveryZoneWrapper
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.request.BookingService
import com.briraren.presentation.provider.BaseDataProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.qualifier.named

class DeliveryZoneMapDataProvider : BaseDataProvider<DeliveryZoneMapDef.IPresenter>(),
    DeliveryZoneMapDef.IDataProvider {

    private val locations: Locations by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<Locations>()
    }

    val bookings: Bookings by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<Bookings>()
    }

    private val restServiceProvider: RestServiceProvider by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<RestServiceProvider>()
    }

    private val userManager: UserManager by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<UserManager>()
    }

    /**
     * Recomputed on every read, and any zone for which DeliveryZoneWrapper.create returns null is
     * left out.
     */
    override val deliveryZones
        get() = locations.deliveryZones.mapNotNull { deliveryZone -> DeliveryZoneWrapper.create(deliveryZone, locations) }

    fun retrieveFavouriteLocations() {
        // A logged-out user sees an empty list first; the request below still runs, and the list
        // it produces replaces this one.
        if(!userManager.isLoggedIn()) {
            presenter.showDeliveries(emptyList())
        }

        presenter.coroutineScope.launch(Dispatchers.Main) {
            try {
                val bookingListResult = restServiceProvider
                    .getService(BookingService::class.java)
                    .getPaidBookings(emptyMap(), 0, 10)
                updateDeliveryZones(
                    this@DeliveryZoneMapDataProvider,
                    bookingListResult.result.bookings.toList()
                )
            } catch (e: Throwable) {
                updateDeliveryZones(this@DeliveryZoneMapDataProvider, emptyList())
            }
        }
    }

    companion object {
        // Shows at most two distinct delivery locations taken from the known and the loaded bookings
        @JvmStatic
        fun updateDeliveryZones(self: DeliveryZoneMapDataProvider, loadedBookings: List<Booking>) {
            // The order matters, because distinctBy keeps the first match and take(2) keeps the
            // first two: future, loaded, current, then past. For example, a future booking in zone
            // A at address X, a loaded booking in A at X, and a past booking in B at Y give [A/X,
            // B/Y].
            val bookings = arrayListOf<Booking>().apply {
                addAll(self.bookings.getFutureBookings())
                addAll(loadedBookings)
                self.bookings.currentBooking?.let { add(it) }
                addAll(self.bookings.pastBookings)
            }
            bookings
                .filter { it.hasDeliveryZone() }
                .mapNotNull {
                    // A booking whose address lacks a street, city or zip, or that has no zone id,
                    // is dropped.
                    val address = it.original_delivery_address.takeIf { address -> address?.hasStreetCityAndZip() == true }
                    val zoneId = it.deliveryZoneId
                    if (zoneId == null || address == null)
                        null
                    else
                        BookingLocation.Delivery(zoneId, address)
                }
                .distinctBy { "${it.zoneId} ${it.originalDeliveryAddress}" }
                .take(2)
                .let { self.presenter.showDeliveries(it) }
        }
    }
}
