/*
 * Holds the selected mean of payment in a mutable state flow, which starts as a Card built with
 * null.
 */
package com.briraren.app.ui.presentation.screens.invoicepayment

import androidx.lifecycle.ViewModel
import com.briraren.app.ui.presentation.presenter.MeanOfPayment
import kotlinx.coroutines.flow.MutableStateFlow

class InvoicePaymentViewModel : ViewModel() {

    public val meanOfPaymentState: MutableStateFlow<MeanOfPayment> = MutableStateFlow(
        MeanOfPayment.Card(null)
    )
}
