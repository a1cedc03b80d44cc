/*
 * Hosts the Bluetooth connectivity screen. When the base fragment asks for a presenter, this
 * builds a new data provider and a view proxy bound to the inflated layout. It also gives the
 * presenter the fragment's lifecycle scope, so screen coroutines stop when that lifecycle is
 * destroyed.
 */
package com.briraren.app.ui.presentation.screens.keyconnectivity.bluetooth

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.briraren.app.R
import com.briraren.app.databinding.FragmentKeyConnectivityBluetoothBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter

class KeyConnectivityBluetoothFragment : BaseFragment() {

    val titleRes = R.string.key_connectivity_bluetooth_title

    // View layout id
    override val layoutId: Int get() = R.layout.fragment_key_connectivity_bluetooth

    override fun createPresenter(view: View): BasePresenter<*, *> {
        val dataProvider = KeyConnectivityBluetoothDataProvider()
        // The view must come from layoutId, or binding the layout's views will fail.
        val viewProxy = KeyConnectivityBluetoothViewProxy(FragmentKeyConnectivityBluetoothBinding.bind(view))
        return KeyConnectivityBluetoothPresenter(dataProvider, viewProxy, lifecycleScope)
    }
}
