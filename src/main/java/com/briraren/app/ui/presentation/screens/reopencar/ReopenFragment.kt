/*
 * Assembles the reopen screen by binding the inflated layout, building the data provider and view
 * proxy, and joining them in a ReopenPresenter.
 */
package com.briraren.app.ui.presentation.screens.reopencar

import android.view.View
import com.briraren.app.core.util.getBooleanOrDefault
import com.briraren.app.databinding.FragmentReopenBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class ReopenFragment : BaseFragment() {

    override val layoutId: Int = R.layout.fragment_reopen

    override fun createPresenter(view: View): BasePresenter<*, *> {
        val dataProvider = ReopenDataProvider()
        val viewBinding = FragmentReopenBinding.bind(view)
        // The reopen flag is read from the fragment arguments, and DEFAULT_CAN_REOPEN is passed in
        // as the fallback.
        val canReopen = arguments.getBooleanOrDefault("param_can_reopen", DEFAULT_CAN_REOPEN)
        val viewProxy = ReopenViewProxy(viewBinding, canReopen)
        return ReopenPresenter(dataProvider, viewProxy)
    }

    companion object {
        const val DEFAULT_CAN_REOPEN = true
    }
}
