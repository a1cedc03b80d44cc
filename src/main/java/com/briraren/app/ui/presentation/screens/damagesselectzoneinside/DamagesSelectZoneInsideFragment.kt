/*
 * Builds this screen's presenter from its inflated layout. The fragment binds the view, wraps the
 * binding in a view proxy and reads the zone id and picture file name from its arguments. It then
 * hands all of them, with a fresh data provider, to the presenter.
 */
package com.briraren.app.ui.presentation.screens.damagesselectzoneinside

import android.view.View
import com.briraren.app.databinding.FragmentDamagesSelectInsideZoneBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class DamagesSelectZoneInsideFragment: BaseFragment() {

    override val layoutId: Int get() {
        return R.layout.fragment_damages_select_inside_zone
    }

    override fun createPresenter(view: View): BasePresenter<*, *> {
        val dataProvider = DamagesSelectZoneInsideDataProvider()
        val viewBinding = FragmentDamagesSelectInsideZoneBinding.bind(view)
        val viewProxy = DamagesSelectZoneInsideViewProxy(viewBinding)
        // Both arguments are required: a missing bundle or key throws a NullPointerException here,
        // before any presenter exists.
        val argZoneId = arguments?.getString("param_zone_id")!!
        val argFileName = arguments?.getString("param_file_name")!!

        return DamagesSelectZoneInsidePresenter(dataProvider, viewProxy, argZoneId, argFileName)
    }
}
