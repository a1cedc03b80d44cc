/*
 * Holds the start and end dates as display strings that are already formatted.
 */
package com.briraren.app.ui.view

data class InteractiveBookingHeaderSearchDates(
    val startDate: String,
    val endDate: String
)
