/*
 * Names the parking list's sections and turns each into header text. The base version looks up
 * titleResId as a string. NewStations picks a plural form from its count, and CitiesList returns
 * its city name.
 */
package com.briraren.app.ui.presentation.screens.selectparking

import android.content.Context
import com.virtuo.customer.R

sealed class ParkingSectionName(val titleResId: Int) {
    open fun resolveTitle(context: Context): String {
        return context.getString(titleResId)
    }

    object Favourites : ParkingSectionName(R.string.favortite_locations)

    object Search : ParkingSectionName(R.string.results)

    object StationsNearby : ParkingSectionName(R.string.nearest_locations)

    data class NewStations(
        val numberOfNewStations: Int
    ) : ParkingSectionName(R.plurals.new_locations) {
        override fun resolveTitle(context: Context): String {
            return context.resources.getQuantityString(titleResId, numberOfNewStations)
        }
    }

    data class CitiesList(
        val cityName: String
    ) : ParkingSectionName(-1) {
        override fun resolveTitle(context: Context): String {
            return cityName
        }
    }
}
