/*
 * Supplies the map-stations presenter with price formatting and vehicle and parking lookups. It
 * also stores a chosen search result in the SearchManager. The four managers are resolved lazily
 * from the Koin "environmentScope" scope, and each lookup gets or creates that same scope id.
 * storeSearchResult writes into the shared SearchManager instead of returning a value.
 */
package com.briraren.app.ui.presentation.screens.mapcarstations

import com.briraren.app.core.manager.Currencies
import com.briraren.app.core.manager.Locations
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.manager.Vehicles
import com.briraren.app.core.model.VehicleResult
import com.briraren.app.core.model.server.Parking
import com.briraren.app.core.model.server.SearchResult
import com.briraren.app.core.model.server.Vehicle
import com.briraren.app.ui.util.PermissionHelper
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.component.inject
import org.koin.core.qualifier.named

class MapCarStationsDataProvider : BaseDataProvider<MapCarStationsDef.IPresenter>(),
    MapCarStationsDef.IDataProvider {

    private val permissionHelper: PermissionHelper by inject()

    // The following are resolved from the Koin "environmentScope" scope
    private val locations: Locations by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<Locations>()
    }
    private val currencies: Currencies by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<Currencies>()
    }
    private val vehicles: Vehicles by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<Vehicles>()
    }
    private val searchManager: SearchManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<SearchManager>()
    }

    override fun formatPrice(value: Int, currency: String): String =
        currencies.formatPrice(value, currency)

    override fun getVehicle(vehicleCode: String): Vehicle? = vehicles[vehicleCode]

    /**
     * Builds the VehicleResult through getVehicle, so an unknown vehicle code gives a null vehicle
     * next to the raw result.
     */
    override fun storeSearchResult(parkingCode: String, result: SearchResult.Result) {
        searchManager.selectedVehicle = VehicleResult(getVehicle(result.vehicleCode), result)

        // Uses the same lookup as getParking, so the stored parking matches what the presenter can
        // query.
        searchManager.parking = locations.findParking(parkingCode)
    }

    override fun getParking(parkingCode: String): Parking? = locations.findParking(parkingCode)
}
