package com.briraren.app.ui.presentation.screens.velrivo

import com.google.android.gms.maps.model.LatLng
import com.briraren.app.core.model.server.ChargingPoint
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.request.ElectricChargerService
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.presentation.provider.BaseDataProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import org.koin.core.qualifier.named

class VelriVoDataProvider : BaseDataProvider<VelriVoDef.IPresenter>(), VelriVoDef.IDataProvider {

    /**
     * The service is resolved once, when the provider is built, from the "environmentScope" Koin
     * scope, which is created if absent.
     */
    private val chargerService: ElectricChargerService =
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<RestServiceProvider>()
            .getService(ElectricChargerService::class.java)

    /**
     * Load charging points given search cireteria.
     */
    suspend fun getChargeList(
        searchMode: VelriVoFragment.VelriVoMode,
        location: LatLng,
        typeFilter: String,
        statusFilter: String,
        networkFilter: String,
        powerFilter: String,
        sortOption: String
    ) {
        try {
            // The radius comes from the presenter. A failed request or a failed cast to
            // VelriVoPresenter is reported as PlaceList.
            val response = chargerService.chargerList(
                searchMode.getVehicleCode(),
                location.latitude,
                location.longitude,
                (presenter as VelriVoPresenter).radius,
                typeFilter,
                statusFilter,
                networkFilter,
                powerFilter,
                sortOption
            )
            // Invalid points are logged and dropped, so the presenter gets only valid ones. An
            // empty response yields an empty list.
            val toto = mutableListOf<ChargingPoint>()
            response.chargingPoints.forEach {
                if (!it.isValid()) {
                    CrashlyticsUtil.logException(Exception("Charging point non valid = $it"))
                } else {
                    toto.add(it)
                }
            }
            (presenter as VelriVoPresenter).onChargingPointsLoaded(toto)
        } catch (e: Exception) {
            (presenter as VelriVoPresenter).onError(VelriVoError.PlaceList(e))
        }
    }

    /**
     * Load multiple charging stations.
     */
    suspend fun getStationDetail(
        placesIDs: List<String>,
        typeFilter: String,
        statusFilter: String,
        networkFilter: String,
        powerFilter: String,
        sortOption: String
    ) {
        try {
            // If one detail request fails, the others are cancelled and no partial result reaches
            // the presenter.
            val detailResult = coroutineScope {
                // Spawn coroutines for fetching each place in a different coroutine.
                val deferreds = placesIDs.map {
                    async(Dispatchers.Default) {
                        chargerService.chargerDetail(it, typeFilter, statusFilter, networkFilter, powerFilter, sortOption)
                    }
                }
                // Results keep the order of placesIDs. For example, IDs returning 2 and 3 chargers
                // give 5 entries.
                deferreds.awaitAll().map { it.chargerDetail }.flatten()
            }
            (presenter as VelriVoPresenter).onStationDetailsLoaded(detailResult)
        } catch (e: Exception) {
            (presenter as VelriVoPresenter).onError(VelriVoError.PlaceDetail(e))
        }
    }
}
