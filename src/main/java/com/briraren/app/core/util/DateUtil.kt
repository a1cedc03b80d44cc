/*
 * Moves Joda DateTime values between time zones, mostly the zone of an Agglomeration, and renders
 * them as display strings. Each formatter that takes a Context reads the device setting and picks
 * a 24-hour pattern or a 12-hour pattern with an AM/PM marker. All members sit in the companion
 * object, so callers need no instance. Nullable formatters return an empty string for null,
 * atAgglomerationZone returns null, and toAgglomerationTime returns the current time.
 * computeDaysBetween counts a span in half-day steps.
 */
package com.briraren.app.core.util

import android.content.Context
import android.text.format.DateFormat
import com.briraren.app.core.model.server.Agglomeration
import org.joda.time.DateTime
import org.joda.time.DateTimeUtils
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.joda.time.Period
import org.joda.time.PeriodType
import org.joda.time.format.DateTimeFormat

class DateUtil {

    companion object {
        /** [date] in the time zone [zoneId] (unchanged when the zone is unknown). */
        @JvmStatic
        fun withTimeZone(date: DateTime, zoneId: String?): DateTime =
            zoneId?.let { runCatching { date.withZone(DateTimeZone.forID(it)) }.getOrNull() } ?: date


        fun atAgglomerationZone(time: DateTime?, agglomeration: Agglomeration?): DateTime? {
            return if (agglomeration == null || time == null)
                null
            else {
                // DateTimeZone.forID throws for an unknown id here, unlike the runCatching in
                // withTimeZone.
                val zone = DateTimeZone.forID(agglomeration.timezone)
                // Keeps the wall-clock fields of time and attaches them to the agglomeration zone,
                // so the instant moves: 10:00 in UTC becomes 10:00 in that zone.
                LocalDateTime(time).toDateTime(zone)
            }
        }

        /**
         * Joda's toString(pattern) renders month names in the default locale, and "hh" with "a"
         * gives a 12-hour clock with a marker.
         */
        fun formatDayMonthTime(dateTime: DateTime, context: Context): String =
            dateTime.toString(
                if (DateFormat.is24HourFormat(context)) "dd MMM HH:mm" else "dd MMM hh:mm a"
            )

        fun formatDayMonthYearTime(dateTime: DateTime, context: Context): String =
            dateTime.toString(
                if (DateFormat.is24HourFormat(context)) "dd MMM YYYY, HH:mm" else "dd MMM YYYY, hh:mm a"
            )

        fun formatLongMonthYearTime(dateTime: DateTime, context: Context): String =
            dateTime.toString(
                if (DateFormat.is24HourFormat(context)) "dd MMMM YYYY, HH:mm" else "dd MMMM YYYY, hh:mm a"
            )

        fun formatDayMonthNameTime(dateTime: DateTime, context: Context): String =
            dateTime.toString(
                if (DateFormat.is24HourFormat(context)) "dd MMMM',' HH:mm" else "dd MMMM',' hh:mm a"
            )

        fun formatFullDateTime(dateTime: DateTime, context: Context): String =
            dateTime.toString(
                if (DateFormat.is24HourFormat(context)) "dd MMMM yyyy',' HH:mm" else "dd MMMM yyyy',' hh:mm a"
            )

        fun toAgglomerationTime(time: DateTime?, agglomeration: Agglomeration?): DateTime {
            val tz = agglomeration?.timezone
            return time?.let {
                // With a zone, the instant stays the same and only its display zone changes,
                // unlike atAgglomerationZone, which keeps the fields.
                if (agglomeration != null && tz != null)
                    it.withZone(DateTimeZone.forID(tz))
                else {
                    // Keep the local fields but read them as UTC, then convert to the default zone
                    DateTimeUtils.getZone(DateTimeZone.UTC).let { utcZone ->
                        DateTimeUtils.getZone(it.zone).let { timeZoneId ->

                            if (utcZone != timeZoneId) {
                                // Same local fields as UTC millis: 10:00 at +02:00 becomes 10:00
                                // UTC, shown as 12:00 when the default zone is +02:00.
                                val instant =
                                    timeZoneId.getMillisKeepLocal(utcZone, it.millis)
                                DateTime(
                                    instant,
                                    it.chronology.withZone(utcZone)
                                )
                            } else it
                        }.withZone(DateTimeZone.getDefault())
                    }
                }
            } ?: DateTime()
        }

        /**
         * Gives the same output as formatShortDate.
         */
        fun formatDate(time: DateTime?): String = formatShortDate(time)

        /** [time] as a short date in the user's locale ("" when null). */
        fun formatDate(time: DateTime?, context: Context): String =
            time?.let { android.text.format.DateFormat.getDateFormat(context).format(it.toDate()) } ?: ""

        fun formatShortDate(time: DateTime?): String {
            return time?.toString("dd MMM YYYY") ?: ""
        }

        fun formatShortDotDate(dateTime: DateTime): String =
            dateTime.toString("dd.MM.yy")

        fun formatIsoDate(time: DateTime?): String {
            if (time == null) return ""

            // The short style and its field order come from the default locale.
            val dtf = DateTimeFormat.shortDate()
            // Drops the time and the zone, keeping the date fields as seen in the zone of time.
            val calendar = LocalDate(time.year, time.monthOfYear, time.dayOfMonth)
            return dtf.print(calendar)
        }

        fun formatTime(time: DateTime?, context: Context): String =
            time?.toString(
                if (DateFormat.is24HourFormat(context)) "HH:mm" else "hh:mm a"
            ) ?: ""

        /** [time] as [formatDateTimeWithBullet] does, or "" when there is none. */
        fun formatOptionalDateTime(time: DateTime?, context: Context): String =
            time?.let { formatDateTimeWithBullet(it, context) } ?: ""

        fun formatDateTimeWithBullet(dateTime: DateTime, context: Context): String =
            if (DateFormat.is24HourFormat(context))
                /**
                 * A bullet character separates the date part from the time part.
                 */
                dateTime.toString("dd MMM YYYY \u2022 HH:mm")
            else
                dateTime.toString("dd MMM YYYY \u2022 hh:mm a")

        // Whole days plus half a day for up to 12 remaining hours, a full day beyond that
        fun computeDaysBetween(startDate: DateTime, endDate: DateTime): Float {
            // The standard period type splits the span into fields, and the toStandard conversions
            // then express it as whole days and as minutes, dropping seconds.
            val period = Period(startDate, endDate, PeriodType.standard())
            val days = period.toStandardDays().days
            // Minutes left after the whole days: 2 days 6 hours gives days 2 and minutes 360, so
            // the result is 2.5, while 2 days 13 hours gives 3.
            val minutes = period.toStandardMinutes().minutes - days * 60 * 24

            return when {
                // Any span under one whole day counts as half a day, even when start equals end.
                days == 0 -> 0.5F
                minutes == 0 -> days.toFloat()
                minutes > 12 * 60 -> days + 1F
                else -> days + 0.5F
            }
        }
    }
}
