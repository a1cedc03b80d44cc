/*
 * Converts between kilometres and miles and formats distances as localized strings, choosing the
 * unit from an Init.Country's isKm flag. A country is found by matching its code in the given
 * list, and Init.Country.createDefault() is used when nothing matches. formatMileage and
 * formatMileageForCountryCode keep the number as given and change only the unit label.
 * formatMileageWithCountryCode scales its input instead, showing small values in metres or feet
 * and larger ones in km or miles.
 */
package com.briraren.app.core.util

import android.content.Context
import com.briraren.app.core.model.server.Init
import com.virtuo.customer.R
import kotlin.math.roundToInt
import kotlin.math.roundToLong

class MileageUtil {
    companion object {

        /**
         * Format the mileage according to the country
         */
        fun formatMileage(mileage: Int, country: Init.Country, context: Context): String =
            formatMileageWithCountry(mileage, country, context)

        /** Kilometres as whole miles. */
        fun kilometersToMiles(kilometers: Number): Int = (kilometers.toDouble() / 1.609344).roundToInt()

        /**
         * Gives the same result as kilometersToMiles.
         */
        fun toMiles(kilometers: Number): Int = kilometersToMiles(kilometers)

        /** Miles as whole kilometres. */
        fun convert(miles: Int): Long = (miles * 1.609344).roundToLong()

        /**
         * The number is not converted, only labelled. getQuantityString uses mileage both to pick
         * the plural form and as the format argument.
         */
        fun formatMileageWithCountry(mileage: Int, country: Init.Country, context: Context): String {
            return if (country.isKm)
                context.getString(R.string.x_km, mileage)
            else
                context.resources.getQuantityString(R.plurals.x_miles, mileage, mileage)
        }

        /**
         * Format the mileage according to the countryCode from the app configuration.
         */
        fun formatMileageForCountryCode(mileage: Int, countryCode: String, countries: List<Init.Country>, context: Context): String {
            // An unknown country code falls back to Init.Country.createDefault().
            return formatMileageWithCountry(mileage, countries.firstOrNull {
                it.code == countryCode
            } ?: Init.Country.createDefault(), context)
        }

        /**
         * Format the mileage according to the countryCode.
         */
        fun formatMileageWithCountryCode(mileage: Int, countryCode: String?, countries: List<Init.Country>, context: Context): String {
            // A null countryCode matches only a country whose code is null; otherwise the default
            // country is used.
            val country = countries.firstOrNull {
                it.code == countryCode
            } ?: Init.Country.createDefault()
            if (country.isKm) {
                // Values under 1000 are shown as metres. Larger values are divided by 1000 with
                // integer division, so 2500 becomes 2 km.
                return if (mileage < 1000) {
                    context.getString(R.string.x_m, mileage)
                } else {
                    context.getString(R.string.x_km, mileage / 1000)
                }
            } else {
                // 1 m = 3.28084 feet
                return if (mileage < 1630) {
                    // toInt truncates the result, so 500 becomes 1640.42 and is shown as 1640.
                    context.getString(R.string.x_feets, (mileage * 3.28084).toInt())
                } else {
                    // Integer division by 1630 truncates, so 5000 gives 3 and 1630 gives 1.
                    val miles = mileage / 1630
                    context.resources.getQuantityString(R.plurals.x_miles, miles, miles)
                }
            }
        }
    }
}
