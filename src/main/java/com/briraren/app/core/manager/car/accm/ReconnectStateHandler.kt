/*
 * Reconnect step that works from whether a connection already exists. If one exists, the state
 * becomes Ready and one Unit is emitted at once. Otherwise a KAAS connect with the given mode
 * starts, unless one is still live, and the result waits on the shared connection state. The
 * state, the connect disposable and stopRequested all sit on the connector's connectionHandler.
 */
package com.briraren.app.core.manager.car.accm

import com.solraria.kaas.library.KAAS
import com.solraria.kaas.library.external.BleConnectionState
import com.solraria.kaas.library.external.ConnectionResult
import com.briraren.app.core.manager.car.ConnectionState
import io.reactivex.Flowable
import io.reactivex.Observable
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.rx2.asObservable

class ReconnectStateHandler(private val connector: ACCMCarConnector,
                            private val mode: Int) : (Boolean) -> Observable<Unit> {
    override fun invoke(connected: Boolean): Observable<Unit> {
        return if (connected) {
            connector.connectionHandler.connectionState.value = ConnectionState.Ready(connector.vehicleData)
            Observable.just(Unit)
        } else {
            val connectionHandler = connector.connectionHandler
            // A connect subscription that is still active is reused, so a repeated call while
            // waiting starts no second connect.
            if (connectionHandler.disposable == null || connectionHandler.disposable!!.isDisposed) {
                // stopRequested allows only one BLE state listener: once it is true, later calls
                // skip subscribing again.
                if (!connectionHandler.stopRequested) {
                    connectionHandler.stopRequested = true
                    (KAAS.shared.connectionStateChanged().rx() as Flowable<BleConnectionState>).subscribe({ BleStateChangeHandler(connectionHandler)(it) }, { BleStateErrorHandler(connectionHandler)(it) })
                }
                // ConnectSuccessHandler and ConnectErrorHandler both write connectionState, which
                // is what the wait below watches.
                connectionHandler.disposable = (KAAS.shared.connect(mode).rx() as Flowable<ConnectionResult>).subscribe({ ConnectSuccessHandler(connector)(it) }, { ConnectErrorHandler(connector)(it) })
            }
            // Wait for the first state that is no longer Loading.
            ConnectionStateFilterFlow(connectionHandler.connectionState.asStateFlow()).asObservable().firstElement().toObservable().map(IgnoreConnectionState)
        }
    }
}
