/*
 * Turns each emitted card into the screen's mean of payment, which collectPaymentMeans then
 * renders.
 */
package com.briraren.app.ui.presentation.screens.confirmbooking.withbookingheader

import com.briraren.app.core.model.server.CreditCard
import com.briraren.app.ui.presentation.presenter.MeanOfPayment
import com.briraren.app.ui.presentation.screens.confirmbooking.withbookingheader.ConfirmBookingWithHeaderDef.IDataProvider
import kotlinx.coroutines.flow.FlowCollector

class DefaultCardCollector(private val provider: IDataProvider): FlowCollector<CreditCard?> {
    override suspend fun emit(value: CreditCard?) {
        // A null card still becomes a Card wrapping null, replacing whatever mean was set before.
        provider.paymentViewState.meanOfPaymentFlow.value = MeanOfPayment.Card(value)
    }
}
