/*
 * Hosts the accident step where the user types what happened. It wires a fresh data provider, a
 * view proxy over the bound layout and the flow's process view into a presenter. The accident flow
 * must pass its process view through setProcessView before createPresenter runs.
 */
package com.briraren.app.ui.presentation.screens.accident.subscreens.whathappened

import android.view.View
import com.briraren.app.databinding.FragmentAccidentWhatHappenedBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.accident.AccidentDef
import com.briraren.app.ui.presentation.screens.accident.AccidentViewProxy
import com.briraren.app.ui.presentation.screens.accident.subscreens.AccidentSubFragment
import com.virtuo.customer.R

class WhatHappenedFragment : BaseFragment(), AccidentSubFragment {
    /**
     * lateinit, so reading it before setProcessView throws UninitializedPropertyAccessException.
     */
    lateinit var processView: AccidentDef.ProcessViewProxy

    override val layoutId: Int get() {
        return R.layout.fragment_accident_what_happened
    }

    override fun applyBackground(rootView: View) {

    }

    override fun setProcessView(processViewProxy: AccidentViewProxy) {
        processView = processViewProxy
    }

    /**
     * The view proxy is built first, so its text watcher is already attached when the presenter's
     * init fills the field.
     */
    override fun createPresenter(view: View): BasePresenter<*, *> {
        val binding: FragmentAccidentWhatHappenedBinding = FragmentAccidentWhatHappenedBinding.bind(view)

        return WhatHappenedPresenter(
            WhatHappenedDataProvider(),
            WhatHappenedViewProxy(binding),
            processView
        )
    }
}
