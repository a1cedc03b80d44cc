package com.briraren.app.ui.presentation.screens.confirmbooking.withbookingheader

import com.briraren.app.ui.presentation.presenter.MeanOfPayment
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The mean of payment chosen on the screen; it starts as a card not yet given.
 */
class PaymentViewState {
    val meanOfPaymentFlow = MutableStateFlow<MeanOfPayment>(MeanOfPayment.Card(null))
}
