/*
 * Connects the Bluetooth screen's view binding to click handling. The toolbar menu and the confirm
 * button each get a listener that holds this proxy, so clicks can reach the presenter through it.
 */
package com.briraren.app.ui.presentation.screens.keyconnectivity.bluetooth

import com.briraren.app.databinding.FragmentKeyConnectivityBluetoothBinding
import com.briraren.app.ui.presentation.screens.keyconnectivity.bluetooth.KeyConnectivityBluetoothDef.IPresenter
import com.briraren.presentation.definition.Base
import com.briraren.presentation.viewproxy.BaseViewProxy
import listeners.ToolbarMenuListener

class KeyConnectivityBluetoothViewProxy(viewBinding: FragmentKeyConnectivityBluetoothBinding) :
    BaseViewProxy<IPresenter>(viewBinding), Base.IView {

    val binding = viewBinding

    init {
        binding.matToolbar.setOnMenuItemClickListener(ToolbarMenuListener(this, 7))
        binding.confirmButton.setOnClickListener(ConfirmButtonClickListener(this))
    }
}
