/*
 * Wires the boot screen's widgets to the presenter. When the timer ends, the timer is hidden, the
 * check mark is shown and the confirm button is enabled. Tapping confirm with no current car
 * connector returns straight to KeyFragment. With a connector, it shows loading and hands off to
 * the data provider's reconnect, whose outcome the presenter handles.
 */
package com.briraren.app.ui.presentation.screens.keyconnectivity.boot

import androidx.core.view.isVisible
import com.briraren.app.ui.presentation.screens.key.KeyFragment
import com.briraren.app.databinding.FragmentKeyConnectivityBootBinding
import com.briraren.app.ui.util.RentalImageLoader
import com.briraren.presentation.definition.Base
import com.briraren.presentation.viewproxy.BaseViewProxy
import org.koin.core.qualifier.named

class KeyConnectivityBootViewProxy(
  val binding: FragmentKeyConnectivityBootBinding,
) : BaseViewProxy<KeyConnectivityBootDef.IPresenter>(binding),
  Base.IView {

  val rentalImageLoader by lazy {
    getKoin().getOrCreateScope("environmentScope", named("Environment")).get<RentalImageLoader>()
  }

  init {
    binding.matToolbar.setOnMenuItemClickListener {
      (presenter as KeyConnectivityBootPresenter).onMenuItemClicked()
    }

    binding.timer.setOnTimerEndedListener {
      binding.timer.isVisible = false
      binding.check.isVisible = true
      binding.confirmButton.isEnabled = true
    }

    binding.confirmButton.setOnClickListener {
      val bootPresenter = presenter as KeyConnectivityBootPresenter
      val provider = bootPresenter.dataProvider as KeyConnectivityBootDataProvider
      // A null connector means there is nothing to reconnect to, so no loading is shown.
      val connector = provider.vehicleStateManager.currentCarConnector()
      if (connector == null) {
        bootPresenter.popBackStackTo(KeyFragment::class.java.name)
      } else {
        // Both reconnect outcomes clear this loading state, either directly on success or through
        // showHelpContact.
        bootPresenter.showLoading(true)
        provider.reconnect(connector)
      }
    }
  }
}
