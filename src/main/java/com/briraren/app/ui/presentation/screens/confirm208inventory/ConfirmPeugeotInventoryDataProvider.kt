/*
 * Holds the managers that the confirm routine reads through the presenter's data provider, each
 * resolved lazily from Koin on first value access. Configuration and locations come from the
 * environment scope; bookings, the booking sender and vehicle state come from the user scope.
 */
package com.briraren.app.ui.presentation.screens.confirm208inventory

import com.briraren.app.core.manager.AsyncBookingSender
import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.manager.Locations
import com.briraren.app.core.manager.car.VehicleStateManager
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.qualifier.named

class ConfirmPeugeotInventoryDataProvider(
    vehicleCode: String
) : BaseDataProvider<Confirm208InventoryDef.IPresenter>(),
    Confirm208InventoryDef.IDataProvider {

    // Dependencies resolved lazily from the Koin environment and user scopes
    val configurationLoader = lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<ConfigurationLoader>()
    }
    val locations = lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<Locations>()
    }
    /**
     * The three user-scoped lookups likewise share one scope id, so they resolve from the same
     * scope instance.
     */
    val bookings = lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<Bookings>()
    }
    val asyncBookingSender = lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<AsyncBookingSender>()
    }
    val vehicleStateManager = lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<VehicleStateManager>()
    }
}
