/*
 * Hosts the zone selection screen. Once its view exists, it builds a presenter from a new data
 * provider, a view proxy bound to that view, and the file name taken from its arguments.
 */
package com.briraren.app.ui.presentation.screens.damagesselectzone

import android.view.View
import com.briraren.app.databinding.FragmentDamagesSelectZoneBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class DamagesSelectZoneFragment : BaseFragment() {

    override val layoutId: Int get() {
        return R.layout.fragment_damages_select_zone
    }

    /**
     * The !! throws when the arguments are missing or lack extra_file_name.
     */
    override fun createPresenter(view: View): BasePresenter<*, *> =
        DamagesSelectZonePresenter(DamagesSelectZoneDataProvider(),
            DamagesSelectZoneViewProxy(FragmentDamagesSelectZoneBinding.bind(view)),
            arguments?.getString("extra_file_name")!!)

}
