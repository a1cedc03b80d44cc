/*
 * Holds a car model code, sbf and optional list position for analytics.
 */
package com.briraren.app.ui.presentation.screens.carresults

data class CarResultAnalyticsInfo(
    val carModelCode: String,
    val sbf: String,
    val carModelPosition: Int?
)
