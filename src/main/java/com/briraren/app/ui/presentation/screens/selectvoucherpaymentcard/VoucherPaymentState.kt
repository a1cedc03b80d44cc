/*
 * Tracks the voucher payment step, from Initial to a ValidCard, which always carries a card id
 * whether the card was selected or created.
 */
package com.briraren.app.ui.presentation.screens.selectvoucherpaymentcard

sealed class VoucherPaymentState {

    abstract class ValidCard : VoucherPaymentState() {
        abstract val cardId: String
    }

    object Initial : VoucherPaymentState()

    data class SelectedCard(
        override val cardId: String
    ) : ValidCard()

    data class CardCreatedOnBack(
        override val cardId: String
    ) : ValidCard()
}
