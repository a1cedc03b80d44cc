package com.briraren.app.ui.presentation.screens.quanorel

import com.briraren.app.core.model.server.Init
import com.briraren.app.core.model.server.Vehicle

/** A car of the home carousel with its bodywork attribute and whether it is rented in the user's country. */
data class HomeCarItem(
    val vehicle: Vehicle,
    val bodywork: Init.CarModelCharacteristicsAttribute?,
    val country: String
) {
    val isAvailableInCountry: Boolean
        get() = vehicle.isAvailableInCountry(country)
}
