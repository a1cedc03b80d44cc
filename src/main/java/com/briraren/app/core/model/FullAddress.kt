/*
 * Base for Parcelable addresses whose subclasses supply the five parts. From those parts it
 * derives a street line, a city line, and a one-line address joining the two.
 */
package com.briraren.app.core.model

import android.os.Parcelable

abstract class FullAddress : Parcelable {
    abstract val street: String?
    abstract val streetNumber: String?
    abstract val city: String?
    abstract val countryCode: String?
    abstract val postalCode: String?

    // Blank parts are left out; Italy and Spain put the number after the street
    open val streetAddress: String
        get() {
            val safeStreet = street?.takeIf { it.isNotBlank() }
            val safeStreetNumber = streetNumber?.takeIf { it.isNotBlank() }
            // For street "Via Roma" and number "5", countryCode "IT" gives "Via Roma; 5" and "FR"
            // gives "5, Via Roma".
            return if (countryCode == "IT" || countryCode == "ES") {
                listOfNotNull(safeStreet, safeStreetNumber).joinToString("; ")
            } else {
                listOfNotNull(safeStreetNumber, safeStreet).joinToString(", ")
            }
        }

    open val cityLine: String
        get() {
            val safeCity = city?.takeIf { it.isNotBlank() }
            val safePostalCode = postalCode?.takeIf { it.isNotBlank() }
            // The city comes before the postal code, as in "Paris, 75001". When both parts are
            // blank, the result is an empty string.
            return listOfNotNull(safeCity, safePostalCode).joinToString(", ")
        }

    /** The whole address on one line. */
    val formattedAddress: String get() = fullAddress

    val fullAddress: String
        get() = arrayOf(streetAddress, cityLine).joinToString(" ")
}
