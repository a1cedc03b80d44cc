/*
 * Supplies the parking-selection screen with data from the environment-scoped Locations,
 * ConfigurationLoader and SearchManager, each resolved lazily from a Koin scope that is created on
 * first use. Constructing the provider clears the search manager's result. Country rows come from
 * agglomerations that have at least one visible location. Parking lists drop hidden parkings and,
 * when a position is given, are sorted by distance and given a formatted distance string built
 * with the presenter's context.
 */
package com.briraren.app.ui.presentation.screens.selectparking

import android.location.Location
import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.manager.Locations
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.model.server.Parking
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.util.VPreference
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.presentation.provider.BaseDataProvider
import com.virtuo.customer.R
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import retrofit2.Call
import java.util.Locale

class SelectParkingDataProvider : BaseDataProvider<SelectParkingDef.IPresenter>(), SelectParkingDef.IDataProvider {

    var pendingCall: Call<*>? = null

    /**
     * Each of these dependencies is fetched from the "environmentScope" scope when first accessed,
     * and the scope is created if it does not exist yet.
     */
    val locations: Locations by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<Locations>()
    }
    val restServiceProvider: RestServiceProvider by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<RestServiceProvider>()
    }
    val configurationLoader: ConfigurationLoader by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<ConfigurationLoader>()
    }
    private val searchManager: SearchManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<SearchManager>()
    }

    val preferences: VPreference by inject()

    init {
        // This runs at construction, which also forces searchManager to be resolved from the
        // scope.
        searchManager.clearResult()
    }

    /**
     * Builds one row per distinct country code, in agglomeration order, and skips agglomerations
     * whose locations are all hidden. A row is marked selected when its code equals the argument.
     */
    fun buildCountryItems(selectedAgglomerationName: String?): ArrayList<ParkingAdapterItem.CountryParking> {
        val countries = ArrayList<ParkingAdapterItem.CountryParking>()
        val agglomerationSortHidden = locations.agglomerationsArray.filter { a -> a.locations.any { !it.isHidden } }
        agglomerationSortHidden.forEach {
            val code = it.country
            // This linear duplicate check keeps only the first agglomeration per country, so two
            // agglomerations in FR give a single FR row.
            if (countries.all { country -> country.countryCode != code }) {
                // Pairing an empty language with the code gives the country's name in the device's
                // default locale.
                val countryName = Locale("", code).displayName
                val selected = it.country == selectedAgglomerationName
                countries.add(ParkingAdapterItem.CountryParking(code, countryName, selected))
            }
        }
        return countries
    }

    /**
     * Returns the country code of the first agglomeration that holds a location whose id equals
     * name. It returns an empty string when nothing matches, including when name is null.
     */
    fun findAgglomerationName(name: String?): String {
        for (agglomeration in locations.agglomerationsArray) {
            if (agglomeration.locations.any { it.id == name }) {
                return agglomeration.country
            }
        }
        return ""
    }

    /**
     * Without a position, this returns the visible parkings in their original order and leaves
     * their distance text untouched.
     */
    fun getParkings(myLocation: Location?): List<Parking> {
        val parkingSortHidden = locations.allParkings.filter { !it.isHidden }
        myLocation?.let {
            // Nearest parkings first
            val sortedParkings = parkingSortHidden.sortedWith(Comparator { p1: Parking, p2: Parking ->
                p1.toLocation().distanceTo(it).compareTo(p2.toLocation().distanceTo(it))
            })
            sortedParkings.forEach { parking ->
                val separationMeters = parking.toLocation().distanceTo(it).toInt()
                // The presenter must be a SelectParkingPresenter. The unit system comes from the
                // pricing rule that matches its country code, and falls back to a default country
                // when none matches.
                val location = (presenter as SelectParkingPresenter).countryCode
                val country = configurationLoader.pricingRules.firstOrNull { it.code == location } ?: Init.Country.createDefault()
                // All values use integer division: 800 m gives 800/80 = 10 for the short-distance
                // plural, and 5400 m gives 5 in km or 5400/1630 = 3 in miles. The context!! call
                // throws if the presenter has no context.
                parking.displayableDistanceToMe =
                    if (separationMeters < 2000) {
                        val cycles = separationMeters / 80
                        (presenter as BasePresenter<*, *>).context!!.resources.getQuantityString(R.plurals.x_min_feet, cycles, cycles)
                    } else {
                        if (country.isKm) {
                            (presenter as BasePresenter<*, *>).context!!.getString(R.string.x_km, separationMeters / 1000)
                        } else {
                            val mileage = separationMeters / 1630
                            (presenter as BasePresenter<*, *>).context!!.resources.getQuantityString(R.plurals.x_miles, mileage, mileage)
                        }
                    }
            }
            return sortedParkings
        }
        return parkingSortHidden
    }
}
