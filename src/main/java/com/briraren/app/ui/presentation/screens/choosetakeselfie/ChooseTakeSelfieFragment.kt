/*
 * Builds the selfie-choice screen with its toolbar hidden. Each call to createPresenter binds the
 * given view, wraps the binding in a view proxy, and pairs it with a new data provider inside a
 * ChooseTakeSelfiePresenter.
 */
package com.briraren.app.ui.presentation.screens.choosetakeselfie

import android.view.View
import com.briraren.app.core.util.DocumentFlowScreen
import com.briraren.app.databinding.FragmentChooseTakeSelfieBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

/**
 * Allows to take a selfie
 *
 * @constructor Create a new ChooseTakeSelfieFragment
 */
class ChooseTakeSelfieFragment : BaseFragment(), DocumentFlowScreen {

    override fun shouldHideToolbar(): Boolean = true

    /**
     * A fresh data provider is made on every call, so no provider state carries over between
     * presenters. The view is expected to be inflated from layoutId, because the binding is bound
     * to it.
     */
    override fun createPresenter(view: View): BasePresenter<*, *> {
        val dataProvider = ChooseTakeSelfieDataProvider()
        val binding = FragmentChooseTakeSelfieBinding.bind(view)
        val viewProxy = ChooseTakeSelfieViewProxy(binding)

        return ChooseTakeSelfiePresenter(dataProvider, viewProxy)
    }

    override val layoutId: Int = R.layout.fragment_choose_take_selfie
}
