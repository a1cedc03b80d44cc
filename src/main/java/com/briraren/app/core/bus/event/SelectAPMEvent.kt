/*
 * Wraps one OtherPaymentMethod, compared by value as a data class.
 */
package com.briraren.app.core.bus.event

import com.briraren.app.core.model.OtherPaymentMethod

data class SelectAPMEvent(
    val otherPaymentMethod: OtherPaymentMethod
)
