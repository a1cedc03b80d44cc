/*
 * Wires the activation screen's controls to actions: closing from the toolbar, opening the system
 * location settings, and showing a more-info dialog.
 */
package com.briraren.app.ui.presentation.screens.localisationactivation

import android.content.Intent
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import com.briraren.app.ui.presentation.screens.localisationmoreinfo.LocalisationMoreInfoFragment
import app.ui.callbacks.CloseMenuItemListener
import com.briraren.app.databinding.FullPopinLocalisationActivationBinding
import com.briraren.presentation.viewproxy.BaseViewProxy

class LocalisationActivationViewProxy(viewBinding: FullPopinLocalisationActivationBinding) :
    BaseViewProxy<LocalisationActivationDef.IPresenter>(viewBinding) {

    init {
        viewBinding.matToolbar.setOnMenuItemClickListener(CloseMenuItemListener(this, 7))
        // Location services are switched on from the system settings; the presenter notices it
        viewBinding.continueButton.setOnClickListener {
            it.context.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        }
        viewBinding.moreInfoChip.setOnClickListener {
            // The presenter is cast to the concrete class to reach its activity; the dialog is
            // shown under the tag LOCALISATION only when that activity is a FragmentActivity.
            val activity = (presenter as LocalisationActivationPresenter).activity as? FragmentActivity
            activity?.let { LocalisationMoreInfoFragment().show(it.supportFragmentManager, "LOCALISATION") }
        }
    }
}
