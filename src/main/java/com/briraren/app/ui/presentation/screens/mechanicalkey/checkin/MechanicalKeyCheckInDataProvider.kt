/*
 * Supplies the mechanical-key check-in screen with managers fetched from Koin on first use.
 * Configuration and locations come from the environment scope. Bookings, the async booking sender
 * and vehicle state come from the user scope. getOrCreateScope reuses a live scope with the given
 * id or creates one, so the first read attaches each property to whichever scope instance exists
 * at that moment.
 */
package com.briraren.app.ui.presentation.screens.mechanicalkey.checkin

import com.briraren.app.core.manager.AsyncBookingSender
import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.manager.Locations
import com.briraren.app.core.manager.car.VehicleStateManager
import com.briraren.app.ui.presentation.screens.mechanicalkey.checkin.MechanicalKeyCheckInDef.IDataProvider
import com.briraren.app.ui.presentation.screens.mechanicalkey.checkin.MechanicalKeyCheckInDef.IPresenter
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.qualifier.named

class MechanicalKeyCheckInDataProvider : BaseDataProvider<IPresenter>(), IDataProvider {
    // region Utils
    private val configurationLoader: ConfigurationLoader by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<ConfigurationLoader>()
    }

    private val locations: Locations by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<Locations>()
    }

    private val bookings: Bookings by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<Bookings>()
    }

    private val asyncBookingSender: AsyncBookingSender by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<AsyncBookingSender>()
    }

    /**
     * This is the only public manager. Like the others, it is resolved once, and later reads
     * return the cached instance even if its scope is closed afterwards.
     */
    val vehicleStateManager: VehicleStateManager by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<VehicleStateManager>()
    }
}
