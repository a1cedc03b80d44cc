/*
 * Callbacks for the outcome of a payment, plain or through 3-D Secure, carrying the error and,
 * where known, the order reference.
 */
package com.briraren.app.ui.presentation.presenter

interface I3DSPaymentPresenter : I3DSValidationPresenter {
    fun onPaymentComplete()
    fun onPaymentError(exception: Exception)
    fun onPaymentErrorWithMessage(exception: Exception, message: String)
    fun on3DSPaymentSuccess(orderReference: String)
    fun on3DSPaymentError(error: Exception, orderReference: String?)
    fun on3DSPaymentCallbackError(exception: Exception)
}
