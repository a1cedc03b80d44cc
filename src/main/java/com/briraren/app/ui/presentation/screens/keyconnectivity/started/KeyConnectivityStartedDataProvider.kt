/*
 * Gives the reconnect screen vehicle state, the current booking and the vehicle configuration,
 * each looked up lazily from a named Koin scope. reconnect suspends on the connector and then
 * reports the outcome through the presenter. On every outcome it turns loading off first. It then
 * either pops back to the key screen or replaces this screen with the restart screen.
 */
package com.briraren.app.ui.presentation.screens.keyconnectivity.started

import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.manager.car.CarConnector
import com.briraren.app.core.manager.car.VehicleStateManager
import com.briraren.app.core.util.await
import com.briraren.app.ui.presentation.screens.key.KeyFragment
import com.briraren.app.ui.presentation.screens.keyconnectivity.restart.KeyConnectivityRestartFragment
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.qualifier.named

class KeyConnectivityStartedDataProvider : BaseDataProvider<KeyConnectivityStartedDef.IPresenter>(),
    KeyConnectivityStartedDef.IDataProvider {

    /**
     * The lookup happens on first read. getOrCreateScope reuses the scope with that id or creates
     * it with the given qualifier, so the objects are shared with other users of that scope.
     */
    val vehicleStateManager by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<VehicleStateManager>()
    }
    val bookings by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<Bookings>()
    }
    val configurationLoader by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<ConfigurationLoader>()
    }

    // Waits for the connection attempt, then returns to the key screen or offers an app restart
    suspend fun reconnect(connector: CarConnector) {
        // Any throw from connect or its await goes straight to the restart screen and returns,
        // which skips the connection check below.
        try {
            connector.connect().await()
        } catch (e: Throwable) {
            (this.getPresenter() as KeyConnectivityStartedPresenter).apply {
                this.setLoading(false)
                this.replaceFragment(KeyConnectivityRestartFragment(), false, true)
            }
            return
        }

        try {
            // Only a live vehicle connection counts as success. A finished connect that leaves
            // this false ends on the restart screen, as does any throw in this block, including
            // from the analytics or navigation calls.
            if (connector.isConnectedToVehicle) {
                (this.getPresenter() as KeyConnectivityStartedPresenter).apply {
                    this.setLoading(false)
                    this.analyticsManager.trackReconnectSuccess()
                    this.popBackStackTo(KeyFragment::class.java.name)
                }
            } else {
                (this.getPresenter() as KeyConnectivityStartedPresenter).apply {
                    this.setLoading(false)
                    this.replaceFragment(KeyConnectivityRestartFragment(), false, true)
                }
            }
        } catch (e: Throwable) {
            (this.getPresenter() as KeyConnectivityStartedPresenter).apply {
                this.setLoading(false)
                this.replaceFragment(KeyConnectivityRestartFragment(), false, true)
            }
        }
    }
}
