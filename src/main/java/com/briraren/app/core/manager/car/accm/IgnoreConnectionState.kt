/*
 * Maps any connection state to Unit, so a stream of states becomes a stream of Unit.
 */
package com.briraren.app.core.manager.car.accm

import com.briraren.app.core.manager.car.ConnectionState

object IgnoreConnectionState : (ConnectionState) -> Unit {
    override fun invoke(state: ConnectionState) {}
}
