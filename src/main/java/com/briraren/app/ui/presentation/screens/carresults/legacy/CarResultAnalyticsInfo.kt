/*
 * Immutable holder of a car model code, an sbf string and a nullable position.
 */
package com.briraren.app.ui.presentation.screens.carresults.legacy

data class CarResultAnalyticsInfo(
        val carModelCode: String,
        val sbf: String,
        val carModelPosition: Int?
)
