/*
 * Wires the authorization screen's controls to shared listeners, telling the continue button and
 * the more-info chip apart by the second argument. binding is public so the presenter can change
 * the description and the button text.
 */
package com.briraren.app.ui.presentation.screens.localisationauthorization

import app.authorization.AuthorizationClickListener
import app.ui.callbacks.CloseMenuItemListener
import com.briraren.app.databinding.FullPopinLocalisationAuthorizationBinding
import com.briraren.presentation.viewproxy.BaseViewProxy

class LocalisationAuthorizationViewProxy(val binding: FullPopinLocalisationAuthorizationBinding) :
    BaseViewProxy<LocalisationAuthorizationDef.IPresenter>(binding), LocalisationAuthorizationDef.IView {

    init {
        binding.matToolbar.setOnMenuItemClickListener(CloseMenuItemListener(this, 8))
        binding.continueButton.setOnClickListener(AuthorizationClickListener(this, 0))
        binding.moreInfoChip.setOnClickListener(AuthorizationClickListener(this, 1))
    }
}
