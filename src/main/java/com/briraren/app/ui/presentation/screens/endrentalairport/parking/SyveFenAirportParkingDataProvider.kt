/*
 * Supplies the parking screen's presenter with the check-in/out, booking and location managers,
 * each resolved from Koin only on first access.
 */
package com.briraren.app.ui.presentation.screens.endrentalairport.parking

import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.CheckInOutManager
import com.briraren.app.core.manager.Locations
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.qualifier.named

class SyveFenAirportParkingDataProvider :
    BaseDataProvider<SyveFenAirportParkingDef.IPresenter>(),
    SyveFenAirportParkingDef.IDataProvider {

    /**
     * The check-in/out manager and locations come from the same environmentScope, which is created
     * if missing, while bookings come from userScope.
     */
    val checkInOutManager: CheckInOutManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get()
    }
    val bookings: Bookings by lazy { getKoin().getOrCreateScope("userScope", named("User")).get() }
    val locations: Locations by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get()
    }
}
