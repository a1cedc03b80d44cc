package com.briraren.app.core.model.server

import com.processout.processout_sdk.Card

/**
 * Builds a ProcessOut SDK Card from a saved card's holder name, code, expiry and cvc.
 */
fun CreditCard.toProcessOutCard(): Card {
    return Card(
        holder_name,
        code,
        month?.toIntOrNull() ?: 0,
        year?.toIntOrNull() ?: 0,
        cvc
    )
}
