/*
 * View proxy for the Android 13 Bluetooth activation popin that routes toolbar menu clicks to the
 * presenter.
 */
package com.briraren.app.ui.presentation.screens.bluetoothactivationandroid13

import com.briraren.app.databinding.FullPopinBluetoothActivationAndroid13Binding
import com.briraren.presentation.viewproxy.BaseViewProxy

class BluetoothActivationAndroid13ViewProxy(viewBinding: FullPopinBluetoothActivationAndroid13Binding)
    : BaseViewProxy<BluetoothActivationAndroid13Def.IPresenter>(viewBinding) {

    init {
        // Every menu item finishes the screen; a presenter must be attached before the first
        // click, and returning true consumes the click.
        viewBinding.matToolbar.setOnMenuItemClickListener {
            presenter!!.finish()
            true
        }
    }
}
