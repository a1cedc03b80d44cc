/*
 * Waits on the car connector's connection observable. If the vehicle is then connected, it clears
 * loading, logs the reconnection, cancels any pending reboot retry and navigates to the key
 * screen. A failed wait, a disconnected vehicle or an error while handling the result opens the
 * help contact screen instead.
 */
package com.briraren.app.ui.presentation.screens.keyconnectivity.timer

import com.briraren.app.core.manager.car.CarConnector
import com.briraren.app.core.util.awaitObservable
import com.briraren.app.ui.presentation.screens.key.KeyFragment

internal suspend fun reconnect(connector: CarConnector, dataProvider: KeyConnectivityTimerDataProvider) {
    try {
        connector.observeConnection().awaitObservable()
    } catch (ex: Throwable) {
        return (dataProvider.presenter as KeyConnectivityTimerPresenter).showContactCountryScreen()
    }

    try {
        if (connector.isConnectedToVehicle) {
            val presenter = dataProvider.presenter as KeyConnectivityTimerPresenter
            presenter.setLoading(false)
            presenter.analyticsManager.trackReconnection()
            // Cancelling the retry keeps rebootBox from firing again after the screen has been
            // left.
            presenter.noNetworkJob?.cancel()
            presenter.navigateTo(KeyFragment::class.java.name)
        } else {
            (dataProvider.presenter as KeyConnectivityTimerPresenter).showContactCountryScreen()
        }
    } catch (ex: Throwable) {
        (dataProvider.presenter as KeyConnectivityTimerPresenter).showContactCountryScreen()
    }
}
