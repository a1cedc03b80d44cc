package com.briraren.app.ui.compose.calendar.model

import java.time.YearMonth

/**
 * Represents a month, with its [yearMonth] and all [weeks] in the current month.
 */
data class Month(
    val yearMonth: YearMonth,
    val weeks: List<Week>
)
