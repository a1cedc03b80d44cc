/*
 * Coordinates the Bluetooth connectivity screen between its data provider and view proxy. Building
 * the presenter clears a stored connectivity restart flag. Coroutines run in the host's lifecycle
 * scope. The analytics manager is resolved lazily from the environment scope, and the data
 * provider uses it after a successful reconnect. The back button returns to the key screen rather
 * than the previous entry. The class annotation tags analytics with the Bluetooth
 * connection-issues label.
 */
package com.briraren.app.ui.presentation.screens.keyconnectivity.bluetooth

import com.briraren.presentation.definition.Base

import androidx.lifecycle.LifecycleCoroutineScope
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.key.KeyFragment
import com.briraren.app.ui.presentation.screens.keyconnectivity.bluetooth.KeyConnectivityBluetoothDef.IDataProvider
import com.briraren.app.ui.presentation.screens.keyconnectivity.bluetooth.KeyConnectivityBluetoothDef.IPresenter
import kotlinx.coroutines.CoroutineScope
import org.koin.core.qualifier.named

@AnalyticsLoggerAnnotation(tag = "Connection Issues - Bluetooth")
class KeyConnectivityBluetoothPresenter(
    provider: KeyConnectivityBluetoothDataProvider,
    view: KeyConnectivityBluetoothViewProxy,
    val lifecycleCoroutineScope: LifecycleCoroutineScope
) : BasePresenter<IDataProvider, Base.IView>(provider, view), IPresenter {

    val analyticsManager: AnalyticsManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get()
    }

    init {
        // Clear the stored connectivity restart flag
        provider.preferences.sharedPreferences.edit().remove("_SHARED_PREFERENCES_CONNECTIVITY_RESTART").apply()
    }

    /**
     * Coroutines started through this scope are cancelled when the host lifecycle is destroyed.
     */
    override val coroutineScope: CoroutineScope get() = lifecycleCoroutineScope

    override fun onBackPressed(): Boolean {
        popBackStackTo(KeyFragment::class.java.name)
        // Returning true reports the back press as handled after the manual pop.
        return true
    }
}
