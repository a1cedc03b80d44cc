package com.briraren.app.ui.presentation.presenter

/**
 * Adds the alternative payment method steps to the payment callbacks.
 */
interface IAlternativePaymentPresenter : I3DSPaymentPresenter {
    fun openAPMValidation(url: String)
    fun onAPMError(exception: Exception)
}
