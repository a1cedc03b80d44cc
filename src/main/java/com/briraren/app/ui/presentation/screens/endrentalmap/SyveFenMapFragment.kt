/*
 * Hosts this map screen: createPresenter binds the inflated view, wraps the binding in a view
 * proxy, and builds the presenter from a new data provider, the proxy and this fragment.
 */
package com.briraren.app.ui.presentation.screens.endrentalmap

import android.view.View
import com.briraren.app.databinding.FragmentSyveFenMapBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class SyveFenMapFragment : BaseFragment(){
    override val layoutId: Int get() {
        // createPresenter binds this layout with FragmentSyveFenMapBinding, so the views that
        // binding needs must exist here.
        return R.layout.fragment_end_rental_map
    }

    override fun createPresenter(view: View): BasePresenter<*, *> {
        // A new provider each call, so its bookingId starts null for every presenter.
        val dp = SyveFenMapDataProvider()
        val binding=FragmentSyveFenMapBinding.bind(view)
        val proxy=SyveFenMapViewProxy(binding)
        return SyveFenMapPresenter(dp, proxy, this)
    }
}
