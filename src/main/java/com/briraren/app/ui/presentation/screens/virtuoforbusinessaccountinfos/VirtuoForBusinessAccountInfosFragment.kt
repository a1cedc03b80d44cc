/*
 * Shows the business account details screen with the bottom bar visible under the profile
 * category. When the base fragment asks for a presenter, it binds the inflated view and hands a
 * new data provider and view proxy to that presenter.
 */
package com.briraren.app.ui.presentation.screens.virtuoforbusinessaccountinfos

import android.view.View
import com.briraren.app.databinding.FragmentVirtuoForBusinessAccountInfosBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class VirtuoForBusinessAccountInfosFragment : BaseFragment(), BottomBarable {

    override val layoutId: Int get() = R.layout.fragment_virtuo_for_business_account_infos

    override val isBottomBarVisible = true

    override val category = BottomBarable.Category.PROFILE

    override fun createPresenter(view: View): BasePresenter<*, *> {
        // Each call builds a new provider, binding and proxy, so no state carries over between
        // presenters.
        val presenterData = VirtuoForBusinessAccountInfosDataProvider()

        return VirtuoForBusinessAccountInfosPresenter(
            presenterData,
            VirtuoForBusinessAccountInfosViewProxy(FragmentVirtuoForBusinessAccountInfosBinding.bind(view))
        )
    }
}
