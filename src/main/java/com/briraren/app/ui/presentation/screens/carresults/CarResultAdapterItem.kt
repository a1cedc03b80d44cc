/*
 * Models each row the car-results list can show as a sealed hierarchy, so a when over the type
 * covers every case: section headings, a filter strip, an empty-result notice and a car row that
 * pairs a search result with its vehicle.
 */
package com.briraren.app.ui.presentation.screens.carresults

import android.content.Context
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.model.server.Parking
import com.briraren.app.core.model.server.SearchResult
import com.briraren.app.core.model.server.Vehicle
import com.briraren.app.ui.presentation.screens.quanorel.HomeVehicleFilter
import com.virtuo.customer.R
import org.joda.time.DateTime

sealed class CarResultAdapterItem {

    data class SectionTitle(val title: String) : CarResultAdapterItem()

    data class SectionSubtitle(val subtitle: String) : CarResultAdapterItem()

    data class FiltersSection(val filters: List<HomeVehicleFilter>) : CarResultAdapterItem()

    data class NoCarsFoundSection(val title: String) : CarResultAdapterItem()

    data class CarResultItem(
        val result: SearchResult.Result,
        val vehicle: Vehicle,
        val bodyworkType: Init.CarModelCharacteristicsAttribute?,
        val nearestResultsMode: NearestResultsMode
    ) : CarResultAdapterItem() {
        /**
         * An electric vehicle gets the localized electric label whatever its bodywork; otherwise
         * the bodywork's raw name is used, or an empty string when bodyworkType is null.
         */
        fun vehicleTypeLabel(context: Context): String = when {
            vehicle.isElectric -> context.getString(R.string.home_vehicle_electric)
            else -> bodyworkType?.rawName.orEmpty()
        }
    }

    /**
     * Tells a car row how nearest results were matched: by a date range, by a station whose
     * parking may be null, or neither.
     */
    sealed class NearestResultsMode {
        object None : NearestResultsMode()
        data class Date(val from: DateTime, val to: DateTime) : NearestResultsMode()
        data class Station(val parking: Parking?) : NearestResultsMode()
    }
}
