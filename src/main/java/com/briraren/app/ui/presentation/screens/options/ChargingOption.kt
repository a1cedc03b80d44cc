/*
 * Charging is either free or paid, paid also carrying price per mileage and its unit as text; both
 * report the Tesla-only flag.
 */
package com.briraren.app.ui.presentation.screens.options

sealed class ChargingOption {
    data class Free(val onlyShowTeslaCharger: Boolean) : ChargingOption() {
        override fun isOnlyShowTeslaCharger(): Boolean = onlyShowTeslaCharger
    }
    data class Paid(val onlyShowTeslaCharger: Boolean, val chargePricePerMileage: String, val mileageUnit: String) : ChargingOption() {
        override fun isOnlyShowTeslaCharger(): Boolean = onlyShowTeslaCharger
    }

    abstract fun isOnlyShowTeslaCharger(): Boolean
}
