/*
 * Hosts the address search screen: it gives the layout id and, once the view exists, builds the
 * presenter from a new data provider, a view proxy over that view and the fragment's lifecycle
 * scope.
 */
package com.briraren.app.ui.presentation.screens.proprofileaddressmodification

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.briraren.app.databinding.FragmentProProfileAddressModificationBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class ProProfileAddressModificationFragment: BaseFragment() {
    override val layoutId: Int get() {
        return R.layout.fragment_pro_profile_address_modification
    }

    override fun createPresenter(view: View): BasePresenter<*, *> {
        val dataProvider = ProProfileAddressModificationDataProvider()
        // The binding is made from the view passed in, so nothing is inflated again here.
        val viewProxy = ProProfileAddressModificationViewProxy(FragmentProProfileAddressModificationBinding.bind(view))
        return ProProfileAddressModificationPresenter(
            dataProvider,
            viewProxy,
            lifecycleScope
        )
    }
}
