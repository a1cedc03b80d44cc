/*
 * Hosts the Android 12 location authorisation screen. newInstance stores in the arguments bundle
 * whether the screen was opened from the key flow, and createPresenter reads that flag back when
 * it wires the presenter. The presenter gets a new data provider and a view proxy bound to the
 * inflated layout.
 */
package com.briraren.app.ui.presentation.screens.localisationautorizationandroid12

import android.view.View

import androidx.core.os.bundleOf

import com.briraren.app.core.util.getBooleanOrDefault
import com.briraren.app.databinding.FullPopinLocalisationAuthorizationAndroid12Binding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class LocalisationAuthorizationAndroid12Fragment : BaseFragment() {

    companion object {

        @JvmStatic
        fun newInstance(fromKey: Boolean) =
            LocalisationAuthorizationAndroid12Fragment().apply {
                arguments = bundleOf(
                    PARAM_FROM_KEY_ARGUMENT_KEY to fromKey
                )
            }

        /**
         * Key used to send this navigation cause
         */
        const val PARAM_FROM_KEY_ARGUMENT_KEY: String = "param_from_key"

        const val DEFAULT_VALUE: Int = 0
    }

    override val layoutId: Int get() = R.layout.full_popin_localisation_authorization_android12

    /**
     * The false default makes the presenter go back rather than open the key screen once location
     * permission is held.
     */
    override fun createPresenter(view: View): BasePresenter<*, *> =
        LocalisationAuthorizationAndroid12Presenter(
            LocalisationAuthorizationAndroid12DataProvider(),
            LocalisationAuthorizationAndroid12ViewProxy(FullPopinLocalisationAuthorizationAndroid12Binding.bind(view)),
            arguments.getBooleanOrDefault(PARAM_FROM_KEY_ARGUMENT_KEY, false),
        )
}
