/*
 * Flow wrapper that passes each upstream state through ConnectionStateFilterCollector, so a
 * collector never receives Loading; upstream collection starts only when collect runs.
 */
package com.briraren.app.core.manager.car.accm

import com.briraren.app.core.manager.car.ConnectionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConnectionStateFilterFlow(private val upstream: Flow<ConnectionState>) : Flow<ConnectionState> {
    override suspend fun collect(collector: FlowCollector<ConnectionState>) {
        upstream.collect(ConnectionStateFilterCollector(collector))
    }
}
