/*
 * Callback through which a tapped row hands back its payment method item.
 */
package com.briraren.app.ui.presentation.screens.creditcardlist

interface ListCreditCardInteractionInterface {
    fun onPaymentMethodSelected(item: ListPaymentMethodItem)
}
