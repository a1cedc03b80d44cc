/*
 * Gives the car results screen its data lookups and records which search result the user picks.
 * Each manager is fetched from a Koin scope on first use. The `country` initializer runs when the
 * object is built, so building it already loads `locations`, `searchManager` and
 * `configurationLoader`. `selectResult` is the main path: it may send an analytics event, then
 * stores the chosen vehicle on the search manager and, when a parking is found, selects it as the
 * search location. The refresh handlers reach `configurationLoader` and `presenter` through this
 * object.
 */
package com.briraren.app.ui.presentation.screens.carresults

import logging.recordNonFatal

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
import com.briraren.app.core.model.server.Vehicle
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.DateUtil
import com.briraren.app.core.util.VLog
import com.briraren.presentation.provider.BaseDataProvider
import com.leanplum.Leanplum
import org.joda.time.DateTime
import org.joda.time.Days
import org.koin.core.qualifier.named

class CarResultsDataProvider : BaseDataProvider<CarResultsDef.IPresenter>(), CarResultsDef.IDataProvider {

    /**
     * Comes from the user scope, not the environment scope that the other managers below use.
     */
    private val userManager: UserManager by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<UserManager>()
    }
    val restService: RestServiceProvider by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<RestServiceProvider>()
    }

    private val locations: Locations by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<Locations>()
    }
    val searchManager: SearchManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<SearchManager>()
    }

    /**
     * Public because `RefreshVehiclesSuccessHandler` applies refreshed `Init` data through it.
     */
    val configurationLoader: ConfigurationLoader by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<ConfigurationLoader>()
    }
    val analyticsManager: AnalyticsManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }

    // Country of the searched agglomeration, or the default one when it can't be resolved
    val country: Init.Country = locations.findAgglomeration(searchManager.bookingLocation)?.let { agglomeration ->
        configurationLoader.pricingRules.find { country ->
            country.code == agglomeration.country
        } ?: Init.Country.createDefault()
    } ?: Init.Country.createDefault()

    /**
     * Looks up the agglomeration that owns the parking id and lets `DateUtil` shift `time` into
     * that agglomeration's time.
     */
    fun toLocationTime(locationId: String, time: DateTime): DateTime {
        val agglomeration = locations.findAgglomerationByParkingId(locationId)
        return DateUtil.toAgglomerationTime(time, agglomeration)
    }

    fun findParking(locationId: String): Parking? {
        return locations.findParkingById(locationId)
    }

    fun findVehicle(vehicleCode: String): Vehicle? {
        return configurationLoader.findVehicle(vehicleCode)
    }

    /**
     * Analytics tracking is optional, but the vehicle and station selection after it always runs.
     */
    fun selectResult(searchResult: SearchResult.Result) {
        val dateFrom = searchManager.searchDates?.startDate
        val dateTo = searchManager.searchDates?.endDate
        // The event is sent only when both search dates are known and analytics is enabled.
        if (dateFrom != null && dateTo != null) {
            val bookingLocation = searchManager.bookingLocation
            val proType = searchManager.getSearchProfileType().apiValue()
            if (analyticsManager.isAnalyticsEnabled) {
                // This is the number of days the total price covers: for example, an amount of
                // 12000 with 4000 per day gives 3.0.
                val duration = searchResult.price.amount.toFloat() / searchResult.price.amountPerDay
                // Counts whole days from now until the rental starts; it is negative when the
                // start date has already passed.
                val anticipation = Days.daysBetween(DateTime(), dateFrom).days
                val analyticsLocations = analyticsManager.locations
                // Uses the analytics manager's own location set. If no parking or agglomeration is
                // found there, no event is sent and nothing is logged.
                val parking = analyticsLocations.findParkingById(searchResult.locationId)
                if (parking != null) {
                    val agglomeration = analyticsLocations.findAgglomerationByParkingId(parking.id)
                    if (agglomeration != null) {
                        // Sent as 1 for a delivery booking and 0 for any other booking location.
                        val deliveryOption = if (bookingLocation is BookingLocation.Delivery) 1 else 0
                        // The `amount` field is the raw amount divided by 100.0, so 12000 is sent
                        // as 120.0.
                        Leanplum.track(
                            "search_booking_car_choice",
                            mapOf(
                                "booking_type" to proType,
                                "station_type" to parking.stationType,
                                "station_name" to parking.stationName,
                                "agglomeration" to agglomeration.name,
                                "country" to agglomeration.country,
                                "start_date" to dateFrom.toString("yyyy-MM-dd'T'HH:mm:ssZZ"),
                                "end_date" to dateTo.toString("yyyy-MM-dd'T'HH:mm:ssZZ"),
                                "car_model" to searchResult.vehicleCode,
                                "amount" to searchResult.price.amount / 100.0,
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
        // Stored even when `findVehicle` returns null, since `VehicleResult` takes the nullable
        // vehicle as is.
        searchManager.selectedVehicle = VehicleResult(findVehicle(searchResult.vehicleCode), searchResult)

        // A result with no location id leaves the search location unchanged.
        searchResult.locationId?.let { parkingId ->

            findParking(parkingId).let { parking ->
                if (parking != null) {

                    CrashlyticsUtil.log("CarResult - Select parking={name=${parking.name} id=${parking.id}}")
                    // Makes the chosen parking the current search location, so later booking steps
                    // use that station.
                    searchManager.selectSearchLocation(SearchManager.SearchLocation.SelectedStation(parking))

                } else {
                    // An unknown parking id is recorded as a non-fatal error, and the search
                    // location stays as it was.
                    CrashlyticsUtil.recordNonFatal("CarResult - Unable to Select parking={id=$parkingId}")
                }
            }
        }
    }
}
