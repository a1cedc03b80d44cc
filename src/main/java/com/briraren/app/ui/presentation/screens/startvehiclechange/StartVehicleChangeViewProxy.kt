/*
 * Wraps the start-vehicle-change binding and routes taps on the continue button to a shared click
 * listener.
 */
package com.briraren.app.ui.presentation.screens.startvehiclechange

import app.ui.callbacks.ActionClickListener
import com.briraren.app.databinding.FragmentStartVehicleChangeBinding
import com.briraren.presentation.viewproxy.BaseViewProxy

class StartVehicleChangeViewProxy(viewBinding: FragmentStartVehicleChangeBinding): BaseViewProxy<StartVehicleChangeDef.IPresenter>(viewBinding) {
    init {
        // The listener receives this proxy and the fixed code 25, and any handling of the tap
        // happens there.
        viewBinding.continueButton.setOnClickListener(ActionClickListener (this, 25))
    }
}
