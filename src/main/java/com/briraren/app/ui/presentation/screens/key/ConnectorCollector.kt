/*
 * For each emitted connector, collects its state flow into a ConnectionStateCollector, so each
 * connection state change refreshes the key state.
 */
package com.briraren.app.ui.presentation.screens.key

import com.briraren.app.core.manager.car.CarConnector
import kotlinx.coroutines.flow.FlowCollector

/**
 * Start collecting connection states.
 */
internal class ConnectorCollector(private val provider: KeyDataProvider) :
        FlowCollector<CarConnector?> {
    override suspend fun emit(value: CarConnector?) {
        // A null connector is skipped, so nothing is collected for it.
        value?.observeStateFlow()
                ?.collect(ConnectionStateCollector(provider))
    }
}
