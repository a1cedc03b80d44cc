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
        // Continue asks for the Bluetooth permissions (or opens the app settings once they were
        // refused); the answer comes back on the bus (app/picture/tasks/ViewClickListener, case 9).
        viewBinding.continueButton.setOnClickListener(app.picture.tasks.ViewClickListener(this, 9))
    }
}
