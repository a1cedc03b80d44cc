package com.briraren.app.ui.presentation.screens.fuel

import com.briraren.app.databinding.DialogFuelBinding
import com.briraren.presentation.viewproxy.BaseViewProxy
import app.ui.listener.DispatchingClickListener

/**
 * View proxy class for fuel screen.
 *
 * Implementation of [BaseViewProxy] with [FuelPresenter] concrete presenter
 *
 */
class FuelViewProxy(
    viewBinding: DialogFuelBinding,
) : BaseViewProxy<FuelDef.IPresenter>(viewBinding) {
    val binding: DialogFuelBinding = viewBinding

    init {
        // The continue click goes through the shared dispatching listener, identified by 19.
        binding.continueButton.setOnClickListener(DispatchingClickListener(this, 19))
    }
}
