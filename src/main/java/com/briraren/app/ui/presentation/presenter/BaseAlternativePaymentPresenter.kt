/*
 * Adds alternative payment handling to the 3DS payment presenter. An APM token from the bus
 * refreshes the bottom bar and has the provider create the card and confirm. The validation URL
 * opens full screen, and APM errors go to handleError.
 */
package com.briraren.app.ui.presentation.presenter

import com.briraren.app.core.bus.event.APMTokenEvent
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.screens.confirmbooking.ConfirmBookingPresenter
import com.briraren.app.ui.presentation.screens.webview.WebviewFragment
import com.briraren.presentation.definition.Base
import com.briraren.presentation.provider.AlternativePaymentDataProvider
import com.briraren.presentation.provider.BaseAlternativePaymentDataProvider

abstract class BaseAlternativePaymentPresenter<P, V>(provider: P, view: V) :
    Base3DSPaymentPresenter<P, V>(provider, view),
    IAlternativePaymentPresenter
        where P : AlternativePaymentDataProvider, P : Base.IDataProvider, V : Base.IView {
    // Handles APM token events only for a ConfirmBookingPresenter whose provider is a
    // BaseAlternativePaymentDataProvider; other types fail the casts. Being final, it stops
    // subclasses from reacting to other bus events.
    final override fun onEvent(event: Any) {
        if (event is APMTokenEvent) {
            (this as ConfirmBookingPresenter).updateBottomBar(true)
            (dataProvider as BaseAlternativePaymentDataProvider<*>).createAPMCardAndConfirm(event.apmTokenReturns)
        }
    }

    /** Shows the payment method's validation page. */
    override fun openAPMValidation(url: String) {
        showFragment(WebviewFragment.newInstance("", url, null), true, ContainerActivity.FragmentDisplayMode.FULLSCREEN_OVER_BLURRY)
    }

    override fun onAPMError(exception: Exception) = handleError(exception)
}
