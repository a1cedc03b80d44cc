/*
 * What a presenter must offer to run 3-D Secure validation: bottom bar visibility, a
 * PaymentContext, and an optional dialog around the validation WebView.
 */
package com.briraren.app.ui.presentation.presenter

import android.app.Dialog
import android.webkit.WebView
import com.briraren.app.core.manager.PaymentContext
import com.briraren.presentation.definition.JetpackPresenter

interface I3DSValidationPresenter : JetpackPresenter {
    fun setBottomBarVisible(visible: Boolean)
    fun createPaymentContext(): PaymentContext
    fun askUserFor3DS(threeDSecureWebViewContainerView: WebView?, userValidationCallback: () -> Unit): Dialog?
}
