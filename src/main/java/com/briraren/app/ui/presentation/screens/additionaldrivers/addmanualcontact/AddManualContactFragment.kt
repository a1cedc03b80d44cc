/*
 * Hosts the manual-contact screen and wires its parts when a presenter is requested: a fresh data
 * provider, a view proxy over the binding of the inflated layout, the fragment's lifecycle scope,
 * the activity-shared view model and an optional prefilled number taken from the arguments.
 */
package com.briraren.app.ui.presentation.screens.additionaldrivers.addmanualcontact

import android.view.View

import androidx.lifecycle.lifecycleScope

import com.briraren.app.R
import com.briraren.app.databinding.FragmentAddManualContactBinding
import com.briraren.app.ui.fragment.BlurredFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.additionaldrivers.AdditionalDriverViewModel

import org.koin.androidx.viewmodel.ext.android.activityViewModel

class AddManualContactFragment : BlurredFragment() {

        /**
         * Scoped to the host activity, so other fragments of that activity get the same instance
         * and share its state.
         */
        private val viewModel: AdditionalDriverViewModel by activityViewModel()

        /* ************************************************************** */
        /* API                                                            */
        /* ************************************************************** */

        override val layoutId: Int get() {
                return R.layout.fragment_add_manual_contact
        }

        /* ************************************************************** */
        /* Life                                                           */
        /* ************************************************************** */

        override fun createPresenter(view: View): BasePresenter<*, *> {

                val dataProvider = AddManualContactDataProvider()

                // The view must be inflated from fragment_add_manual_contact, the layoutId above,
                // for the binding to succeed.
                val viewBinding = FragmentAddManualContactBinding.bind(view)
                val viewProxy = AddManualContactViewProxy(viewBinding)

                // This is null when there are no arguments or no phone_number entry, and the
                // presenter then receives null.
                val number = arguments?.getString("phone_number")

                return AddManualContactPresenter(
                        provider = dataProvider,
                        view = viewProxy,
                        lifecycleCoroutineScope = lifecycleScope,
                        viewModel = viewModel,
                        prefilledPhoneNumber = number,
                )

        }
}
