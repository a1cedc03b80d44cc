/*
 * Routes the 3DS payment outcomes of the validation presenter into the generic payment callbacks.
 * Success completes the payment, and all three 3DS error callbacks go to onPaymentError, ignoring
 * any order reference. Errors that come with a message instead show an error dialog after a short
 * delay.
 */
package com.briraren.app.ui.presentation.presenter

import android.os.Handler
import com.briraren.presentation.definition.Base
import com.briraren.presentation.provider.PaymentDataProvider

abstract class Base3DSPaymentPresenter<P, V>(provider: P, view: V) :
    Base3DSValidationPresenter<P, V>(provider, view),
    I3DSPaymentPresenter
        where P : PaymentDataProvider, P : Base.IDataProvider, V : Base.IView {
    override fun onPaymentErrorWithMessage(exception: Exception, message: String) {
        // The dialog appears 800 ms later on the calling thread's Looper. Its text comes from
        // getErrorMessage, not from the message argument.
        Handler().postDelayed(
            {
                showErrorDialog(getErrorMessage(exception))
            },
            800L,
        )
    }

    override fun on3DSPaymentSuccess(orderReference: String) = onPaymentComplete()

    override fun on3DSPaymentError(error: Exception, orderReference: String?) = onPaymentError(error)

    override fun on3DSPaymentCallbackError(exception: Exception) = onPaymentError(exception)
}
