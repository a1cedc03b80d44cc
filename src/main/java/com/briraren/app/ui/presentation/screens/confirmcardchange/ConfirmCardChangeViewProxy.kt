/*
 * Connects the confirmation popin's toolbar menu and continue button to shared dispatching
 * listener objects. Each listener holds this proxy, so clicks are routed back through it.
 */
package com.briraren.app.ui.presentation.screens.confirmcardchange

import app.ui.listener.DispatchingClickListener
import com.briraren.app.databinding.FragmentConfirmCardChangeBinding
import com.briraren.presentation.viewproxy.BaseViewProxy
import app.addcreditcard.ScreenActionListener

class ConfirmCardChangeViewProxy(
        viewBinding: FragmentConfirmCardChangeBinding
): BaseViewProxy<ConfirmCardChangeDef.IPresenter>(viewBinding) {

    init {
        // The number picks the handler within the shared listener class.
        viewBinding.matToolbar.setOnMenuItemClickListener(ScreenActionListener(this, 28))
        // Index 0 selects the continue action within the dispatching listener.
        viewBinding.continueButton.setOnClickListener(DispatchingClickListener(this, 0))
    }
}
