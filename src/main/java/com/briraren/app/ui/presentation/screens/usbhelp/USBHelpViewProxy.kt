/*
 * Links the USB help layout to its presenter: a tap on the confirm button asks the presenter to
 * close the screen.
 */
package com.briraren.app.ui.presentation.screens.usbhelp

import com.briraren.app.databinding.FragmentUsbHelpBinding
import com.briraren.presentation.viewproxy.BaseViewProxy

class USBHelpViewProxy(viewBinding: FragmentUsbHelpBinding) : BaseViewProxy<USBHelpPresenter>(viewBinding) {
    init {
        // Taps are ignored while presenter is null.
        viewBinding.confirmButton.setOnClickListener { presenter?.onEventActionOccurred() }
    }
}
