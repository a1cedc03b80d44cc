/*
 * Holds a calendar's selected date range and display settings: containsDate tests a date against
 * the range, withSelectedDates returns updated copies, and autoscrollType is mutable state beside
 * the constructor fields.
 */
package com.briraren.app.ui.compose.calendar.model

import java.time.LocalDate

data class CalendarUiState(
        val selectedStartDate: LocalDate? = null,
        val selectedEndDate: LocalDate? = null,
        val animateDirection: AnimationDirection? = null,
        val currentDate: LocalDate,
        val maxEndDate: LocalDate? = null,
        val searchWindowInMonths: Int = 12
){
    /**
     * Declared in the body, so copy() resets it to NONE and equals() ignores it.
     */
    var autoscrollType: CalendarAutoscrollType = CalendarAutoscrollType.NONE

    fun containsDate(date: LocalDate): Boolean {
        val localDateStart = selectedStartDate ?: return false
        if (localDateStart == date) {
            return true
        }
        val localDateEnd = selectedEndDate ?: return false
        // Inclusive: start 3rd, end 5th match the 3rd, 4th and 5th.
        return !(date.isBefore(localDateStart) || date.isAfter(localDateEnd))
    }

    fun withSelectedDates(
            startDate: LocalDate?,
            endDate: LocalDate?,
    ): CalendarUiState = if (endDate == null) {
        // A null end keeps the current end date.
        copy(selectedStartDate = startDate)
    } else {
        copy(
                selectedStartDate = startDate,
                selectedEndDate = endDate
        )
    }

    enum class CalendarAutoscrollType {
        NONE,

        START,

        END;

        val forceScrollToPosition: Boolean
            get() = this != NONE
    }
}
