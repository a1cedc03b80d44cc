/*
 * Converts results from the Android geocoder and the Places SDK into UserAddress values, and the
 * file is exposed to Java under the class name UserAddressKt.
 */
@file:JvmName("UserAddressKt")

package com.briraren.app.core.model

import android.location.Address

import com.google.android.libraries.places.api.model.Place

fun Address.fromAndroidAddress() : UserAddress {
    // Joins street number and street name with a space and skips nulls, so if both are null the
    // line is empty. Other missing parts become empty strings, so the result can fail isComplete.
    val addressLine = arrayOf(subThoroughfare, thoroughfare).filterNotNull().joinToString(" ")
    val city = locality ?: ""
    val zipCode = postalCode ?: ""
    val country = countryCode ?: ""

    return UserAddress(addressLine, city, zipCode, country)
}

fun Place.fromPlace() : UserAddress? {
    val list = addressComponents?.asList()

    val lineOne = list?.firstOrNull { it.types.contains("street_number") }?.name
    val lineTwo = list?.firstOrNull { it.types.contains("route") }?.name

    val addressLine = arrayOf(lineOne, lineTwo).filterNotNull().joinToString(" ")

    // city can be either defined as 'locality' or 'postal_town'
    val city = list?.firstOrNull { it.types.contains("locality") }?.name
            ?: list?.firstOrNull { it.types.contains("postal_town") }?.name

    val zipCode = list?.firstOrNull { it.types.contains("postal_code") }?.name
    val country = list?.firstOrNull { it.types.contains("country") }?.shortName

    // Returns null unless all four parts are non-blank, which guarantees the non-null assertions
    // below succeed.
    return if(addressLine.isNotBlank() && city.isNullOrBlank().not()
            && zipCode.isNullOrBlank().not() && country.isNullOrBlank().not()) {
        UserAddress(addressLine, city!!, zipCode!!, country!!)
    } else null
}
