/*
 * Models the payment list rows: a Google Pay row (view type 2) and a card row (view type 1) that
 * wraps a CreditCard and an isFailing flag defaulting to false.
 */
package com.briraren.app.ui.presentation.screens.creditcardlist

import com.briraren.app.core.model.server.CreditCard

sealed class ListPaymentMethodItem {
    abstract fun getViewType(): Int

    data object GooglePay : ListPaymentMethodItem() {
        override fun getViewType() = 2
    }

    data class Card(val creditCard: CreditCard, val isFailing: Boolean = false) : ListPaymentMethodItem() {
        override fun getViewType() = 1
    }
}
