/*
 * Wraps the popin binding. It forwards taps on the close icon and the CTA button to the presenter
 * and lets the presenter set the subtitle text.
 */
package com.briraren.app.ui.presentation.screens.addyoungdriverduringrental

import com.briraren.app.databinding.PopinAdditionalYoungDriverBinding
import com.briraren.presentation.viewproxy.BaseViewProxy

class AddYoungDriverDuringRentalViewProxy(viewBinding: PopinAdditionalYoungDriverBinding) :
    BaseViewProxy<AddYoungDriverDuringRentalDef.IPresenter>(viewBinding), AddYoungDriverDuringRentalDef.IView {

    val viewBinding: PopinAdditionalYoungDriverBinding = viewBinding

    init {
        with(viewBinding) {
            // presenter is nullable, so a tap that arrives while it is unset is ignored rather
            // than crashing.
            close.setOnClickListener { presenter?.close() }
            ctaButton.setOnClickListener { presenter?.confirm() }
        }
    }

    fun setSubtitle(subtitle: String) {
        with(viewBinding.subtitle) {
            text = subtitle
        }
    }
}
