package com.briraren.app

import com.briraren.app.core.model.server.Init
import com.briraren.app.core.util.DeliveryZoneCompatibilityState.AnyDateIncompatibleWithCurrentRule
import com.briraren.app.core.util.DeliveryZoneCompatibilityState.BeforeLowestBound
import com.briraren.app.core.util.DeliveryZoneCompatibilityState.Compatible
import com.briraren.app.core.util.getCompatibilityState
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** Delivery zone rules: the rule chosen by the notice given, its hours for each weekday (Sunday first), too short a notice, no rule. */
class DeliveryRulesTest {
    private fun open(from: Int, to: Int) = Init.DeliveryHour(Init.DeliveryHourDetail(from, 0), Init.DeliveryHourDetail(to, 0))

    /** Open 8-20, Sunday as given. */
    private fun rule(noticeHours: Int, sunday: Init.DeliveryHour) =
        Init.DeliveryHourRule(Init.DeliveryHourBound(noticeHours, 0), null, listOf(sunday) + List(6) { open(8, 20) })

    @Test
    fun theRuleForTheNoticeAndItsHours() {
        val short = rule(2, open(0, 0))
        val long = rule(48, open(10, 18))
        val zone = Init.DeliveryZone("agg-paris", listOf(), "dz", listOf(), "Zone", null, "{}", listOf(long, short))
        val monday = DateTime(2027, 1, 4, 9, 0)
        // A week ahead the 48-hour rule applies: Sunday noon is open.
        assertEquals(Compatible(long), zone.getCompatibilityState(monday.plusDays(6).withHourOfDay(12), monday.plusDays(7).withHourOfDay(12), monday))
        // Tomorrow the 2-hour rule applies, under which Sundays are closed.
        assertEquals(AnyDateIncompatibleWithCurrentRule(short, true, false, open(8, 20), open(0, 0)),
            zone.getCompatibilityState(monday.plusDays(1).withHourOfDay(12), monday.plusDays(6).withHourOfDay(12), monday))
        // After the day's last delivery hour.
        assertEquals(false, (zone.getCompatibilityState(monday.plusDays(3).withHourOfDay(21), monday.plusDays(4).withHourOfDay(12), monday)
            as AnyDateIncompatibleWithCurrentRule).isStartCompatible)
        // Within the shortest notice.
        assertEquals(BeforeLowestBound(short), zone.getCompatibilityState(monday.plusHours(1), monday.plusDays(2), monday))
        // A zone without delivery rules offers no delivery.
        assertNull(zone.copy(raw_delivery_hours_rulesets = listOf()).getCompatibilityState(monday.plusDays(6), monday.plusDays(7), monday))
    }
}
