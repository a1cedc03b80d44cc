/*
 * On any error, casts the provider's presenter to PriveVoPresenter and calls showSyveFenScreen
 * with false.
 */
package com.briraren.app.ui.presentation.screens.privevo

internal class ConnectForSyveFenFailure(
    private val provider: PriveVoDataProvider
) : Function1<Throwable, Unit> {
    override operator fun invoke(exception: Throwable) {
        (provider.presenter as PriveVoPresenter).showSyveFenScreen(false)
    }
}
