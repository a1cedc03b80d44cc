/*
 * Supplies the not-started screen with booking, configuration, vehicle-state and user services
 * resolved lazily from Koin scopes, and runs the reconnect attempt. The attempt runs in the
 * presenter's coroutine scope and reports back through the presenter: it hides loading, then
 * either pops to the key screen when the vehicle is connected or pushes the restart screen.
 */
package com.briraren.app.ui.presentation.screens.keyconnectivity.notstarted

import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.manager.car.CarConnector
import com.briraren.app.core.manager.car.VehicleStateManager
import com.briraren.app.core.util.await
import com.briraren.app.ui.presentation.screens.key.KeyFragment
import com.briraren.app.ui.presentation.screens.keyconnectivity.restart.KeyConnectivityRestartFragment
import com.briraren.presentation.provider.BaseDataProvider

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

import org.koin.core.qualifier.named

class KeyConnectivityNotStartedDataProvider: BaseDataProvider<KeyConnectivityNotStartedDef.IPresenter>(), KeyConnectivityNotStartedDef.IDataProvider {

    //region properties
    val bookings : Bookings by lazy {
        // Resolved on first use from the user scope, which is created if absent; the presenter's
        // init reads bookings and configurationLoader, so both resolve when the presenter is
        // built.
        getKoin().getOrCreateScope("userScope", named("User")).get<Bookings>()
    }
    val configurationLoader : ConfigurationLoader by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<ConfigurationLoader>()
    }
    val vehicleStateManager : VehicleStateManager by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<VehicleStateManager>()
    }
    val userManager : UserManager by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<UserManager>()
    }
    //endregion properties

    // Any failure but a cancellation while reconnecting leads to the restart screen
    fun reconnect(carConnector: CarConnector) {
        // Runs in the presenter's scope, so it is cancelled along with that scope; every path
        // below hides the loading indicator.
        getPresenter().coroutineScope.launch {
            runCatching {
                carConnector.connect().await()
            }.getOrElse {
                // Rethrowing keeps coroutine cancellation working, so a cancelled screen does not
                // push the restart screen.
                if (it is CancellationException) throw it
                (getPresenter() as KeyConnectivityNotStartedPresenter).apply {
                    showLoading(false)
                    pushFragment(KeyConnectivityRestartFragment(),false, true)
                }
                return@launch
            }

            runCatching {
                // A completed connect() alone is not success; only a true isConnectedToVehicle
                // logs the success and pops back to the key screen.
                if (carConnector.isConnectedToVehicle) {
                    (getPresenter() as KeyConnectivityNotStartedPresenter).apply {
                        showLoading(false)
                        analyticsManager.trackReconnectSuccess()
                        popBackStackTo(KeyFragment::class.java.name)
                    }
                }
                else {
                    (getPresenter() as KeyConnectivityNotStartedPresenter).apply {
                        showLoading(false)
                        pushFragment(KeyConnectivityRestartFragment(),false, true)
                    }
                }
            }.getOrElse {
                (getPresenter() as KeyConnectivityNotStartedPresenter).apply {
                    // An exception thrown while handling the result also ends on the restart
                    // screen.
                    showLoading(false)
                    pushFragment(KeyConnectivityRestartFragment(),false, true)
                }
            }
        }
    }
}
