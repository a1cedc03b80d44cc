/*
 * On tap, gets the current car connector from the provider's vehicle state. Without one, it pops
 * back to the key screen. Otherwise it shows loading and runs the reconnect in the presenter's
 * coroutine scope.
 */
package com.briraren.app.ui.presentation.screens.keyconnectivity.bluetooth

import android.view.View
import com.briraren.app.ui.presentation.screens.key.KeyFragment
import kotlinx.coroutines.launch

/** "Bluetooth is on": tries to connect to the car again. */
class ConfirmButtonClickListener(private val viewProxy: KeyConnectivityBluetoothViewProxy) : View.OnClickListener {
    override fun onClick(view: View?) {
        val presenter = viewProxy.presenter as KeyConnectivityBluetoothPresenter
        val provider = presenter.dataProvider as KeyConnectivityBluetoothDataProvider
        val connector = provider.vehicleState.currentCarConnector()
            ?: return presenter.popBackStackTo(KeyFragment::class.java.name)
        // Loading is shown before the launch so that it is already visible while reconnect
        // suspends.
        presenter.showLoading(true)
        presenter.lifecycleCoroutineScope.launch { provider.reconnect(connector) }
    }
}
