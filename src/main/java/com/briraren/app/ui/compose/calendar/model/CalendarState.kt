package com.briraren.app.ui.compose.calendar.model

import androidx.compose.runtime.mutableStateOf

import com.briraren.app.ui.compose.calendar.CALENDAR_STARTS_ON

import com.briraren.app.core.util.CrashlyticsUtil

import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDate
import java.time.Period
import java.time.YearMonth
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.TemporalAdjusters

class CalendarState {
    var selectedDate: LocalDate? = null
    var minDate: LocalDate? = null
    var maxDate: LocalDate? = null
    lateinit var zoneId: ZoneId
    lateinit var calendarStartDate: LocalDate
    lateinit var calendarEndDate: LocalDate
    val uiState = mutableStateOf(
        CalendarUiState(currentDate = LocalDate.now())
    )

    /**
     * Stays empty until updateDates gets a valid zone, because the rebuild in init returns early.
     */
    var months = emptyList<Month>()
        private set

    init {
        rebuildMonths()
    }

    /**
     * Returns -1 for null and 0 when no listed week holds the date. Otherwise it returns a list
     * position that counts one header row per month. Example: first month has 5 weeks and the date
     * is in the third kept week of the second month, so 5 + 1 + 2 + 1 = 9.
     */
    fun indexOfWeek(date: LocalDate?): Int {

        if (date == null) return -1

        var count = 0
        var indexOfWeek = -1
        for (month in months) {
            // The position is within the filtered weeks, but each week's days come from
            // Week.number weeks after day 1 of the month.
            indexOfWeek = month.weeks.indexOfFirst { week ->
                val startDate =
                    week.yearMonth.atDay(1).plusWeeks(week.number.toLong())
                val endDate = startDate.plusDays(7)
                Interval(start = startDate, end = endDate).contains(date)
            }
            if (indexOfWeek != -1) {
                count += indexOfWeek
                break
            }
            count += month.weeks.size + 1 // + 1 for month header
        }

        return if (indexOfWeek == -1) 0 else count + 1 // 0 is reserved
    }

    /**
     * Sets or updates [zoneId], [selectedDate], [min], [max]. This will rebuild all visible months,
     * if the time zone has changed.
     */
    fun updateDates(
        rawTimeZoneId: String,
        selectedDate: LocalDate?,
        min: LocalDate?,
        max: LocalDate?
    ) {
        try {
            // These three are stored even when the zone id below fails to parse.
            this.selectedDate = selectedDate
            minDate = min
            maxDate = max
            // Throws for an unknown or malformed id. The catch then logs it and leaves zoneId and
            // months unchanged.
            val timeZoneId = ZoneId.of(rawTimeZoneId)
            // An unset zoneId counts as a change, so the first valid zone always rebuilds. A new
            // selectedDate with the same zone does not.
            if (((if (this::zoneId.isInitialized) zoneId else null)?.id ?: "") != timeZoneId.id) {
                zoneId = timeZoneId
                rebuildMonths()
            }
        } catch (e: Exception) {
            CrashlyticsUtil.logException(Exception("Unable to create calendar for unknown timezone: ${rawTimeZoneId}"))
        }
    }

    /** The calendar's time zone, once a valid one has been set. */
    val timeZone: ZoneId? get() = if (this::zoneId.isInitialized) zoneId else null

    /**
     * Sets the zone (or the fallback short zone name when the id is unknown), the search window,
     * the last selectable end date and the preselected range.
     */
    fun configure(
        timeZone: String,
        selectedStartDate: LocalDate? = null,
        selectedEndDate: LocalDate? = null,
        searchWindowInMonths: Int,
        maxEndDate: LocalDate? = null,
        fallbackTimeZoneShortName: String? = null,
    ) {
        val zone = runCatching { ZoneId.of(timeZone) }.getOrNull()
            ?: fallbackTimeZoneShortName?.let { runCatching { ZoneId.of(it, ZoneId.SHORT_IDS) }.getOrNull() }
        updateDates(zone?.id ?: timeZone, selectedStartDate, null, maxEndDate)
        uiState.value = uiState.value.copy(
            selectedStartDate = selectedStartDate,
            selectedEndDate = selectedEndDate,
            maxEndDate = maxEndDate,
            searchWindowInMonths = searchWindowInMonths,
        )
    }

    /**
     * Called when [zoneId] has been set. This will rebuild all visible months, based on
     * [selectedDate] and [zoneId].
     */
    fun rebuildMonths() {
        // Ignore rebuilds before zoneId has been set
        if (!this::zoneId.isInitialized) return

        calendarStartDate = selectedDate ?: ZonedDateTime
            .ofInstant(Instant.now(), zoneId).toLocalDate()
        // last day of the month, one year after the start date
        calendarEndDate = calendarStartDate.plusYears(1).plusMonths(1).withDayOfMonth(1).minusDays(1)
        uiState.value = uiState.value.copy(currentDate = calendarStartDate, maxEndDate = maxDate)

        // The end is the last day of the start month one year on, so Period.between spans 12 whole
        // months. The loop therefore always adds 13 months, starting with the start month.
        val months = mutableListOf<Month>()
        var calendarStartDatePlusMonth = YearMonth.from(calendarStartDate)

        // one entry per month between calendarStartDate and calendarEndDate
        (0..Period.between(calendarStartDate, calendarEndDate).toTotalMonths()).forEach {
            // Week-of-month of the last day minus that of day 1, plus one, is the number of week
            // rows the month touches.
            val weeksInMonth = (calendarStartDatePlusMonth.atDay(1)
                .get(CALENDAR_STARTS_ON.weekOfMonth())..
                    calendarStartDatePlusMonth.atEndOfMonth()
                        .get(CALENDAR_STARTS_ON.weekOfMonth()))

            val weeks = (0 until weeksInMonth.count())
                // drop the weeks that lie well before calendarStartDate
                .filter { week ->
                    val firstDayWeek = calendarStartDatePlusMonth.atDay(1)
                        .plusWeeks(week.toLong())
                    val mondayOfWeek = firstDayWeek.with(
                        TemporalAdjusters.previousOrSame(
                            DayOfWeek.MONDAY
                        )
                    )
                    // Keeps weeks whose Monday is less than 14 days before calendarStartDate.
                    // Later months begin after that date, so only the first month loses weeks.
                    if (mondayOfWeek.plusWeeks(2)
                            .isAfter(calendarStartDate)
                    ) {
                        true
                    } else {
                        val weekInterval = Interval(
                            start = firstDayWeek,
                            end = firstDayWeek.plusDays(7)
                        )
                        weekInterval.contains(calendarStartDate) || firstDayWeek.isAfter(
                            calendarStartDate
                        )


                    }
                }
                .map { weekOfMonth -> Week(number = weekOfMonth, yearMonth = calendarStartDatePlusMonth) }

            months.add(
                Month(
                    yearMonth = calendarStartDatePlusMonth,
                    weeks = weeks
                )
            )

            calendarStartDatePlusMonth = calendarStartDatePlusMonth.plusMonths(1)
        }

        // Publishes a read-only list only after every month is built.
        this.months = months.toList()

    }

