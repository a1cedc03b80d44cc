/*
 * Makes the sheet's continue button dismiss the dialog held by the presenter; if no presenter is
 * attached, or it is of another type, the click does nothing.
 */
package com.briraren.app.ui.presentation.screens.localisationmoreinfo

import com.briraren.app.databinding.DialogLocalisationMoreInfoBinding
import com.briraren.presentation.viewproxy.BaseViewProxy

class LocalisationMoreInfoViewProxy(viewBinding: DialogLocalisationMoreInfoBinding) :
    BaseViewProxy<LocalisationMoreInfoDef.IPresenter>(viewBinding) {

    init {
        with(viewBinding) {
            continueButton.setOnClickListener {
                (presenter as? LocalisationMoreInfoPresenter)?.dialogFragment?.dismiss()
            }
        }
    }
}
