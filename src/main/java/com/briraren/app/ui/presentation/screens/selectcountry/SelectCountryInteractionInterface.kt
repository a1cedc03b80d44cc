/*
 * Receives the country code of the row tapped in the list.
 */
package com.briraren.app.ui.presentation.screens.selectcountry

interface SelectCountryInteractionInterface {
    fun onCountrySelected(countryCode: String)
}
