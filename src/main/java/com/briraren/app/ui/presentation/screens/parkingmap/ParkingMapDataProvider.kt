/*
 * Gives the parking map presenter agglomeration lists drawn from the Locations held in the
 * environment scope, which is resolved lazily on first use.
 */
package com.briraren.app.ui.presentation.screens.parkingmap

import com.briraren.app.core.manager.Locations
import com.briraren.app.core.model.server.Agglomeration
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.qualifier.named

/**
 * All the data/non-shared resources should be stored in this object
 */
class ParkingMapDataProvider : BaseDataProvider<ParkingMapDef.IPresenter>(), ParkingMapDef.IDataProvider {
    val locations: Locations by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<Locations>()
    }

    fun getAgglomerationsByCity(selectParkingId: String?): ArrayList<Agglomeration> {
        // If the parking's country is null or empty, no filter applies and every agglomeration is
        // kept; otherwise only agglomerations in that country remain.
        val agglomerationCityToExclude = locations.getAgglomerationCountry(selectParkingId)
        return locations.agglomerationsArray.filter {
            agglomerationCityToExclude.isNullOrEmpty() || it.country == agglomerationCityToExclude
        } as ArrayList<Agglomeration>
    }

    fun getAgglomerationNameForParking(parkingId: String): String {
        // Returns the country of the first agglomeration that holds a location with this id, or an
        // empty string when none does.
        return locations.agglomerationsArray.find { agg -> agg.locations.any { it.id == parkingId } }?.country ?: ""
    }
}
