/*
 * Sealed set of rows for the card list; each subtype fixes a viewType from 1 to 4 that the adapter
 * maps to a holder.
 */
package com.briraren.app.ui.presentation.screens.listcreditcards

import com.briraren.app.core.model.OtherPaymentMethod
import com.briraren.app.core.model.server.CreditCard

sealed class ListCreditCardItem {

    abstract val viewType: Int

    data class APM constructor(
        val otherPaymentMethod: OtherPaymentMethod.ThirdPartyAPM,
    ) : ListCreditCardItem() {
        override val viewType = 4
    }

    /**
     * A singleton object, so every add-card entry in a list is the same instance.
     */
    object AddCard : ListCreditCardItem() {
        override val viewType = 3
    }

    data class Card constructor(
        val creditCard: CreditCard,
        val isFailing: Boolean,
    ) : ListCreditCardItem() {
        override val viewType = 1
    }

    object GooglePay : ListCreditCardItem() {
        override val viewType = 2
    }
}
