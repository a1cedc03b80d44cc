/*
 * Wraps one non-null CreditCard, compared by value.
 */
package com.briraren.app.core.bus.event

import com.briraren.app.core.model.server.CreditCard

data class CreditCardUpdatedEvent(
    val creditCard: CreditCard
)
