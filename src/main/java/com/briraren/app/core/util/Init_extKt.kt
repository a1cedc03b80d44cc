package com.briraren.app.core.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import io.intercom.android.sdk.Intercom
import com.briraren.app.core.model.server.Init
import com.virtuo.customer.R
import org.joda.time.DateTime
import org.joda.time.Minutes
import org.joda.time.Period
import org.joda.time.PeriodType

/**
 * A zone is available only if a rule covers the offset from now and that rule's opening for the
 * weekday is open at the given time.
 */
internal fun Init.DeliveryZone.isZoneAvailableAt(time: DateTime): Boolean {
    val current = DateTime()
    // This is measured from the moment of the call, so the same time can give different results as
    // the clock moves.
    val requestedHourOffset = Period(current, time, PeriodType.hours()).hours

    // Rules are searched in sorted order, and the first one whose range holds the offset wins. No
    // match means the zone is unavailable.
    val applicableDeliveryRule = sortedDeliveryHourRules
        .find { rule ->
            // Zone rules constraints apply for a +/-X hours offset from the current time
            if (rule.lowBound.hours <= requestedHourOffset) {
                // rule.highBound == null means no upper bound
                rule.highBound == null || rule.highBound.hours >= requestedHourOffset
            } else {
                false
            }
        } ?: return false

    // Day of week (1 = Monday .. 7 = Sunday) to the index in the weekly openings (Sunday first)
    val dayRule = when (time.dayOfWeek) {
        1 -> 1
        2 -> 2
        3 -> 3
        4 -> 4
        5 -> 5
        6 -> 6
        // Sunday is the only day that moves: it wraps to index 0.
        7 -> 0
        else -> null
    }?.let { dayIndex ->
        applicableDeliveryRule.weeklyOpenings.getOrNull(dayIndex)
    } ?: return false

    return dayRule.isOpenAt(time)
}

internal fun Init.DeliveryZone.isZoneAvailableBetween(start: DateTime, end: DateTime): Boolean {
    // Only the two endpoints are checked, and each check reads the clock on its own.
    return isZoneAvailableAt(start) && isZoneAvailableAt(end)
}

/**
 * Checks the dates against the rule whose notice fits the time left before [startDate]; null when
 * the zone has no rule.
 */
fun Init.DeliveryZone.getCompatibilityState(startDate: DateTime, endDate: DateTime, now: DateTime): DeliveryZoneCompatibilityState? {
    val rules = sortedDeliveryHourRules
    val firstRule = rules.firstOrNull() ?: return null
    val noticeMinutes = Minutes.minutesBetween(now, startDate).minutes
    val rule = rules.lastOrNull { it.lowBound.toMinutes() <= noticeMinutes }
        ?: return DeliveryZoneCompatibilityState.BeforeLowestBound(firstRule)
    // Weekly openings start on Sunday (index 0); Joda numbers Monday 1 to Sunday 7.
    val startDayRule = rule.weeklyOpenings.getOrNull(startDate.dayOfWeek % 7)
    val endDayRule = rule.weeklyOpenings.getOrNull(endDate.dayOfWeek % 7)
    val isStartCompatible = startDayRule?.isOpenAt(startDate) == true
    val isEndCompatible = endDayRule?.isOpenAt(endDate) == true
    return if (isStartCompatible && isEndCompatible) {
        DeliveryZoneCompatibilityState.Compatible(rule)
    } else {
        DeliveryZoneCompatibilityState.AnyDateIncompatibleWithCurrentRule(rule, isStartCompatible, isEndCompatible, startDayRule, endDayRule)
    }
}

/** Chat opens the Intercom messenger, e-mail the mail app, any other contact the dialer. */
fun Init.Contact.openContact(context: Context) {
    when {
        isChat -> Intercom.client().displayMessenger()
        isEmail -> context.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$number")))
        else -> context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number")))
    }
}

fun Init.OpeningHour.getOpeningHoursText(context: Context): String {
    // Normal/Simple case
    return if (open.hours == 0 && open.minutes == 0 && close.hours == 0 && close.minutes == 0) {
        // Open 00:00 and close 00:00 mean open all day, not a zero-length window.
        context.getString(R.string.openning_hours_all_day)
    } else {
        val dateOpen = DateTime().withHourOfDay(open.hours).withMinuteOfHour(open.minutes)
        val dateClose = DateTime().withHourOfDay(close.hours).withMinuteOfHour(close.minutes)
        context.getString(R.string.openning_hours, DateUtil.formatTime(dateOpen, context), DateUtil.formatTime(dateClose, context))
    }
}
