/*
 * Refreshes the key state each time a connection state is emitted, whatever its value.
 */
package com.briraren.app.ui.presentation.screens.key

import com.briraren.app.core.manager.car.ConnectionState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Refresh key state when the connection state change.
 */
internal class ConnectionStateCollector(
        private val provider: KeyDataProvider
) : FlowCollector<Any?> {
    /**
     * The provider's presenter must be a KeyPresenter, or the cast throws.
     */
    override suspend fun emit(value: Any?) =
            (provider.presenter as KeyPresenter).refreshKeyState()
}
