/*
 * Forwards any Throwable from the PIN verification chain to the screen presenter's onError, after
 * casting the provider's presenter.
 */
package com.briraren.app.ui.presentation.screens.createaccountpin

class CreateAccountPinErrorHandler(
        private val provider: CreateAccountPinDataProvider)
    :
        Function1<Throwable, Unit>
{
    override fun invoke(e: Throwable) {
        (provider.presenter as CreateAccountPinPresenter).onError(e)
    }
}