    /**
     * Represents a new value selected by the user. The result depends on this state's values.
     *
     * 1- First use of the calendar
     * No start and end date selected.
     * => the date selected is defined as the start date
     * => state: [o-x]
     *
     * 2- Start date is defined but not the end date
     * => if the new date is before the start date   => it becomes the new start date
     * => if the new date is after the start date    => define the end date, animating forwards
     * => if the new date equals the start date      => the end date equals the start date
     * (dates outside [minDate] and [maxDate] are ignored)
     *
     * 3- Both end and start date are defined
     * => we restart the process as 1, without the selected date being defined
     * */
    fun selectDate(newDate: LocalDate): CalendarUiState {


        // 1- Retrieve current values to avoid multiple smartcast on local variables
        var uiState = uiState.value
        val startDate = uiState.selectedStartDate
        val now = Instant.now()
        // Needs zoneId, so calling this before a successful updateDates throws
        // UninitializedPropertyAccessException.
        val zonedDateTime = ZonedDateTime.ofInstant(now, zoneId)
        val today = zonedDateTime.toLocalDate()



        // *Make sure user can't select disabled days
        if (startDate != null && startDate.isEqual(today) &&
            (uiState.selectedEndDate == null || selectedDate != null)    /* Take into consideration initialSelectedRange */
        ) {
            val gracePeriod = Instant.now()
            val gracePeriodZonedDateTime = ZonedDateTime.ofInstant(gracePeriod, zoneId)
                .plusHours(1)
            val gracePeriodToday = gracePeriodZonedDateTime.toLocalDate()
            // True only in the last hour of today in zoneId, when one hour later is already
            // tomorrow. A tap on today is then ignored.
            if (newDate.isEqual(today) && !newDate.isEqual(gracePeriodToday)) {
                // do nothing -> renvoie state non modifié
                return uiState
            }
        }


        // 1- First use of the calendar
        if (startDate == null && uiState.selectedEndDate == null) {
            uiState = uiState.copy(selectedStartDate = newDate, selectedEndDate = null)
        }


        // 3- Both end and start date are defined
        else if (startDate != null && uiState.selectedEndDate != null && selectedDate == null) {
            // Writes the cleared state to this.uiState because the recursive call reads it from
            // there. With both dates null it takes the first-use branch, so it recurses only once
            // and keeps this monthToAdd.
            this.uiState.value = uiState.copy(
                selectedStartDate = null,                    //usefull case : example, valide la re sélection du premier jour de début
                selectedEndDate = null,                      //usefull case : example, valide la re sélection du jour de fin
                animateDirection = if (newDate.isBefore(startDate)) AnimationDirection.BACKWARDS else AnimationDirection.FORWARDS
            )
            // recursive call with updated state
            uiState = selectDate(newDate)
        } else if (startDate == null) {
            //endDate = not null
            if (newDate.isBefore(uiState.selectedEndDate)) {
                // A date equal to the end date matches neither branch and changes nothing.
                uiState = uiState.copy(selectedStartDate = newDate, selectedEndDate = null)
            } else if (newDate.isAfter(uiState.selectedEndDate)) {
                // The old end date becomes the start, so the range still runs forwards.
                uiState =
                    uiState.copy(animateDirection = AnimationDirection.FORWARDS).copy(selectedStartDate = uiState.selectedEndDate, selectedEndDate = newDate)
            }
        } else if (newDate.isBefore(startDate) && selectedDate == null) {
            // With selectedDate set, an earlier date skips this and every later branch, leaving
            // the state unchanged.
            uiState = uiState.copy(selectedStartDate = newDate, selectedEndDate = null)
        }
        
        else if (minDate != null && newDate.isBefore(minDate) || maxDate != null && newDate.isAfter(
                maxDate
            )
        ) {
            // outside the allowed range: keep the current state
        } else if (newDate.isEqual(startDate)) {
            // Picking the start again makes a one-day range.
            uiState = uiState.copy(selectedStartDate = newDate, selectedEndDate = newDate)
        } else if (newDate.isAfter(startDate)) {
            uiState =
                uiState.copy(animateDirection = AnimationDirection.FORWARDS).copy(selectedStartDate = startDate, selectedEndDate = newDate)
        }

        // Only the reset branch writes this.uiState; the other branches just return the new state.
        return uiState
    }
}
