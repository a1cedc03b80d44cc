/*
 * Hosts a Compose calendar inside an Android view and lets callers configure it, set a date range
 * and observe the selection. A caller builds a CalendarConfig through its Builder and passes it to
 * setup, which forwards the time zone, window and any prefilled dates to the shared CalendarState.
 * Both setup and in-calendar clicks write new CalendarUiState values into calendarState.uiState.
 * Readers such as areDatesSelected and calendarSelectionFlow derive their results from that same
 * state, and Joda DateTime inputs are reduced to java.time LocalDate days on the way in.
 */
package com.briraren.app.ui.view

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet

import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshotFlow

import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.ui.compose.calendar.Calendar
import com.briraren.app.ui.compose.calendar.model.AnimationDirection
import com.briraren.app.ui.compose.calendar.model.CalendarState
import com.briraren.app.ui.compose.calendar.model.CalendarUiState

import com.briraren.app.core.util.VLog

import java.time.LocalDate
import java.time.ZoneId
import java.util.Objects

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

import org.joda.time.DateTime

class VirtuoCalendarView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet?,
) : VirtuoAbstractComposeView(context, attributeSet, 0) {

    /**
     * Single state holder shared by the composable, the setters and the selection readers; all of
     * them read or replace its uiState.
     */
    val calendarState = CalendarState()

    @Composable
    override fun Content() {
        // Each clicked day is turned into a whole new CalendarUiState by selectDate and assigned
        // back, so observers of uiState see the change.
        Calendar(calendarState, { dateClicked: LocalDate ->
            // Clicks are only handled while the view is enabled
            if (viewState.enabled.value) {
                val newState: CalendarUiState = calendarState.selectDate(dateClicked)
                calendarState.uiState.value = newState
                Objects.toString(calendarState.uiState.value)
            }
        })
    }

    /**
     * Replaces the selection with the two given days, moving forwards. The autoscroll type is set
     * on the copy before it is assigned, so the new state carries it: END when
     * calendarState.selectedDate is non-null, otherwise START.
     */
    fun setSelectedDates(startDate: DateTime, endDate: DateTime) {
        calendarState.uiState.value = calendarState.uiState.value.copy(
            selectedStartDate = startDate.toJavaLocalDate(),
            selectedEndDate = endDate.toJavaLocalDate(),
            animateDirection = AnimationDirection.FORWARDS,
        ).apply {
            autoscrollType = if (calendarState.selectedDate != null) {
                CalendarUiState.CalendarAutoscrollType.END
            } else {
                CalendarUiState.CalendarAutoscrollType.START
            }
        }
    }

    /**
     * Parcelable snapshot of a selected range plus its zone; every field may be null, as in the
     * no-argument constructor.
     */
    class SelectedCalendarDate(
        val startDate: LocalDate?,
        val endDate: LocalDate?,
        val currentZoneId: ZoneId?,
    ) : Parcelable {

        constructor(): this(null, null, null)

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes the three values as Serializable in a fixed order that createFromParcel must read
         * back in the same order.
         */
        override fun writeToParcel(outParcel: Parcel, flags: Int) {
            outParcel.apply {
                writeSerializable(startDate)
                writeSerializable(endDate)
                writeSerializable(currentZoneId)
            }
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<SelectedCalendarDate> {

                // Reads back startDate, endDate and zone in the order writeToParcel wrote them; a
                // null written there comes back as null.
                override fun createFromParcel(source: Parcel) = source.run {
                    SelectedCalendarDate(
                        startDate = readSerializable() as LocalDate?,
                        endDate = readSerializable() as LocalDate?,
                        currentZoneId = readSerializable() as ZoneId?
                    )
                }

                override fun newArray(size: Int): Array<SelectedCalendarDate?> = arrayOfNulls(size)
            }
        }

        override fun hashCode(): Int {
            // Combines the three hashes with factor 31, with null counted as 0. For example,
            // hashes 1, 2 and 3 give (1*31+2)*31+3 = 1026.
            val hash1 = ((startDate?.hashCode() ?: 0) * 31 + (endDate?.hashCode() ?: 0)) * 31
            return hash1 + (currentZoneId?.hashCode() ?: 0)
        }

        /**
         * Equal only when all three fields match, so two snapshots that differ only in zone are
         * different.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SelectedCalendarDate) return false
            if (startDate != other.startDate) return false
            if (endDate != other.endDate) return false
            if (currentZoneId != other.currentZoneId) return false

            return true
        }

        override fun toString(): String {
            return "SelectedCalendarDate(startDate=$startDate, endDate=$endDate, currentZoneId=$currentZoneId)"
        }
    }

    /**
     * True only when both ends of the range are set; a half-chosen range counts as not selected.
     */
    val areDatesSelected: Boolean
        get() {
            val currentState = calendarState.uiState.value
            return currentState.selectedStartDate != null && currentState.selectedEndDate != null
        }

    /**
     * Each access builds a new cold flow. snapshotFlow emits the current uiState when collection
     * starts and again whenever it changes, and each state is mapped to a snapshot. The zone is
     * read from calendarState at mapping time rather than taken from the state.
     */
    val calendarSelectionFlow: Flow<SelectedCalendarDate>
        get() = snapshotFlow { calendarState.uiState.value }.map { state ->
            SelectedCalendarDate(
                startDate = state.selectedStartDate,
                endDate = state.selectedEndDate,
                currentZoneId = calendarState.timeZone
            )
        }

    val timeZoneId: String
        get() = calendarState.timeZone?.id ?: ""

    /**
     * The private constructor limits subclasses to those declared inside this class: SearchConfig
     * and the two PrefilledCalendar variants.
     */
    abstract class CalendarConfig private constructor() {

        class SearchConfig(
            override val rawTimeZoneId: String,
            override val searchWindowInMonths: Int,
            val fallbackTimeZoneShortName: String?,
        ) : CalendarConfig() {
            override fun toString(): String {
                return buildString {
                    append("SearchConfig(rawTimeZoneId=")
                    append(rawTimeZoneId)
                    append(", searchWindowInMonths=")
                    append(searchWindowInMonths)
                    append(", fallbackTimeZoneShortName=")
                    append(fallbackTimeZoneShortName)
                    append(')')
                }
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is SearchConfig) return false
                if (rawTimeZoneId != other.rawTimeZoneId) return false
                if (searchWindowInMonths != other.searchWindowInMonths) return false
                if (fallbackTimeZoneShortName != other.fallbackTimeZoneShortName) return false

                return true
            }

            override fun hashCode(): Int {
                // Mixes the fields like a data class would, with null counted as 0. For example,
                // id hash 5, six months and no fallback give (5*31+6)*31 = 4991.
                return (rawTimeZoneId.hashCode() * 31 + searchWindowInMonths) * 31 +
                        (fallbackTimeZoneShortName?.hashCode() ?: 0)
            }
        }

        /**
         * Configurations that open with an existing range; setup treats both variants the same
         * apart from the optional maxEndDate.
         */
        sealed class PrefilledCalendar : CalendarConfig() {

            abstract val startDate: DateTime
            abstract val endDate: DateTime

            /**
             * Prefilled range that may also carry a maxEndDate limit, which setup forwards to the
             * calendar.
             */
            data class ExtensionConfig(
                override val rawTimeZoneId: String,
                override val searchWindowInMonths: Int,
                override val startDate: DateTime,
                override val endDate: DateTime,
                val maxEndDate: DateTime?,
            ) : PrefilledCalendar()

            data class ModificationConfig(
                override val rawTimeZoneId: String,
                override val searchWindowInMonths: Int,
                override val startDate: DateTime,
                override val endDate: DateTime,
            ) : PrefilledCalendar()
        }

        abstract val rawTimeZoneId: String

        abstract val searchWindowInMonths: Int

        /**
         * Chooses which configuration build produces.
         */
        enum class CalendarViewMode {
            Search,
            Modification,
            Extension,
        }

        /**
         * Mutable builder with defaults: Search mode and a six-month window. The property setters
         * are renamed for the JVM so they do not clash with the chainable setX methods, which
         * return the builder.
         */
        class Builder constructor(
            @set:JvmName("applyRawTimeZoneId")
            var rawTimeZoneId: String? = null,
            var startDate: DateTime? = null,
            var endDate: DateTime? = null,
            var mode: CalendarViewMode = CalendarViewMode.Search,
            @set:JvmName("applySearchWindowInMonths")
            var searchWindowInMonths: Int = 6,
            @set:JvmName("applyFallbackTimeZoneShortName")
            var fallbackTimeZoneShortName: String? = null,
            var maxEndDate: DateTime? = null,
        ) {
            fun setRawTimeZoneId(id: String?) = apply { rawTimeZoneId = id }

            fun setSearchWindowInMonths(months: Int) = apply { searchWindowInMonths = months }

            fun setFallbackTimeZoneShortName(name: String?) = apply { fallbackTimeZoneShortName = name }

            /**
             * Returns null and logs when no time zone id is set. Search then always succeeds,
             * while Modification and Extension also need both dates.
             */
            fun build(): CalendarConfig? {
                val id = rawTimeZoneId
                if (id == null) {
                    CrashlyticsUtil.record("timezone=$rawTimeZoneId, mode=$mode, start=$startDate, end=$endDate searchWindowInMonths=$searchWindowInMonths")
                    VLog.w("Unable to configure the calendar")
                    return null
                }
                return when (mode) {
                    CalendarViewMode.Search -> searchBuilder(id)
                    CalendarViewMode.Modification -> modificationBuilder(id)
                    CalendarViewMode.Extension -> extensionBuilder(id)
                }
            }

            private fun searchBuilder(timeZone: String) = SearchConfig(
                rawTimeZoneId = timeZone,
                searchWindowInMonths = searchWindowInMonths,
                fallbackTimeZoneShortName = fallbackTimeZoneShortName,
            )

            /**
             * Needs both dates; when either is missing it logs through reportMissingDates and
             * yields null instead of a config.
             */
            private fun modificationBuilder(timeZone: String): PrefilledCalendar? {
                val fromDate = startDate
                val toDate = endDate
                return if (fromDate != null && toDate != null) {
                    PrefilledCalendar.ModificationConfig(
                        rawTimeZoneId = timeZone,
                        searchWindowInMonths = searchWindowInMonths,
                        startDate = fromDate,
                        endDate = toDate,
                    )
                } else reportMissingDates(timeZone)
            }

            /**
             * Like modificationBuilder, but also copies maxEndDate, which may be null.
             */
            private fun extensionBuilder(timeZone: String): PrefilledCalendar? {
                val fromDate = startDate
                val toDate = endDate
                return if (fromDate != null && toDate != null) {
                    PrefilledCalendar.ExtensionConfig(
                        rawTimeZoneId = timeZone,
                        searchWindowInMonths = searchWindowInMonths,
                        startDate = fromDate,
                        endDate = toDate,
                        maxEndDate = maxEndDate,
                    )
                } else reportMissingDates(timeZone)

            }

            // Reports a prefilled configuration that lacks its dates
            private fun reportMissingDates(timeZone: String): PrefilledCalendar? {
                CrashlyticsUtil.record("timezone=$timeZone, mode=$mode, start=$startDate, end=$endDate")
                VLog.w("Unable to configure the calendar")
                return null
            }
        }
    }

    /**
     * A null config is ignored. Prefilled configs configure the state with their dates and then
     * call setSelectedDates. That call copies whatever uiState configure left behind, so running
     * it first would let configure replace the range and autoscroll it sets. Search configs only
     * pass zone, window and fallback name.
     */
    fun setup(calendarConfig: CalendarConfig?) {
        if (calendarConfig == null) return
        when (calendarConfig) {
            is CalendarConfig.PrefilledCalendar -> {
                val extensionConfig = calendarConfig as? CalendarConfig.PrefilledCalendar.ExtensionConfig
                val startDate = calendarConfig.startDate.toJavaLocalDate()
                val endDate = calendarConfig.endDate.toJavaLocalDate()
                // The nullable-receiver extension gives null both when the config is not an
                // extension and when it has no maxEndDate.
                val maxEndDate = extensionConfig?.maxEndDate.toJavaLocalDate()

                calendarState.configure(
                    timeZone = calendarConfig.rawTimeZoneId,
                    selectedStartDate = startDate,
                    selectedEndDate = endDate,
                    searchWindowInMonths = calendarConfig.searchWindowInMonths,
                    maxEndDate = maxEndDate
                )
                setSelectedDates(
                    startDate = calendarConfig.startDate,
                    endDate = calendarConfig.endDate
                )
            }
            is CalendarConfig.SearchConfig -> calendarState.configure(
                timeZone = calendarConfig.rawTimeZoneId,
                searchWindowInMonths = calendarConfig.searchWindowInMonths,
                fallbackTimeZoneShortName = calendarConfig.fallbackTimeZoneShortName
            )
        }
    }
}

/** The same calendar day as a java.time date. */
private fun DateTime?.toJavaLocalDate(): LocalDate? = this?.let { LocalDate.of(it.year, it.monthOfYear, it.dayOfMonth) }
