package com.briraren.app.core.util

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDateTime
import java.time.LocalDate
import java.time.ZoneId

/**
 * Convert a java [LocalDate] to a joda [DateTime] object at midnight
 * @param id A custom time zone ID, UTC when missing or unknown
 */
fun LocalDate?.toJodaDateTime(id: ZoneId?): DateTime? {
    if (this == null) return null

    // An id Joda does not know makes forID throw, which falls back to UTC.
    val zoneId = id?.let {
        try {
            DateTimeZone.forID(it.id)
        } catch (ignored: Exception) {
            null
        }
    } ?: DateTimeZone.UTC

    return DateTime(zoneId)
        .withDate(year, monthValue, dayOfMonth)
        .withTime(0, 0, 0, 0)
}

/**
 * Convert a joda [DateTime] to a java [LocalDate]
 */
fun DateTime?.toJavaLocalDate(): LocalDate? {
    if (this == null) return null
    // The date is the one seen in this DateTime's own zone; anchoring to UTC keeps the fields.
    return LocalDateTime(this)
        .toDateTime(DateTimeZone.UTC)
        .let { LocalDate.of(it.year, it.monthOfYear, it.dayOfMonth) }
}
