/*
 * Supplies data to this map screen, extending the shared confirm-map provider: it saves a chosen
 * delivery address into the check-in/out manager and reports the active booking's delivery zone.
 * Dependencies come lazily from Koin scopes "userScope" and "environmentScope", created on first
 * use if absent, so nothing resolves until a property is read.
 */
package com.briraren.app.ui.presentation.screens.endrentalmap

import com.briraren.app.core.manager.AsyncBookingSender
import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.CheckInOutManager
import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.manager.Locations
import com.briraren.app.core.manager.car.VehicleStateManager
import com.briraren.app.core.model.server.DeliveryAddress
import com.briraren.app.core.util.VPreference
import com.briraren.app.ui.presentation.screens.basedncconfirmmap.BaseDnCConfirmMapDataProvider
import org.koin.core.component.inject
import org.koin.core.qualifier.named

class SyveFenMapDataProvider : BaseDnCConfirmMapDataProvider<SyveFenMapDef.IPresenter>(), SyveFenMapDef.IDataProvider {
    /**
     * Resolved once on first read and cached by lazy; later reads reuse the same instance even if
     * the scope is closed.
     */
    val bookings: Bookings by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<Bookings>()
    }
    val checkInOutManager: CheckInOutManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<CheckInOutManager>()
    }
    val asyncBookingSender: AsyncBookingSender by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<AsyncBookingSender>()
    }
    val configurationLoader by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<ConfigurationLoader>()
    }
    private val locations3 by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<Locations>()
    }
    val preferences: VPreference by inject()
    val vehicleStateManager: VehicleStateManager by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<VehicleStateManager>()
    }

    var bookingId: String? = null

    override fun saveDeliveryAddress(deliveryLocation: DeliveryAddress) {
        // The address lives in the scope-held manager, not in this provider, so other holders of
        // that manager see it.
        checkInOutManager.deliveryAddress = deliveryLocation
    }

    override fun getZoneCode(): String {
        val activeBooking = bookings.findActiveBooking()
        // Yields an empty string, never null, when there is no active booking or its zone id is
        // null.
        return activeBooking?.deliveryZoneId.orEmpty()
    }
}
