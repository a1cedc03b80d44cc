/*
 * Provides calendar-day and billing-day helpers for Joda DateTime, plus a formatter that prints a
 * Float with no decimals when it is whole and one decimal otherwise.
 */
package com.briraren.app.core.util

import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.Interval
import org.joda.time.Period
import java.text.NumberFormat

fun DateTime.isInSameDay(time1: DateTime): Boolean {
    val interval = Interval(
        this.withTimeAtStartOfDay(),
        this.withTimeAtStartOfDay().plusDays(1)
    )
    // The day is half-open, so the next midnight belongs to the next day, and its bounds follow
    // the receiver's zone.
    return time1.millis >= interval.start.millis && time1.millis < interval.end.millis
}

// Whole days plus half a day for up to 12 extra hours, a full day beyond that; at least one day
fun computeBillableDays(start: DateTime, end: DateTime): Float {
    val days = Days.daysBetween(start, end).days
    val inDays: Double = days.toDouble()
    val period = Period(start, end)
    val hours = period.hours
    val min = period.minutes

    // Only the hours and minutes fields count: 2 days 12 h 0 min gives 2.5, while 2 days 12 h 30
    // min gives 3.
    val fraction = if (hours == 0) {
        if (min > 0) 0.5 else 0.0
    } else {
         if (hours in 1..12 && (hours != 12 || min <= 0)) 0.5 else 1.0
    }

    return Math.max(1.0, inDays + fraction).toFloat()
}

fun formatDecimal(f: Float): String {
    val zeroDecimal = Math.rint(f.toDouble()).toFloat() == f
    val nf = NumberFormat.getInstance()
    // The same minimum and maximum fix the digit count: 2.0F prints "2" and 2.5F prints "2.5" with
    // the locale's separator.
    nf.minimumFractionDigits = if (zeroDecimal) 0 else 1
    nf.maximumFractionDigits = if (zeroDecimal) 0 else 1
    return nf.format(f.toDouble())
}
