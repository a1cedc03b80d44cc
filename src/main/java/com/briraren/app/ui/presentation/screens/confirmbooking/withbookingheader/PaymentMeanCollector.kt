/*
 * Re-renders the payment section whenever the mean of payment changes.
 */
package com.briraren.app.ui.presentation.screens.confirmbooking.withbookingheader

import com.briraren.app.ui.presentation.presenter.MeanOfPayment
import com.briraren.app.ui.presentation.screens.confirmbooking.withbookingheader.ConfirmBookingWithHeaderDef.IView
import kotlinx.coroutines.flow.FlowCollector

class PaymentMeanCollector(
    private val view: IView,
    private val presenter: ConfirmBookingWithHeaderPresenter
): FlowCollector<MeanOfPayment> {
    override suspend fun emit(value: MeanOfPayment) {
        // The emitted value is unused; the whole payment UI state is rebuilt from the presenter on
        // every emission.
        view.renderPaymentMean(presenter.buildPaymentUiState())
    }
}
