/*
 * Lays out a scrolling month calendar as one lazy list: a weekday header, then for each month a
 * title item and one item per week row, then a trailing item. Every day cell reads the same UI
 * state for its selection colours and asks isSelectable whether it may be tapped, and taps go to
 * onDayClicked. When the state asks for it, an effect scrolls the list to the week of the
 * selection's start or end.
 */
package com.briraren.app.ui.compose.calendar

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.briraren.app.ui.compose.calendar.model.CalendarState
import com.briraren.app.ui.compose.calendar.model.CalendarUiState
import com.briraren.app.ui.util.textStyleResource
import com.virtuo.customer.R
import java.time.LocalDate
import java.time.format.TextStyle
import java.time.temporal.TemporalAdjusters
import java.time.temporal.WeekFields
import java.util.Locale

/** Weeks start on Monday, as in the calendar's week rows. */
val CALENDAR_STARTS_ON: WeekFields = WeekFields.ISO

/**
 * Month-by-month date picker: a row of weekday initials, then each month's title and week rows.
 * Days before the calendar's first day or after its last selectable day cannot be tapped.
 */
@Composable
fun Calendar(calendarState: CalendarState, onDayClicked: (LocalDate) -> Unit) {
    val uiState = calendarState.uiState.value
    val listState = rememberLazyListState()

    // A new selection may ask the list to bring its start or end week into view.
    LaunchedEffect(uiState) {
        // The effect restarts whenever uiState changes; without forceScrollToPosition the list
        // keeps the user's position.
        if (uiState.autoscrollType.forceScrollToPosition) {
            // END scrolls to the end date, or to the start date while no end has been picked.
            val date = if (uiState.autoscrollType == CalendarUiState.CalendarAutoscrollType.END) {
                uiState.selectedEndDate ?: uiState.selectedStartDate
            } else {
                uiState.selectedStartDate
            }
            val index = calendarState.indexOfWeek(date)
            // An index of zero or less leaves the list where it is.
            if (index > 0) listState.scrollToItem(index)
        }
    }

    LazyColumn(state = listState, modifier = Modifier.fillMaxWidth()) {
        item { WeekDaysHeader() }
        calendarState.months.forEach { month ->
            item {
                // The month name comes in the device locale with its first letter capitalised, for
                // example "March 2024" in English.
                val title = month.yearMonth.month.getDisplayName(TextStyle.FULL, Locale.getDefault())
                    .replaceFirstChar { it.titlecase(Locale.getDefault()) } + " " + month.yearMonth.year
                MonthHeader(title, Modifier.padding(horizontal = 16.dp, vertical = 12.dp))
            }
            month.weeks.forEach { week ->
                item {
                    // Adds week.number weeks to the month's 1st, then steps back to Monday: for
                    // March 2024, whose 1st is a Friday, week 0 starts on 26 February and week 1
                    // on 4 March.
                    val weekStart = week.yearMonth.atDay(1).plusWeeks(week.number.toLong())
                        .with(TemporalAdjusters.previousOrSame(CALENDAR_STARTS_ON.firstDayOfWeek))
                    Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp)) {
                        (0L until 7L).forEach { offset ->
                            val day = weekStart.plusDays(offset)
                            Box(Modifier.weight(1f).aspectRatio(1f), contentAlignment = Alignment.Center) {
                                // Days of the neighbouring months stay blank in this month's rows.
                                if (day.month == week.yearMonth.month) {
                                    Day(day, uiState, isSelectable(calendarState, uiState, day), onDayClicked)
                                }
                            }
                        }
                    }
                }
            }
        }
        item { CalendarItemContent(this) }
    }
}

/**
 * Both bounds are inclusive: the first day is minDate, else uiState.currentDate, and the last is
 * maxEndDate, else maxDate, with no upper bound when both are null. With bounds of 10 and 20 June,
 * both ends can be tapped but 9 and 21 June cannot.
 */
private fun isSelectable(state: CalendarState, uiState: CalendarUiState, day: LocalDate): Boolean {
    val first = state.minDate ?: uiState.currentDate
    val last = uiState.maxEndDate ?: state.maxDate
    return !day.isBefore(first) && (last == null || !day.isAfter(last))
}

@Composable
private fun Day(day: LocalDate, uiState: CalendarUiState, selectable: Boolean, onDayClicked: (LocalDate) -> Unit) {
    val selected = uiState.containsDate(day)
    // Start and end days are edges; the other days the state counts as selected get a lighter
    // fill.
    val edge = day == uiState.selectedStartDate || day == uiState.selectedEndDate
    // Edge is tested first, so a start or end day always gets the full fill.
    val background = when {
        edge -> colorResource(R.color.phoenix_cta_background_special)
        selected -> colorResource(R.color.phoenix_cta_background_special).copy(alpha = 0.3f)
        else -> Color.Transparent
    }
    // An edge day keeps its highlight text colour even when it lies outside the selectable range.
    val textColor = when {
        edge -> colorResource(R.color.phoenix_cta_text_special)
        selectable -> colorResource(R.color.phoenix_content_title)
        else -> colorResource(R.color.phoenix_cta_text_disabled)
    }
    // Padding comes before the clip and background, so neighbouring circles keep a gap; for days
    // outside the range the click is disabled, not hidden.
    Box(
        modifier = Modifier
            .padding(2.dp)
            .clip(CircleShape)
            .background(background)
            .clickable(enabled = selectable) { onDayClicked(day) }
            .fillMaxWidth()
            .aspectRatio(1f),
        contentAlignment = Alignment.Center,
    ) {
        Text(text = day.dayOfMonth.toString(), color = textColor, style = textStyleResource(R.style.TextAppearance_Phoenix_BodyCards))
    }
}

@Composable
private fun WeekDaysHeader() {
    Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 8.dp)) {
        (0L until 7L).forEach { offset ->
            val dayOfWeek = CALENDAR_STARTS_ON.firstDayOfWeek.plus(offset)
            Box(Modifier.weight(1f), contentAlignment = Alignment.Center) {
                Text(
                    text = dayOfWeek.getDisplayName(TextStyle.NARROW, Locale.getDefault()),
                    color = colorResource(R.color.phoenix_cta_text_disabled),
                    style = textStyleResource(R.style.TextAppearance_Phoenix_BodyCards),
                )
            }
        }
    }
}
