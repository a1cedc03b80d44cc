package com.briraren.app.core.util

import android.content.Context
import com.briraren.app.core.model.server.Init
import com.virtuo.customer.R

class MileageUtil {
    companion object {

        /**
         * Format the mileage according to the country
         */
        fun formatMileageWithCountry(mileage: Int, country: Init.Country, context: Context): String {
            // The mileage is also passed as the plural quantity, so the miles string agrees with
            // the number.
            return if (country.isMetric)
                context.getString(R.string.x_km, mileage)
            else
                context.resources.getQuantityString(R.plurals.x_miles, mileage, mileage)
        }

        /**
         * Format the mileage according to the countryCode from the app configuration.
         */
        fun formatMileageForCountryCode(mileage: Int, countryCode: String, countries: List<Init.Country>, context: Context): String {
            // An unknown country code falls back to Init.Country.default().
            return formatMileageWithCountry(mileage, countries.firstOrNull {
                it.code == countryCode
            } ?: Init.Country.default(), context)
        }

        /**
         * Format the mileage according to the countryCode.
         */
        fun formatMileageWithCountryCode(mileage: Int, countryCode: String?, countries: List<Init.Country>, context: Context): String {
            val country = countries.firstOrNull {
                it.code == countryCode
            } ?: Init.Country.default()
            if (country.isMetric) {
                // Here the value is in metres. Below 1000 it is shown as metres, otherwise as
                // whole kilometres by integer division, e.g. 2500 -> 2 km.
                return if (mileage < 1000) {
                    context.getString(R.string.x_m, mileage)
                } else {
                    context.getString(R.string.x_km, mileage / 1000)
                }
            } else {
                // 1 m = 3.28084 feet
                return if (mileage < 1630) {
                    context.getString(R.string.x_feets, (mileage * 3.28084).toInt())
                } else {
                    val miles = mileage / 1630
                    context.resources.getQuantityString(R.plurals.x_miles, miles, miles)
                }
            }
        }
    }
}
