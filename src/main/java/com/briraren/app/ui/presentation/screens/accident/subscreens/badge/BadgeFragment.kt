/*
 * Hosts the badge step. It inflates the badge layout and builds a presenter from an empty
 * provider, a view proxy bound to the root view, and the shared process view.
 */
package com.briraren.app.ui.presentation.screens.accident.subscreens.badge

import android.view.View

import com.briraren.app.databinding.FragmentAccidentBadgeBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.accident.AccidentDef
import com.briraren.app.ui.presentation.screens.accident.AccidentViewProxy
import com.briraren.app.ui.presentation.screens.accident.subscreens.AccidentSubFragment
import com.virtuo.customer.R

class BadgeFragment : BaseFragment(), AccidentSubFragment {
    /**
     * Must be set through setProcessView before createPresenter runs; otherwise reading it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var processView: AccidentDef.ProcessViewProxy

    override fun setProcessView(processViewProxy: AccidentViewProxy) {
        processView = processViewProxy
    }

    override val layoutId: Int
        get() = R.layout.fragment_accident_badge

    override fun createPresenter(rootView: View): BasePresenter<*, *> {
        return BadgePresenter(
            BadgeDataProvider(),
            BadgeViewProxy(FragmentAccidentBadgeBinding.bind(rootView)),
            processView
        )
    }

    /**
     * Left empty, so no background is applied to this step.
     */
    override fun applyBackground(rootView: View) {}
}
