/*
 * Collector wrapper used by ConnectionStateFilterFlow: a state equal to Loading returns at once,
 * and any other state suspends until the wrapped collector has taken it.
 */
package com.briraren.app.core.manager.car.accm

import com.briraren.app.core.manager.car.ConnectionState
import kotlinx.coroutines.flow.FlowCollector

// Passes every state on except Loading.
class ConnectionStateFilterCollector(private val collector: FlowCollector<ConnectionState>) : FlowCollector<ConnectionState> {
    override suspend fun emit(value: ConnectionState) {
        if (value != ConnectionState.Loading) {
            collector.emit(value)
        }
    }
}
