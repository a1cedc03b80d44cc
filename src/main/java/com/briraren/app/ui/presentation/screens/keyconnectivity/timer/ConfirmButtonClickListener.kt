/*
 * On tap, fetches the current car connector. Without one, it shows the country contact screen.
 * Otherwise it sets loading and launches reconnect in the presenter's lifecycle scope.
 */
package com.briraren.app.ui.presentation.screens.keyconnectivity.timer

import android.view.View
import kotlinx.coroutines.launch

/** "The box has restarted": connects to the car again, else offers the help contacts. */
class ConfirmButtonClickListener(private val viewProxy: KeyConnectivityTimerViewProxy) : View.OnClickListener {
    override fun onClick(view: View?) {
        val presenter = viewProxy.presenter as KeyConnectivityTimerPresenter
        val provider = presenter.dataProvider as KeyConnectivityTimerDataProvider
        val connector = provider.vehicleStateManager.currentCarConnector()
            ?: return presenter.showContactCountryScreen()
        presenter.setLoading(true)
        // Calls the top-level reconnect function with the provider, not a method on the provider.
        presenter.lifecycleScope.launch { reconnect(connector, provider) }
    }
}
