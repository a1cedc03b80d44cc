/*
 * Supplies the business screen's layout and builds its presenter from a view inflated from that
 * layout. Each call to createPresenter makes a new provider, binding, view proxy and presenter,
 * joined in that order.
 */
package com.briraren.app.ui.presentation.screens.virtuoforbusiness

import android.view.View
import com.briraren.app.databinding.FragmentVirtuoForBusinessBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class VirtuoForBusinessFragment : BaseFragment() {

    override val layoutId: Int get() = R.layout.fragment_virtuo_for_business

    override fun createPresenter(view: View): BasePresenter<*, *> {

        val provider = VirtuoForBusinessDataProvider()
        // The view must hold the child views of fragment_virtuo_for_business, or the generated
        // bind fails.
        val binding = FragmentVirtuoForBusinessBinding.bind(view)
        val viewProxy = VirtuoForBusinessViewProxy(binding)
        return VirtuoForBusinessPresenter(provider, viewProxy)
    }
}
