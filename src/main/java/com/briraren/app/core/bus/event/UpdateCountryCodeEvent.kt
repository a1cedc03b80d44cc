/*
 * Holds a non-null country code string, compared by value.
 */
package com.briraren.app.core.bus.event

data class UpdateCountryCodeEvent(
    val countryCode: String
)
