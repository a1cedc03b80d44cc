/*
 * Tries to restore the Bluetooth link to the vehicle, then routes the user based on the result.
 * reconnect suspends until the connector's connect observable finishes, then reads the connector's
 * connection state. On success it logs analytics and pops back to the key screen. Any failure or a
 * false state hides loading and opens the NFC screen. The presenter is cast to the concrete
 * KeyConnectivityBluetoothPresenter to reach its analytics manager and navigation. preferences and
 * vehicleState are fetched from Koin on first access.
 */
package com.briraren.app.ui.presentation.screens.keyconnectivity.bluetooth

import com.briraren.app.core.manager.car.CarConnector
import com.briraren.app.core.manager.car.VehicleStateManager
import com.briraren.app.core.util.VPreference
import com.briraren.app.core.util.awaitObservable
import com.briraren.app.ui.presentation.screens.key.KeyFragment
import com.briraren.app.ui.presentation.screens.keyconnectivity.bluetooth.KeyConnectivityBluetoothDef.IDataProvider
import com.briraren.app.ui.presentation.screens.keyconnectivity.bluetooth.KeyConnectivityBluetoothDef.IPresenter
import com.briraren.app.ui.presentation.screens.keyconnectivity.nfc.KeyConnectivityNfcFragment
import com.briraren.presentation.provider.BaseDataProvider
import kotlinx.coroutines.CancellationException
import org.koin.core.qualifier.named

class KeyConnectivityBluetoothDataProvider : BaseDataProvider<IPresenter>(), IDataProvider {

    val preferences: VPreference by lazy { getKoin().get() }
    val vehicleState: VehicleStateManager by lazy {
        // Creates the "userScope" scope if it does not exist yet, so this instance is shared with
        // other code that uses that scope id.
        getKoin().getOrCreateScope("userScope", named("User")).get()
    }

    // Falls back to the NFC screen whenever the Bluetooth connection cannot be restored
    suspend fun reconnect(connector: CarConnector) {
        // A connect attempt that throws, unless cancelled, ends the flow on the NFC screen, and the state check below
        // is skipped.
        try {
            awaitObservable(connector.connect())
        } catch (conn: Throwable) {
            // Rethrowing cancellation lets the coroutine stop when its scope ends, without
            // navigating to the NFC screen.
            if (conn is CancellationException) throw conn
            (presenter as KeyConnectivityBluetoothPresenter).run {
                showLoading(false)
                navigateTo(KeyConnectivityNfcFragment(), false, true)
            }
            return
        }

        try {
            // The flag is read only after connect has completed, and every branch turns the
            // loading indicator off first.
            when (connector.isConnectedToVehicle) {
                true -> {
                    (presenter as KeyConnectivityBluetoothPresenter).run {
                        showLoading(false)
                        analyticsManager.onVehicleConnected()
                        // Logs the connection and then returns to the existing key screen entry,
                        // found by its class name.
                        popBackStackTo(KeyFragment::class.java.name)
                    }
                }
                false -> {
                    (presenter as KeyConnectivityBluetoothPresenter).run {
                        showLoading(false)
                        navigateTo(KeyConnectivityNfcFragment(), false, true)
                    }
                }
            }
        } catch (conn: Throwable) {
            (presenter as KeyConnectivityBluetoothPresenter).run {
                showLoading(false)
                navigateTo(KeyConnectivityNfcFragment(), false, true)
            }
        }
    }
}
