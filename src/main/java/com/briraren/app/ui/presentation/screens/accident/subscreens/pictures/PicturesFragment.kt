/*
 * Hosts the accident pictures step: the parent process view is handed in through setProcessView,
 * then createPresenter binds the inflated layout and builds a presenter around a view proxy and a
 * provider.
 */
package com.briraren.app.ui.presentation.screens.accident.subscreens.pictures

import android.view.View
import com.briraren.app.databinding.FragmentAccidentPicturesBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.accident.AccidentDef
import com.briraren.app.ui.presentation.screens.accident.AccidentViewProxy
import com.briraren.app.ui.presentation.screens.accident.subscreens.AccidentSubFragment
import com.virtuo.customer.R

class PicturesFragment : BaseFragment(), AccidentSubFragment {

    /**
     * Must be set through setProcessView before createPresenter runs, or reading this lateinit
     * property throws.
     */
    lateinit var processView: AccidentDef.ProcessViewProxy

    override fun setProcessView(processViewProxy: AccidentViewProxy) {
        processView = processViewProxy
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the presenter's Rx bus subscription so later bus events no longer touch the
        // destroyed views.
        presenter?.onDestroy()
    }

    override val layoutId: Int
        get() = R.layout.fragment_accident_pictures

    override fun applyBackground(rootView: View) {
    }

    override fun createPresenter(view: View) = PicturesPresenter(
        view = PicturesViewProxy(
            viewBinding = FragmentAccidentPicturesBinding.bind(view),
            processView = processView
        ),
        provider = PicturesProvider()
    )
}
