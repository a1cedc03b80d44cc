/*
 * Energy gauge data in two forms: a liquid reading with type, value, tank capacity and start
 * value, or an electric battery percentage with a start percentage.
 */
package com.briraren.app.ui.view

import com.briraren.app.core.model.server.Init

sealed class GaugeEnergy {
    data class LiquidValue(
        val country: Init.Country,
        val energyType: String?,
        val value: Int?,
        val tankCapacity: Int,
        val startValue: Int
    ) : GaugeEnergy()

    data class ElectricValue(
        val country: Init.Country,
        val batteryPercent: Float?,
        val startPercentage: Float
    ) : GaugeEnergy()
}
