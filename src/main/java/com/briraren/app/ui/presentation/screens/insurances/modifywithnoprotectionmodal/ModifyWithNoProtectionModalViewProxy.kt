/*
 * Connects the modal's two buttons to the presenter. "Select another protection" sets
 * protectionSelected before dismissing, and "continue without protection" dismisses directly. The
 * as? casts make a click do nothing while the presenter is not a
 * ModifyWithNoProtectionModalPresenter.
 */
package com.briraren.app.ui.presentation.screens.insurances.modifywithnoprotectionmodal

import com.briraren.app.databinding.BottomSheetModifyWithNoProtectionBinding
import com.briraren.presentation.definition.Base
import com.briraren.presentation.viewproxy.BaseViewProxy

internal class ModifyWithNoProtectionModalViewProxy(viewBinding: BottomSheetModifyWithNoProtectionBinding) :
    BaseViewProxy<ModifyWithNoProtectionModalDef.IPresenter>(viewBinding), Base.IView {
    val binding = viewBinding

    init {
        binding.selectAnotherProtection.setOnClickListener {
            (presenter as? ModifyWithNoProtectionModalPresenter)?.run {
                protectionSelected = true
                dismissModal()
            }
        }
        binding.continueWithoutProtection.setOnClickListener {
            (presenter as? ModifyWithNoProtectionModalPresenter)?.dismissModal()
        }
    }
}
