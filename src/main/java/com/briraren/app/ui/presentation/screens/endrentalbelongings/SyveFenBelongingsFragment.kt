/*
 * Hosts the belongings popin. It names the full popin layout and, after inflation, binds the view
 * and builds the presenter with a new data provider and view proxy.
 */
package com.briraren.app.ui.presentation.screens.endrentalbelongings

import android.view.View
import com.briraren.app.databinding.FullPopinSyveFenBelongingsBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class SyveFenBelongingsFragment : BaseFragment() {

    override val layoutId: Int
        get() = R.layout.full_popin_end_rental_belongings

    override fun createPresenter(view: View): BasePresenter<*, *> {
        return SyveFenBelongingsPresenter(SyveFenBelongingsDataProvider(), SyveFenBelongingsViewProxy(FullPopinSyveFenBelongingsBinding.bind(view)))
    }
}
