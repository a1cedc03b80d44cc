/*
 * Hosts the location-authorization screen and carries one flag, whether it was opened from the key
 * flow, to the presenter. newInstance stores the flag in the arguments bundle, and createPresenter
 * reads it back when building the presenter with its data provider and view proxy.
 */
package com.briraren.app.ui.presentation.screens.localisationauthorization

import android.view.View
import androidx.core.os.bundleOf
import com.briraren.app.core.util.getBooleanOrDefault
import com.briraren.app.databinding.FullPopinLocalisationAuthorizationBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class LocalisationAuthorizationFragment : BaseFragment() {

    override val layoutId: Int get() = R.layout.full_popin_localisation_authorization

    override fun createPresenter(view: View): BasePresenter<*, *> {
        val dataProvider = LocalisationAuthorizationDataProvider()
        val viewBinding = FullPopinLocalisationAuthorizationBinding.bind(view)
        val viewProxy = LocalisationAuthorizationViewProxy(viewBinding)
        // Reads the flag that newInstance stored, passing false as the default.
        val arguments = this.arguments.getBooleanOrDefault(PARAM_FROM_KEY, false)

        return LocalisationAuthorizationPresenter(dataProvider, viewProxy, arguments)
    }

    companion object {
        /**
         * Use this rather than the constructor, so the flag is kept in the arguments that Android
         * restores when it recreates the fragment.
         */
        fun newInstance(fromKey: Boolean): LocalisationAuthorizationFragment {
            val fragment = LocalisationAuthorizationFragment()
            fragment.arguments = bundleOf(
                PARAM_FROM_KEY to fromKey
            )
            return fragment
        }

        private const val PARAM_FROM_KEY = "param_from_key"
        private const val DEFAULT_VALUE = 0
    }
}
