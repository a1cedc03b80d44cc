/*
 * Builds the HowToChargeCar screen: createPresenter binds the given view, wraps the binding in a
 * view proxy and passes it, with a new data provider, to the presenter.
 */
package com.briraren.app.ui.presentation.screens.howtochargecar

import android.view.View
import com.briraren.app.databinding.FragmentHowToChargeCarBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class HowToChargeCarFragment : BaseFragment()
{
    override val layoutId: Int get() = R.layout.fragment_how_to_charge_car

    override fun createPresenter(view: View): BasePresenter<*, *>
    {
        val dataProvider = HowToChargeCarDataProvider()
        // The proxy must exist before the presenter, because the presenter's init adds sections to
        // it straight away.
        return HowToChargeCarPresenter(dataProvider, HowToChargeCarViewProxy(FragmentHowToChargeCarBinding.bind(view)))
    }
}
