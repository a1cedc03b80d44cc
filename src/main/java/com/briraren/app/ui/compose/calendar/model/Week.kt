/*
 * Identifies one calendar week row by its offset within a month.
 */
package com.briraren.app.ui.compose.calendar.model

import java.time.YearMonth

/**
 * Week start is yearMonth.atDay(1).plusWeeks(number), so number 0 starts on the 1st.
 */
data class Week(
    val number: Int,
    val yearMonth: YearMonth
)
