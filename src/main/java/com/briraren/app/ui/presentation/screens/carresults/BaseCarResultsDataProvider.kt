/*
 * Supplies the car results screen with data drawn from the injected search manager, location
 * lookups and loaded configuration, and reports back to its presenter. bookingLocation is rebuilt
 * from the search manager's current search location on every read, while country is resolved only
 * once, when the provider is constructed. refreshVehicles reloads the initial configuration on the
 * presenter's coroutine scope and then calls either onVehiclesRefreshed or showError.
 * selectVehicleResult stores the chosen vehicle in the search manager, may track the choice, and
 * then reselects the search location to match the result.
 */
package com.briraren.app.ui.presentation.screens.carresults

import com.briraren.app.core.util.injectFromUserScope
import com.briraren.app.core.util.injectFromEnvironmentScope
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.manager.Locations
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.model.BookingLocation
import com.briraren.app.core.model.VehicleResult
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.model.server.Parking
import com.briraren.app.core.model.server.SearchResult
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.request.InitService
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.DateUtil
import com.briraren.app.core.util.PriceUtil
import com.briraren.presentation.provider.BaseDataProvider
import com.leanplum.Leanplum
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.ErrorLogger
import org.joda.time.DateTime
import org.joda.time.Days

class BaseCarResultsDataProvider :
    BaseDataProvider<BaseCarResultsDef.IPresenter>(), BaseCarResultsDef.IDataProvider {

    private val restServiceProvider: RestServiceProvider by injectFromEnvironmentScope()
    private val locations: Locations by injectFromEnvironmentScope()
    private val searchManagerInstance: SearchManager by injectFromEnvironmentScope()
    val configurationLoader: ConfigurationLoader by injectFromEnvironmentScope()
    protected val analyticsManager: AnalyticsManager by injectFromEnvironmentScope()
    protected val userManager: UserManager by injectFromUserScope()

    /**
     * Computed once at construction from the location selected at that moment, so later location
     * changes do not update it; falls back to the default country when no agglomeration is found
     * or no configured country has that agglomeration's code.
     */
    val country: Init.Country =
        locations.findAgglomeration(bookingLocation)
            ?.let { agglomeration ->
                configurationLoader.countries.find { it.code == agglomeration.country }
                    ?: Init.Country.default
            }
            ?: Init.Country.default

    /**
     * A getter with no backing field, so it is safe to read from the country initializer above; a
     * delivery address with a null id becomes an empty id.
     */
    val bookingLocation: BookingLocation
        get() = when (val location = getSearchManager().searchLocation) {
            is SearchManager.SearchLocation.SelectedStation -> BookingLocation.Station(location.parking)
            is SearchManager.SearchLocation.SelectedAddress -> BookingLocation.Delivery(location.deliveryId.orEmpty(), location.address)
            null -> BookingLocation.Unknown
        }

    fun getCarModelCharacteristics(): Init.CarModelCharacteristics? = configurationLoader.bodyworkCharacteristic

    /**
     * The id is treated as a parking id when looking up the agglomeration whose time zone the time
     * is converted to.
     */
    fun convertToLocationTime(locationId: String, time: DateTime?): DateTime {
        return DateUtil.toAgglomerationTime(time, locations.findAgglomerationByParkingId(locationId))
    }

    fun getParkingById(locationId: String): Parking? = locations.findParkingById(locationId)

    fun formatPrice(result: SearchResult.Result): String {
        // Total divided by the per-day price gives the rental length in days, e.g. 30000 / 10000 =
        // 3.0.
        val duration = result.price.total.toFloat() / result.price.day
        // Dividing the total by that length gives back the per-day amount, e.g. 30000 / 3.0 =
        // 10000, so the formatted price is per day rather than the total.
        return PriceUtil.formatPrice(
            (result.price.total / duration).toInt(),
            result.currency
        )
    }

    fun getSearchManager(): SearchManager {
        return searchManagerInstance
    }

    fun getCarModel(vehicleCode: String) = configurationLoader.findVehicle(vehicleCode)

    /**
     * With a station selected, true only when its parking differs from the result's; with no
     * parking or no location, false; with an address selected, true whenever the result comes from
     * any parking.
     */
    fun isOtherLocation(searchResult: SearchResult.Result): Boolean {
        return when (val selectedLocation = getSearchManager().searchLocation) {
            is SearchManager.SearchLocation.SelectedStation -> {
                selectedLocation.parking?.let { it.id != searchResult.parkingId } ?: false
            }
            is SearchManager.SearchLocation.SelectedAddress -> {
                searchResult.parkingId != null
            }
            else ->
                false
        }
    }

    fun refreshVehicles() {
        CrashlyticsUtil.log("[CarResultsDataProvider] Force refreshing the initial config")
        presenter.coroutineScope.launch(context = Dispatchers.Main) {
            try {
                // The no-cache header asks for a fresh init response instead of a cached one;
                // onVehiclesRefreshed runs only after applyInit returns, and any throwable from
                // the request or apply goes to showError instead.
                configurationLoader.applyInit(
                    restServiceProvider.getService(InitService::class.java).getWithHeaders(hashMapOf(Pair("header_no_cache", true.toString()))),
                    true
                )
                presenter.onVehiclesRefreshed()
            } catch (throwable: Throwable) {
                presenter.showError(throwable)
            }
        }
    }

    fun selectVehicleResult(searchResult: SearchResult.Result) {
        val startTime = getSearchManager().startDate
        val endTime = getSearchManager().endDate

        // Tracking needs both dates, enabled analytics, and a parking and agglomeration found for
        // the result; the vehicle is stored below in every case.
        if (startTime != null && endTime != null) {
            val location = bookingLocation
            val proType = getSearchManager().getSearchProfileType().apiValue()
            // Tracks the car choice only when analytics tracking is enabled
            if (analyticsManager.isAnalyticsEnabled) {
                val duration = searchResult.price.total.toFloat() / searchResult.price.day
                // Whole days from now until the start, truncated, e.g. 2.7 days ahead gives 2; a
                // start already passed gives 0 or a negative count.
                val anticipation = Days.daysBetween(DateTime(), startTime).days
                val parking = analyticsManager.locations.findParkingById(searchResult.parkingId)
                if (parking != null) {
                    val agglomeration = analyticsManager.locations.findAgglomerationByParkingId(parking.id)
                    if (agglomeration != null) {
                        val deliveryOption = if (location is BookingLocation.Delivery) 1 else 0
                        Leanplum.track(
                            "search_booking_car_choice",
                            hashMapOf(
                                "booking_type" to proType,
                                "station_type" to parking.type,
                                "station_name" to parking.stationName,
                                "agglomeration" to agglomeration.name,
                                "country" to agglomeration.country,
                                "start_date" to startTime.toString("yyyy-MM-dd'T'HH:mm:ssZZ"),
                                "end_date" to endTime.toString("yyyy-MM-dd'T'HH:mm:ssZZ"),
                                "car_model" to searchResult.carModelCode,
                                "amount" to searchResult.price.total / 100.0,
                                "currency" to searchResult.currency,
                                "duration" to duration,
                                "anticipation" to anticipation,
                                "delivery_option" to deliveryOption
                            )
                        )
                    }
                }
            }
        }

        // Set before the location is reselected, and whether or not tracking ran.
        getSearchManager().vehicleResult = VehicleResult(getCarModel(searchResult.carModelCode), searchResult)
        // A result with no parking id is a delivery result, so the current search location is
        // selected again as it stands.
        if (searchResult.parkingId == null) {
            getSearchManager().searchLocation?.let { deliveryLocation ->
                CrashlyticsUtil.log("CarResult - Select delivery=$deliveryLocation}")
                getSearchManager().selectSearchLocation(deliveryLocation)
            }
        } else {
            // The else branch only runs with a non-null parking id; if no parking matches it, the
            // failure is logged and the search location is left unchanged.
            getParkingById(searchResult.parkingId!!)?.let {
                CrashlyticsUtil.log("CarResult - Select parking={name=${it.name} id=${it.id}}")
                getSearchManager().selectSearchLocation(SearchManager.SearchLocation.SelectedStation(it))
            } ?: ErrorLogger.log("CarResult - Unable to Select parking={id=${searchResult.parkingId}}")
        }
    }
}
