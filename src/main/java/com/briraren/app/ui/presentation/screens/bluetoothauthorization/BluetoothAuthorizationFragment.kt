/*
 * Fragment for the Bluetooth authorization popin; createPresenter binds the inflated layout, wraps
 * it in a view proxy and builds the presenter with a fresh data provider.
 */
package com.briraren.app.ui.presentation.screens.bluetoothauthorization

import android.view.View

import com.briraren.app.databinding.FullPopinBluetoothAuthorizationBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class BluetoothAuthorizationFragment : BaseFragment() {
    override val layoutId get() = R.layout.full_popin_bluetooth_authorization

    override fun createPresenter(view: View): BasePresenter<*,*> {
        val dataProvider = BluetoothAuthorizationDataProvider()
        // The view must come from layoutId, since bind looks up that layout's views.
        val binding = FullPopinBluetoothAuthorizationBinding.bind(view)
        val viewProxy = BluetoothAuthorizationViewProxy(binding)
        return BluetoothAuthorizationPresenter(dataProvider, viewProxy)
    }
}
