package com.briraren.app.core.manager.car

import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow

/**
 * Connection side of CarConnector. State comes as RxJava Observables, with vehicle data also
 * offered as a coroutine Flow.
 */
interface CarConnectorConnection {
    fun observeConnection(): Observable<Boolean>

    fun observeErrors(): Observable<*>

    fun observeNotifications(): Observable<*>

    fun connect(vehicleCode: String): Observable<Boolean>

    fun disconnect(): Observable<Boolean>

    fun observeVehicleData(): Observable<VehicleData?>

    fun observeReady(): Observable<Boolean>
    fun observeLoading(): Observable<Boolean>

    /**
     * Synchronous snapshots, as opposed to the observe streams.
     */
    val connectionState: ConnectionState
    val isConnectedToVehicle: Boolean
    fun setScanning(isScanning: Boolean): Observable<Boolean>
    fun observeKeyStatus(): Observable<Boolean>
    fun observeStateFlow(): Flow<VehicleData?>

    /** Enables the engine start of the connected car; connectors whose car needs no such step answer at once. */
    fun enableStart(): Observable<*> = Observable.just(true)
}
