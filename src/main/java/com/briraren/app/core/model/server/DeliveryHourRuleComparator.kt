package com.briraren.app.core.model.server

import java.util.Comparator

import kotlin.comparisons.compareValues

/** Compare two [Init.DeliveryHourRule] on the value of their low bound */
class DeliveryHourRuleComparator : Comparator<Init.DeliveryHourRule> {
    /**
     * compareValues places a null bound value before any non-null one.
     */
    override fun compare(o1: Init.DeliveryHourRule, o2: Init.DeliveryHourRule): Int = compareValues(o1.lowBound.toMinutes(), o2.lowBound.toMinutes())
}
