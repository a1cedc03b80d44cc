package com.briraren.app.ui.presentation.screens.insurances

import com.briraren.app.core.model.server.Option

/** Per-day and total price change, in the booking's minor currency unit. */
data class PriceDifference(val pricePerDay: Int, val totalPrice: Int)

/**
 * What changing protection costs: the new options (protection and its add-on) minus the booked
 * ones; negative when the change is cheaper.
 */
fun calculatePriceDifference(
    existingOption: Option,
    newOption: Option?,
    existingIncoOption: Option?,
    newIncoOption: Option?,
): PriceDifference {
    val oldOptions = listOfNotNull(existingOption, existingIncoOption)
    val newOptions = listOfNotNull(newOption, newIncoOption)
    return PriceDifference(
        pricePerDay = newOptions.sumOf { it.price.day } - oldOptions.sumOf { it.price.day },
        totalPrice = newOptions.sumOf { it.price.total } - oldOptions.sumOf { it.price.total },
    )
}
