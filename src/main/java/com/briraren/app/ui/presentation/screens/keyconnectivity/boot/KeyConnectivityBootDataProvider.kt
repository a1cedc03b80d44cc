/*
 * Supplies the boot-help screen with its managers and runs the reconnect attempt. Each manager is
 * resolved lazily from a Koin scope on first read. The presenter's init reads the configuration,
 * booking and damage managers, and the view proxy reads vehicleStateManager when confirm is
 * tapped. reconnect runs in the presenter's coroutine scope. It either returns to KeyFragment or
 * calls the presenter's showHelpContact.
 */
package com.briraren.app.ui.presentation.screens.keyconnectivity.boot

import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.manager.Damages
import com.briraren.app.core.manager.car.CarConnector
import com.briraren.app.core.manager.car.VehicleStateManager
import com.briraren.app.core.util.awaitObservable
import com.briraren.app.ui.presentation.screens.key.KeyFragment
import com.briraren.presentation.provider.BaseDataProvider
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import org.koin.core.qualifier.named

class KeyConnectivityBootDataProvider : BaseDataProvider<KeyConnectivityBootDef.IPresenter>(),
  KeyConnectivityBootDef.IDataProvider {

  val configurationLoader by lazy {
    getKoin().getOrCreateScope("environmentScope", named("Environment")).get<ConfigurationLoader>()
  }
  val vehicleStateManager by lazy {
    getKoin().getOrCreateScope("userScope", named("User")).get<VehicleStateManager>()
  }
  val bookings by lazy {
    getKoin().getOrCreateScope("userScope", named("User")).get<Bookings>()
  }
  val damages by lazy {
    getKoin().getOrCreateScope("environmentScope", named("Environment")).get<Damages>()
  }

  /**
   * Any throw but a cancellation, from connect or the success steps, ends on the help-contact screen. Only a
   * completed connect with isConnected true pops back to KeyFragment.
   */
  fun reconnect(connector: CarConnector) {
    // presenter.coroutineScope is the fragment's lifecycle scope, so this job is cancelled when
    // that lifecycle is destroyed.
    presenter.coroutineScope.launch {
      try {
        connector.connect().awaitObservable()
      } catch (errorException: Throwable) {
        // Rethrowing lets the coroutine end as cancelled, so no help-contact screen is shown after
        // the screen has gone.
        if (errorException is CancellationException) throw errorException
        (presenter as KeyConnectivityBootPresenter).showHelpContact()
        return@launch
      }

      try {
        // connect completing without a throw is not enough; the connector's own flag decides which
        // way the flow goes.
        if (connector.isConnectedToVehicle) {
          val bootPresenter = presenter as KeyConnectivityBootPresenter
          bootPresenter.showLoading(false)
          bootPresenter.analyticsManager.logCarConnected()
          bootPresenter.popBackStackTo(KeyFragment::class.java.name)
        } else {
          (presenter as KeyConnectivityBootPresenter).showHelpContact()
        }
      } catch (errorException: Throwable) {
        (presenter as KeyConnectivityBootPresenter).showHelpContact()
      }
    }
  }
}
