/*
 * Hosts the airport parking screen: when the base fragment asks for a presenter, it binds the
 * inflated view, wraps the binding in a view proxy and pairs that with a fresh data provider.
 */
package com.briraren.app.ui.presentation.screens.endrentalairport.parking

import android.view.View
import com.briraren.app.databinding.FragmentSyveFenAirportParkingBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class SyveFenAirportParkingFragment : BaseFragment() {

    override val layoutId: Int get() = R.layout.fragment_end_rental_airport_parking

    override fun createPresenter(view: View): BasePresenter<*, *> {
        val dataProvider = SyveFenAirportParkingDataProvider()
        val viewProxy = SyveFenAirportParkingViewProxy(FragmentSyveFenAirportParkingBinding.bind(view))
        return SyveFenAirportParkingPresenter(dataProvider, viewProxy)
    }
}
