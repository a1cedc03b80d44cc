package com.briraren.app.core.manager.car

import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow

/**
 * Connection side of CarConnector. State comes as RxJava Observables, with the connection state
 * also offered as a coroutine Flow. A connector that has no such stream emits nothing; an action
 * that the vehicle's box does not support fails with UnsupportedOperationException.
 */
interface CarConnectorConnection {
    fun observeConnection(): Observable<*> = Observable.empty<Any>()

    fun observeErrors(): Observable<*> = Observable.empty<Any>()

    fun observeNotifications(): Observable<*> = Observable.empty<Any>()

    fun connect(key: String): Observable<*> = reconnect()

    fun reconnect(): Observable<*> = unsupported("reconnect")

    fun disconnect(): Observable<*>

    fun observeVehicleData(): Observable<*> = Observable.empty<Any>()

    fun observeReady(): Observable<*> = Observable.empty<Any>()

    fun observeLoading(): Observable<*> = Observable.empty<Any>()

    /** Synchronous snapshots, as opposed to the observe streams. */
    val connectionState: ConnectionState
    val isConnectedToVehicle: Boolean

    fun setScanning(isScanning: Boolean): Observable<*> = Observable.just(Unit)

    fun observeKeyStatus(): Observable<*> = Observable.empty<Any>()

    fun observeStateFlow(): Flow<*>

    fun lockDoor(): Observable<*> = unsupported("lockDoor")

    fun unlockDoor(unlockImmobilizer: Boolean): Observable<*> = unsupported("unlockDoor")

    fun enableStart(): Observable<*> = Observable.just(true)

    fun startEngine(): Observable<*> = enableStart()

    fun closeWindows(): Observable<*> = unsupported("closeWindows")

    fun refreshCarData(): Observable<*> = observeVehicleData()

    fun switchToKey(key: String): Observable<*> = unsupported("switchToKey")

    /** Locks the doors when [lock] is set; emits whether this call locked them. */
    fun observeDoorState(lock: Boolean): Observable<Boolean> =
        if (lock) lockDoor().map { true } else Observable.just(false)

    private fun unsupported(action: String): Observable<Any> =
        Observable.error(UnsupportedOperationException("$action is not supported by ${javaClass.simpleName}"))
}
