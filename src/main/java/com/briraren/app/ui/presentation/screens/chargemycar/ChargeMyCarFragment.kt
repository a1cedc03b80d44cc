/*
 * Hosts the charge-my-car screen in a blurred fragment. It names the layout and builds the
 * presenter, data provider and view proxy when the base class asks for a presenter.
 */
package com.briraren.app.ui.presentation.screens.chargemycar

import android.view.View
import com.briraren.app.databinding.FragmentChargeMyCarBinding
import com.briraren.app.ui.fragment.BlurredFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.presentation.definition.Base
import com.virtuo.customer.R

class ChargeMyCarFragment: BlurredFragment()  {
    override val layoutId: Int
        get() = R.layout.fragment_charge_my_car

    /**
     * The binding wraps the view passed in, so the view proxy and the presenter share the same
     * widgets.
     */
    override fun createPresenter(view: View): BasePresenter<*, *> =
        ChargeMyCarPresenter(
            ChargeMyCarDataProvider(),
            ChargeMyCarViewProxy(
                FragmentChargeMyCarBinding.bind(view)
            )
        )
}
