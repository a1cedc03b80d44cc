package com.briraren.app.ui.presentation.screens.bluetoothauthorization

import com.briraren.app.databinding.FullPopinBluetoothAuthorizationBinding
import com.briraren.presentation.viewproxy.BaseViewProxy

class BluetoothAuthorizationViewProxy(viewBinding: FullPopinBluetoothAuthorizationBinding)
    : BaseViewProxy<BluetoothAuthorizationDef.IPresenter>(viewBinding), BluetoothAuthorizationDef.IView  {
    /**
     * Exposed so the presenter can set the deny text and button label directly.
     */
    val binding: FullPopinBluetoothAuthorizationBinding = viewBinding

    init {
        viewBinding.matToolbar.setOnMenuItemClickListener {
            presenter!!.finish()
            true
        }
        // Continue only re-runs the state check. For any other presenter type the cast gives null
        // and the tap does nothing.
        viewBinding.continueButton.setOnClickListener {
            (presenter as? BluetoothAuthorizationPresenter)?.updateAuthorizationState()
        }
    }
}
