/*
 * Callback taking Unit that tells the returning-earlier presenter to proceed as connected, which
 * opens the confirm screen.
 */
package com.briraren.app.ui.presentation.screens.returningearliermodal

internal class ConnectForSyveFenSuccess(private val provider: ReturningEarlierModalDataProvider) :
    Function1<Unit, Unit> {

    override fun invoke(p1: Unit) {
        (provider.presenter as ReturningEarlierModalPresenter).proceedToSyveFen(true)
    }

}
