/*
 * Hosts the terms and conditions screen and turns its launch arguments into presenter settings.
 * newInstance stores a title and flags in the fragment arguments. createPresenter reads them back
 * and builds the presenter from them, the view binding, a new data provider and the fragment's
 * lifecycle scope. The must-acknowledge flag also decides whether the toolbar is hidden. The class
 * can be subclassed, but its layout, toolbar choice and presenter creation are final.
 */
package com.briraren.app.ui.presentation.screens.termsandconditions

import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.briraren.app.databinding.FragmentTermsAndConditionsBinding
import com.briraren.app.ui.fragment.BlurredFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

open class TermsAndConditionsFragment : BlurredFragment() {

    final override val layoutId: Int get() {
        return R.layout.fragment_terms_and_conditions
    }

    /**
     * Hides the toolbar only when acknowledgement is required; when the arguments or the flag are
     * missing, the toolbar stays visible.
     */
    final override fun shouldHideToolbar(): Boolean {
        return arguments?.getBoolean(PRM_MUST_ACKNOWLEDGE, false) ?: false
    }

    final override fun createPresenter(view: View): BasePresenter<*, *> {

        val dataProvider = TermsAndConditionsDataProvider()
        val ui = FragmentTermsAndConditionsBinding.bind(view)
        val viewProxy = TermsAndConditionsViewProxy(ui)
        // Missing arguments fall back to an empty title and false for every flag, so a fragment
        // built without newInstance still gets a presenter.
        val titleToolbar = arguments?.getString(PRM_TITLE_TOOLBAR) ?: ""
        val needValidation = arguments?.getBoolean(PRM_NEED_VALIDATION, false) ?: false
        val needAcceptation = arguments?.getBoolean(PRM_MUST_ACKNOWLEDGE, false) ?: false
        val launchConfirmation = arguments?.getBoolean(PRM_LAUNCH_CONFIRMATION, false) ?: false
        val accountCreationProcess = arguments?.getBoolean(PRM_ACCOUNT_CREATION_PROCESS, false) ?: false
        return TermsAndConditionsPresenter(
            dataProvider, viewProxy, lifecycleScope, titleToolbar, needValidation,
            needAcceptation, launchConfirmation, accountCreationProcess
        )
    }

    companion object {
        private const val PRM_TITLE_TOOLBAR = "param_title_toolbar"
        private const val PRM_NEED_VALIDATION = "param_need_validation"
        private const val PRM_MUST_ACKNOWLEDGE = "param_must_acknowledge"
        private const val PRM_LAUNCH_CONFIRMATION = "param_launch_confirmation"
        private const val PRM_ACCOUNT_CREATION_PROCESS = "param_account_creation_process"
        const val defaultValue = 0

        /**
         * Always turns acknowledgement and account creation off, so shouldHideToolbar returns
         * false for fragments created here.
         */
        fun newInstance(titleToolbar: String, needValidation: Boolean, launchConfirmation: Boolean): TermsAndConditionsFragment {
            val fragment = TermsAndConditionsFragment()
            fragment.arguments = bundleOf(
                PRM_TITLE_TOOLBAR to titleToolbar,
                PRM_NEED_VALIDATION to needValidation,
                PRM_MUST_ACKNOWLEDGE to false,
                PRM_LAUNCH_CONFIRMATION to launchConfirmation,
                PRM_ACCOUNT_CREATION_PROCESS to false
            )
            return fragment
        }
    }
}
