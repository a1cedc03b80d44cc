package com.briraren.app.ui.presentation.screens.localisationactivation

import app.localisation.LocalisationClickListener
import app.ui.callbacks.CloseMenuItemListener
import com.briraren.app.databinding.FullPopinLocalisationActivationBinding
import com.briraren.presentation.viewproxy.BaseViewProxy

class LocalisationActivationViewProxy(viewBinding: FullPopinLocalisationActivationBinding) :
    BaseViewProxy<LocalisationActivationDef.IPresenter>(viewBinding) {

    /**
     * The two buttons share one listener class and are told apart only by the number passed; the
     * toolbar close listener gets its own number.
     */
    init {
        viewBinding.matToolbar.setOnMenuItemClickListener(CloseMenuItemListener(this, 7))
        viewBinding.continueButton.setOnClickListener(LocalisationClickListener(this, 0))
        viewBinding.moreInfoChip.setOnClickListener(LocalisationClickListener(this, 1))
    }
}
