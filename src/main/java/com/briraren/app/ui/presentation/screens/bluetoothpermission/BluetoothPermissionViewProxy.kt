/*
 * View proxy for the permission popin: the continue button and any toolbar menu item both close it
 * through the activity's back press, and the title is styled text shown in capitals.
 */
package com.briraren.app.ui.presentation.screens.bluetoothpermission

import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.databinding.FullPopinBluetoothPermissionBinding
import com.briraren.app.ui.util.VirtuoEmphasizeText
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R

class BluetoothPermissionViewProxy(viewBinding: FullPopinBluetoothPermissionBinding) :
    BaseViewProxy<BluetoothPermissionDef.IPresenter>(viewBinding), BluetoothPermissionDef.IView {
    init {
        // set the click listeners
        viewBinding.continueButton.setOnClickListener {
            onClose()
        }
        // Returning true marks the menu click as handled.
        viewBinding.matToolbar.setOnMenuItemClickListener {
            onClose()
            return@setOnMenuItemClickListener true
        }

        // set the title text
        val text = VirtuoEmphasizeText.from(context)
        // The title comes from a string resource and is applied through VirtuoEmphasizeText rather
        // than set on the view directly.
        text.setText(R.string.ble_auth_title)
        text.applyTo(viewBinding.bluetoothTitle)
        // The title is shown in capitals.
        viewBinding.bluetoothTitle.isAllCaps = true
    }

    /** Closes the popin. */
    private fun onClose() {
        (presenter as BasePresenter<*, *>).activity?.onBackPressed()
    }
}
