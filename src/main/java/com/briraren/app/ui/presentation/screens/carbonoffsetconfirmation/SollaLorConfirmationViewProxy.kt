/*
 * Exposes the confirmation binding to the presenter and wires both buttons to the same presenter
 * call, so close and confirm behave identically.
 */
package com.briraren.app.ui.presentation.screens.carbonoffsetconfirmation

import com.briraren.app.databinding.FragmentSollaLorConfirmationBinding
import com.briraren.presentation.viewproxy.BaseViewProxy

class SollaLorConfirmationViewProxy(viewBinding: FragmentSollaLorConfirmationBinding) :
    BaseViewProxy<SollaLorConfirmationDef.IPresenter>(viewBinding) {

    val binding = viewBinding

    init {
        binding.apply {
            close.setOnClickListener { onCloseClick() }
            confirm.setOnClickListener { onConfirmClick() }
        }
    }

    private fun onCloseClick() {
        // The safe call makes a tap do nothing while no presenter is attached.
        presenter?.isSyveFenVerifyPictures()
    }

    private fun onConfirmClick() {
        presenter?.isSyveFenVerifyPictures()
    }
}
