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
import kotlinx.coroutines.launch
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
     * The booking, parking and rental dates the search is made for: taken from the booking during a
     * rental, from the search in progress otherwise.
     */
    private data class SearchContext(val bookingId: String?, val locationId: String?, val from: String?, val to: String?)

    private fun searchContext(mode: VelriVoFragment.VelriVoMode): SearchContext = when (mode) {
        is VelriVoFragment.VelriVoMode.DuringBooking -> SearchContext(
            mode.booking.id,
            mode.booking.parkingId,
            mode.booking.startDate.toString(),
            mode.booking.endDate.toString(),
        )
        is VelriVoFragment.VelriVoMode.InSearchFlow -> SearchContext(
            mode.bookingId,
            mode.locationId,
            mode.startRental,
            mode.syveFen,
        )
    }

    /**
     * Loads the charging points of [type] ("all" or "fast") within the presenter's radius around
     * [position]. Invalid points are logged and dropped; a failure is reported as PlaceList.
     */
    fun loadChargingPoints(position: LatLng, type: String) {
        val presenter = presenter as VelriVoPresenter
        val mode = presenter.getChargerMode()
        val context = searchContext(mode)
        presenter.coroutineScope.launch(Dispatchers.Main) {
            try {
                val response = chargerService.chargerList(
                    mode.vehicleCode,
                    position.latitude,
                    position.longitude,
                    presenter.getRadius(),
                    type,
                    context.bookingId,
                    context.locationId,
                    context.from,
                    context.to,
                )
                // An empty response yields an empty list.
                val validPoints = mutableListOf<ChargingPoint>()
                response?.chargingPoints?.forEach {
                    if (!it.isValid()) {
                        CrashlyticsUtil.logException(Exception("Charging point non valid = $it"))
                    } else {
                        validPoints.add(it)
                    }
                }
                presenter.setChargingPoints(validPoints)
            } catch (e: Exception) {
                presenter.handleError(VelriVoError.PlaceList(e))
            }
        }
    }

    /**
     * Loads the charging equipments of the given charger products. If one request fails, the others
     * are cancelled and the failure is reported as PlaceDetail.
     */
    fun loadChargingServices(chargerIds: List<String>) {
        val presenter = presenter as VelriVoPresenter
        val mode = presenter.getChargerMode()
        val context = searchContext(mode)
        presenter.coroutineScope.launch(Dispatchers.Main) {
            try {
                val services = coroutineScope {
                    val deferreds = chargerIds.map {
                        async(Dispatchers.IO) {
                            chargerService.chargerDetail(
                                it,
                                mode.vehicleCode,
                                context.bookingId,
                                context.locationId,
                                context.from,
                                context.to,
                            )
                        }
                    }
                    // Results keep the order of the ids.
                    deferreds.awaitAll().mapNotNull { it?.chargerDetail }.flatten()
                }
                presenter.showChargerDetails(services)
            } catch (e: Exception) {
                presenter.handleError(VelriVoError.PlaceDetail(e))
            }
        }
    }
}
