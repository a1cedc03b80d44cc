/*
 * Supplies the LorriVia screen with search-funnel and location data. Locations,
 * ConfigurationLoader and SearchManager are each fetched once, on first use, from the Koin scope
 * "environmentScope", which getOrCreateScope creates if it does not exist yet. The SearchManager
 * gives the selected parking and the start date, Locations gives time zones and agglomeration
 * names, and updateDates writes new dates back into the SearchManager.
 */
package com.briraren.app.ui.presentation.screens.lorrivia

import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.manager.Locations
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.model.server.Parking
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.DateUtil
import org.joda.time.DateTime
import org.joda.time.Hours
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.qualifier.named

class LorriViaDataProvider : BaseDataProvider<LorriViaDef.IPresenter>(), LorriViaDef.IDataProvider {

    private val locations: Locations by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<Locations>()
    }

    private val configurationLoader: ConfigurationLoader by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<ConfigurationLoader>()
    }

    private val searchManagerLazy: SearchManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<SearchManager>()
    }

    /**
     * Returns null unless the current search location is a SelectedStation.
     */
    fun getSelectedParking(): Parking? {
        val searchManager = getSearchManager()
        val location = searchManager.searchLocation
        val station = location as? SearchManager.SearchLocation.SelectedStation
        return station?.parking
    }

    fun getSearchManager(): SearchManager {
        return searchManagerLazy
    }

    fun logLocations() {
        CrashlyticsUtil.log("searchLocation=" + getSearchManager().searchLocation)
    }

    fun selectedParking(): Parking? = getSelectedParking()

    fun locations(): Locations = locations

    /**
     * The start date of the current search funnel.
     */
    fun originalStartDate(): DateTime? = getSearchManager().startDate

    /**
     * The date expressed in the time zone of the location; a missing date falls back on the
     * funnel's date.
     */
    fun resolveDate(date: DateTime?, locationId: String): DateTime {
        val searchManager = getSearchManager()
        // The fallback order is the given date, then the funnel's start date, then the current
        // time.
        val value = date ?: searchManager.startDate ?: DateTime.now()
        // The chosen date is moved into the time zone that Locations reports for locationId.
        return DateUtil.withTimeZone(value, locations.timeZone(locationId))
    }

    fun formatHoursBetween(start: DateTime, end: DateTime): String =
        Math.abs(Hours.hoursBetween(start, end).hours).toString()

    /**
     * The agglomeration of the parking, or its city when it has none.
     */
    fun describeLocation(parking: Parking): String =
        locations.getAgglomerationNameForParking(parking.id).ifBlank { parking.city }

    /**
     * Start, end and searchDates are set together so the SearchManager holds the same pair in all
     * three fields.
     */
    override fun updateDates(startDate: DateTime, endDate: DateTime) {
        getSearchManager().apply {
            this.startDate = startDate
            this.endDate = endDate
            searchDates = SearchManager.SearchDates(startDate, endDate)
        }
    }
}
