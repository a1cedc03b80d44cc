/*
 * Hosts the id-type screen with the toolbar hidden. When asked for a presenter, it builds a fresh
 * data provider and a view proxy bound to the given view, then joins them in a new presenter.
 */
package com.briraren.app.ui.presentation.screens.zallara

import android.view.View
import com.briraren.app.core.util.DocumentFlowScreen
import com.briraren.app.databinding.FragmentZallaRaBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class ZallaRaFragment : BaseFragment(), DocumentFlowScreen {
    override val layoutId = R.layout.fragment_choose_identity
    override fun shouldHideToolbar() = true

    override fun createPresenter(view: View): BasePresenter<*, *> {
        val dataProvider = ZallaRaDataProvider()
        val viewProxy = ZallaRaViewProxy(FragmentZallaRaBinding.bind(view))

        return ZallaRaPresenter(dataProvider, viewProxy)
    }
}
