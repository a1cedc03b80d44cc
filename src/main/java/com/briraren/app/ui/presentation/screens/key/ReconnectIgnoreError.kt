package com.briraren.app.ui.presentation.screens.key

/**
 * Ignore errors in case of failure.
 */
private object ReconnectIgnoreError : (Throwable) -> Unit {
    /**
     * Reconnect failures are dropped; no refresh or error follows.
     */
    override fun invoke(throwable: Throwable) {}
}
