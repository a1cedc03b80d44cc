/*
 * Models the payment card in play: none, an existing saved card, or a new card with its entered
 * name.
 */
package com.briraren.app.ui.presentation.screens.selectvoucherpaymentcard

import com.briraren.app.core.model.server.CreditCard

sealed class State {

    object Empty : State()

    data class KnownCreditCard(
        val creditCard: CreditCard
    ) : State()

    data class NewCreditCard(
        val cardName: String,
        val creditCard: CreditCard
    ) : State()

}
