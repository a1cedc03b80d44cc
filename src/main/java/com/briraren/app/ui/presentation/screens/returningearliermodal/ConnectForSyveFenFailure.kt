/*
 * Callback taking a Throwable that tells the returning-earlier presenter to proceed as not
 * connected, which opens the away screen.
 */
package com.briraren.app.ui.presentation.screens.returningearliermodal

internal class ConnectForSyveFenFailure(private val provider: ReturningEarlierModalDataProvider) :
    Function1<Throwable, Unit> {

    override fun invoke(p1: Throwable) {
        (provider.presenter as ReturningEarlierModalPresenter).proceedToSyveFen(false)
    }

}
