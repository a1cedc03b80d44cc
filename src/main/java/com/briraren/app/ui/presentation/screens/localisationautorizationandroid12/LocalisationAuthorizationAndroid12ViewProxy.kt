/*
 * Binds the Android 12 location authorisation layout and exposes the binding so the presenter can
 * change visibility and labels. The continue button and more-info chip each get a
 * LocalisationClickListener holding this proxy, with index 0 or 1 respectively.
 */
package com.briraren.app.ui.presentation.screens.localisationautorizationandroid12

import android.app.Activity

import com.briraren.app.databinding.FullPopinLocalisationAuthorizationAndroid12Binding
import com.briraren.presentation.viewproxy.BaseViewProxy

class LocalisationAuthorizationAndroid12ViewProxy(viewBinding: FullPopinLocalisationAuthorizationAndroid12Binding) :
    BaseViewProxy<LocalisationAuthorizationAndroid12Def.IPresenter>(viewBinding),
    LocalisationAuthorizationAndroid12Def.IView {

    val binding: FullPopinLocalisationAuthorizationAndroid12Binding = viewBinding

    init {
        with(viewBinding) {
            // Returning true marks the menu click as handled; if the context is not an Activity,
            // nothing else happens.
            matToolbar.setOnMenuItemClickListener {
                (context as? Activity)?.onBackPressed()
                true
            }
            continueButton.setOnClickListener(app.ui.localisation.LocalisationClickListener(this@LocalisationAuthorizationAndroid12ViewProxy, 0))
            moreInfoChip.setOnClickListener(app.ui.localisation.LocalisationClickListener(this@LocalisationAuthorizationAndroid12ViewProxy, 1))
        }
    }
}
