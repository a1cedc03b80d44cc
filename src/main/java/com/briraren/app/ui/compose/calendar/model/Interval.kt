package com.briraren.app.ui.compose.calendar.model

import java.time.LocalDate

/**
 * Represent an interval period between two dates ([start] and [end])
 */
internal data class Interval(
    val start: LocalDate,
    val end: LocalDate
) {
    /**
     * Define if the given date is contains into the interval or not. The date is considered as
     * included if it's after or equals to the [start] and before to the [end].
     */
    fun contains(date: LocalDate): Boolean {
        // Start is inclusive and end exclusive, so start plus 7 days covers seven days. Equal ISO
        // strings mean equal dates.
        return (start.toString() == date.toString() || date.isAfter(start)) && date.isBefore(end)
    }
}
