package com.briraren.app.ui.presentation.screens.privevo

internal class ConnectForSyveFenSuccess(
    private val provider: PriveVoDataProvider
) : Function1<Unit, Unit> {
    /**
     * Assumes the presenter is a PriveVoPresenter; any other presenter throws
     * ClassCastException.
     */
    override operator fun invoke(unit: Unit) {
        (provider.presenter as PriveVoPresenter).showSyveFenScreen(true)
    }
}
