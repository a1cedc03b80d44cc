package com.briraren.app.core.util

import com.briraren.app.core.model.server.Init

/**
 * Compatibility of the selected dates with a delivery zone.
 *
 * It is bound to an object of class [Init.DeliveryHourRule].
 */
sealed class DeliveryZoneCompatibilityState {
    /**
     * Every state carries the rule it was checked against, so callers can read it without matching
     * the subtype; only the incompatible case adds per-date flags and hours.
     */
    abstract val deliveryRule: Init.DeliveryHourRule

    /**
     * The selected date is compatible with the current selected delivery rule
     */
    data class Compatible(
        override val deliveryRule: Init.DeliveryHourRule
    ) : DeliveryZoneCompatibilityState()

    /**
     * A date is not compatible with the [deliveryRule] associated with the item.
     */
    data class AnyDateIncompatibleWithCurrentRule(
        override val deliveryRule: Init.DeliveryHourRule,
        val isStartCompatible: Boolean,
        val isEndCompatible: Boolean,
        val startDateRule: Init.DeliveryHour?,
        val endDateRule: Init.DeliveryHour?
    ) : DeliveryZoneCompatibilityState()

    /**
     * Before the lowest bound of the [deliveryRule]
     */
    data class BeforeLowestBound(
        override val deliveryRule: Init.DeliveryHourRule
    ) : DeliveryZoneCompatibilityState()
}
