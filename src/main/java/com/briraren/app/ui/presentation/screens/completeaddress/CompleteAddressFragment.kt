/*
 * Hosts the complete-address screen on a base fragment, binding the inflated layout and assembling
 * a data provider, view proxy and presenter.
 */
package com.briraren.app.ui.presentation.screens.completeaddress

import android.view.View
import com.briraren.app.databinding.FragmentCompleteAddressBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class CompleteAddressFragment : BaseFragment() {
    override val layoutId: Int
        get() = R.layout.fragment_complete_address

    override fun createPresenter(view: View): BasePresenter<*, *> {
        val dataProvider = CompleteAddressDataProvider()
        val binding = FragmentCompleteAddressBinding.bind(view)
        val viewProxy = CompleteAddressViewProxy(binding)

        // The fragment itself also goes to the presenter, unlike the voucher popup, which passes
        // only provider and proxy.
        return CompleteAddressPresenter(dataProvider, viewProxy, this)

    }
}
