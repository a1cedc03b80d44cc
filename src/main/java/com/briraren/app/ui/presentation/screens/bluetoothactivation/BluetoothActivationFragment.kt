/*
 * Builds the screen's presenter from its inflated view. The view is bound to the generated binding
 * and wrapped in a view proxy, then paired with a new data provider.
 */
package com.briraren.app.ui.presentation.screens.bluetoothactivation

import android.view.View
import com.briraren.app.databinding.FullPopinBluetoothActivationBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class BluetoothActivationFragment : BaseFragment() {
    override val layoutId get() = R.layout.full_popin_bluetooth_activation


    override fun createPresenter(view: View): BasePresenter<*, *> {
        val dataProvider = BluetoothActivationDataProvider()

        // bind expects a view that was inflated from the layoutId layout.
        val binding = FullPopinBluetoothActivationBinding.bind(view)
        val viewProxy = BluetoothActivationViewProxy(binding)
        return BluetoothActivationPresenter(dataProvider, viewProxy)
    }
}
