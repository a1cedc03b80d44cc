/*
 * Fragment for the Android 13 Bluetooth activation popin; createPresenter wires a data provider
 * and a view proxy over the inflated view into the presenter.
 */
package com.briraren.app.ui.presentation.screens.bluetoothactivationandroid13

import android.view.View

import com.briraren.app.databinding.FullPopinBluetoothActivationAndroid13Binding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class BluetoothActivationAndroid13Fragment : BaseFragment() {
    override val layoutId get() = R.layout.full_popin_bluetooth_activation_android13

    override fun createPresenter(view: View): BasePresenter<*,*> {
        val dataProvider = BluetoothActivationAndroid13DataProvider()
        // The view must come from layoutId, since bind looks up that layout's views.
        val binding = FullPopinBluetoothActivationAndroid13Binding.bind(view)
        val viewProxy = BluetoothActivationAndroid13ViewProxy(binding)
        return BluetoothActivationAndroid13Presenter(dataProvider, viewProxy)
    }
}
