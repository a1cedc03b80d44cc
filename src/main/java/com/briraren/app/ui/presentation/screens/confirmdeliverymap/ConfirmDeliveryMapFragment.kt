/*
 * Hosts the confirm-delivery map screen. createPresenter wires a new data provider and a view
 * proxy over the bound layout into the presenter, together with this fragment and its lifecycle
 * scope.
 */
package com.briraren.app.ui.presentation.screens.confirmdeliverymap

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.briraren.app.databinding.FragmentConfirmDeliveryMapBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class ConfirmDeliveryMapFragment : BaseFragment() {

    override val layoutId: Int get() = R.layout.fragment_confirm_delivery_map

    override fun createPresenter(view: View): BasePresenter<*, *> {
        val dataProvider = ConfirmDeliveryMapDataProvider()
        val viewProxy = ConfirmDeliveryMapViewProxy(FragmentConfirmDeliveryMapBinding.bind(view))

        // Coroutines on lifecycleScope are cancelled when the fragment's lifecycle is destroyed.
        return ConfirmDeliveryMapPresenter(dataProvider, viewProxy, this, lifecycleScope)
    }
}
