/*
 * On each invocation, ignores the Unit argument and refreshes the key state via KeyPresenter.
 */
package com.briraren.app.ui.presentation.screens.key

/**
 * Refresh key state on success.
 */
private class ReconnectRefreshHandler(private val provider: KeyDataProvider) : (Unit) -> Unit {
    override fun invoke(unit: Unit) = (provider.presenter as KeyPresenter).refreshKeyState()
}
