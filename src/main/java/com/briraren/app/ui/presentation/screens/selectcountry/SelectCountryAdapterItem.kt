/*
 * Pairs a country with whether its row shows the phone indicator, hidden by default.
 */
package com.briraren.app.ui.presentation.screens.selectcountry

import com.briraren.app.core.model.VirtuoCountry

data class SelectCountryAdapterItem internal constructor (
    val virtuoCountry: VirtuoCountry,
    val showPhoneIndicator: Boolean = false
)
