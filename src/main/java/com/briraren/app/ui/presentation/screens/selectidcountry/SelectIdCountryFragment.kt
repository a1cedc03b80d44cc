/*
 * Hosts the identity-country picker on the same fragment_select_country layout as the plain
 * country picker, with the toolbar hidden.
 */
package com.briraren.app.ui.presentation.screens.selectidcountry

import android.view.View
import com.briraren.app.core.util.DocumentFlowScreen
import com.briraren.app.databinding.FragmentSelectCountryBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class SelectIdCountryFragment : BaseFragment(), DocumentFlowScreen {

    override val layoutId: Int get() = R.layout.fragment_select_country

    override fun shouldHideToolbar() = true

    /**
     * Binds the already-inflated view, then wires a new data provider and view proxy into the
     * presenter it returns.
     */
    override fun createPresenter(view: View): BasePresenter<*, *> {
        val dataProvider = SelectIdCountryDataProvider()
        val binding = FragmentSelectCountryBinding.bind(view)
        val viewProxy = SelectIdCountryViewProxy(binding)

        return SelectIdCountryPresenter(dataProvider, viewProxy)
    }
}
