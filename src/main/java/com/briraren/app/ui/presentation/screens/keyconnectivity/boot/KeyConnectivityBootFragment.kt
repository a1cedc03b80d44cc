/*
 * Hosts the boot screen by building its presenter from a fresh data provider, a view proxy around
 * the bound layout and the fragment's lifecycle scope.
 */
package com.briraren.app.ui.presentation.screens.keyconnectivity.boot

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.briraren.app.R
import com.briraren.app.databinding.FragmentKeyConnectivityBootBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter

class KeyConnectivityBootFragment : BaseFragment() {
  override val layoutId: Int get() = R.layout.fragment_key_connectivity_boot

  /**
   * The lifecycleScope passed here becomes the presenter's coroutineScope, which reconnect
   * launches in.
   */
  override fun createPresenter(view: View): BasePresenter<*, *> {
    return KeyConnectivityBootPresenter(
      KeyConnectivityBootDataProvider(),
      KeyConnectivityBootViewProxy(FragmentKeyConnectivityBootBinding.bind(view)),
      lifecycleScope
    )
  }
}
