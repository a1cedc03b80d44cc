/*
 * Sends toolbar menu clicks to a ScreenActionListener with id 6 and continue-button clicks to a
 * ViewClickListener with id 8. Both listeners receive this proxy.
 */
package com.briraren.app.ui.presentation.screens.bluetoothactivation

import app.addcreditcard.ScreenActionListener
import com.briraren.app.databinding.FullPopinBluetoothActivationBinding
import com.briraren.presentation.viewproxy.BaseViewProxy
import app.picture.tasks.ViewClickListener

class BluetoothActivationViewProxy(viewBinding: FullPopinBluetoothActivationBinding) : BaseViewProxy<BluetoothActivationDef.IPresenter>(viewBinding) {
    init {
        viewBinding.matToolbar.setOnMenuItemClickListener(ScreenActionListener(this, 6))
        viewBinding.continueButton.setOnClickListener(ViewClickListener(this, 8))
    }
}
