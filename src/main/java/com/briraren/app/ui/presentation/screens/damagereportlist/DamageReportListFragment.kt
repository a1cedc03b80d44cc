/*
 * Hosts the damage report list screen on a blurred fragment base. When asked for a presenter, it
 * binds the inflated view and wraps it in a view proxy. It also passes the booking from the
 * fragment arguments, which may be null.
 */
package com.briraren.app.ui.presentation.screens.damagereportlist

import android.view.View

import com.briraren.app.databinding.FragmentDamageReportListBinding
import com.briraren.app.ui.fragment.BlurredFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class DamageReportListFragment : BlurredFragment() {

    override val layoutId: Int get() = R.layout.fragment_damage_report_list

    override fun createPresenter(view: View): BasePresenter<*, *> {
        return DamageReportListPresenter(
            DamageReportListDataProvider(),
            DamageReportListViewProxy(FragmentDamageReportListBinding.bind(view)),
            arguments?.getParcelable(PARAM_BOOKING)
        )
    }

    companion object {
        private const val PARAM_BOOKING = "param_booking"
    }
}
