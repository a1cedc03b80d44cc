/*
 * Hosts the check-in damages popin by supplying its layout and header background colour, and
 * builds its presenter from a fresh data provider and a view proxy bound to the inflated view.
 */
package com.briraren.app.ui.presentation.screens.damagescheckin

import android.view.View
import com.briraren.app.databinding.FullPopinDamagesCheckinBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class DamagesCheckinFragment : BaseFragment() {

    override val layoutId: Int get() {
        return R.layout.full_popin_damages_checkin
    }

    override val backgroundColorRes: Int get() {
        return R.color.phoenix_background_header
    }

    /**
     * Receives the view already inflated from layoutId, so the binding type used here must match
     * full_popin_damages_checkin.
     */
    override fun createPresenter(view: View): BasePresenter<*, *> {
        val dataProvider = DamagesCheckinDataProvider()
        val viewProxy = DamagesCheckinViewProxy(FullPopinDamagesCheckinBinding.bind(view))
        return DamagesCheckinPresenter(dataProvider, viewProxy)
    }
}
