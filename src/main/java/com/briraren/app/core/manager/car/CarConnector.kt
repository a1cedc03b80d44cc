package com.briraren.app.core.manager.car

import io.reactivex.Observable

/**
 * Single type combining registration, key download and connection, as returned by
 * CarConnectorFactory.
 */
interface CarConnector : CarConnectorRegistration, CarConnectorDownload, CarConnectorConnection {
    /** The virtual key (or vehicle code) the connector works with. */
    var key: String

    /** Connects to the car of this connector (built for one vehicle, so it knows its key). */
    fun connect(): Observable<*> = connect(key)

    fun isConnected(): Boolean = isConnectedToVehicle
}
