/*
 * Disconnects the given car connector and suspends until its disconnect stream finishes, through
 * observeAwait.
 */
package com.briraren.app.core.push

import com.briraren.app.core.manager.car.CarConnector
import com.briraren.app.core.util.observeAwait

suspend fun disconnect(carConnector: CarConnector, service: VirtuoGcmListenerService) {
    carConnector
        .disconnect()
        .observeAwait()
}
