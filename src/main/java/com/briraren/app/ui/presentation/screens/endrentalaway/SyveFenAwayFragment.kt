/*
 * Hosts the away screen. It names the layout to inflate and, once that view exists, binds it and
 * wires a new data provider and view proxy into a new presenter.
 */
package com.briraren.app.ui.presentation.screens.endrentalaway

import android.view.View
import com.briraren.app.databinding.FragmentSyveFenAwayBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class SyveFenAwayFragment : BaseFragment() {

    override val layoutId: Int
        get() = R.layout.fragment_end_rental_away

    override fun createPresenter(view: View): BasePresenter<*, *> {
        return SyveFenAwayPresenter(SyveFenAwayDataProvider(), SyveFenAwayViewProxy(FragmentSyveFenAwayBinding.bind(view)))
    }
}
