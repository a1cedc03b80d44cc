/*
 * Sends a reCAPTCHA token failure to the screen presenter's onError, after casting the provider's
 * presenter to CreateAccountPinPresenter.
 */
package com.briraren.app.ui.presentation.screens.createaccountpin

class CreateAccountPinTokenErrorHandler(
        private val provider: CreateAccountPinDataProvider)
    :
        Function1<Exception, Unit>
{
    override fun invoke(e: Exception) {
        (provider.presenter as CreateAccountPinPresenter).onError(e)
    }
}
