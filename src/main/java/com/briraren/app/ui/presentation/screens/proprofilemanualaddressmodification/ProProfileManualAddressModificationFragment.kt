/*
 * Fragment that inflates the manual address layout and builds its presenter from a new data
 * provider and a view proxy bound to that view.
 */
package com.briraren.app.ui.presentation.screens.proprofilemanualaddressmodification

import android.view.View

import androidx.lifecycle.lifecycleScope

import com.briraren.app.databinding.FragmentProProfileManualAddressModificationBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class ProProfileManualAddressModificationFragment : BaseFragment() {
    override val layoutId: Int get() = R.layout.fragment_pro_profile_manual_address_modification

    override fun createPresenter(view: View): BasePresenter<*, *> {
        val dataProvider = ProProfileManualAddressModificationDataProvider()
        val viewManager = ProProfileManualAddressModificationViewProxy(
            FragmentProProfileManualAddressModificationBinding.bind(view)
        )
        // The fragment's lifecycleScope becomes the presenter's coroutine scope, so its coroutines
        // are cancelled when the fragment's lifecycle is destroyed.
        return ProProfileManualAddressModificationPresenter(
            dataProvider, viewManager, lifecycleScope
        )
    }
}
