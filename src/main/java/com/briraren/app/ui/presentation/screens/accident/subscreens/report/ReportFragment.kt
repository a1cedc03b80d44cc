/*
 * Hosts the accident report step. It receives the accident flow's view proxy, then builds a
 * presenter from a new data provider, a view proxy bound to the inflated layout, and that flow
 * proxy.
 */
package com.briraren.app.ui.presentation.screens.accident.subscreens.report

import android.view.View
import com.briraren.app.databinding.FragmentAccidentReportBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.accident.AccidentDef
import com.briraren.app.ui.presentation.screens.accident.AccidentViewProxy
import com.briraren.app.ui.presentation.screens.accident.subscreens.AccidentSubFragment
import com.virtuo.customer.R

class ReportFragment : BaseFragment(), AccidentSubFragment {
  /**
   * Must be set through setProcessView before createPresenter runs, or reading it throws.
   */
  lateinit var processView: AccidentDef.ProcessViewProxy

  override fun setProcessView(processViewProxy: AccidentViewProxy) { this.processView = processViewProxy }

  override val layoutId get() = R.layout.fragment_accident_report

  override fun createPresenter(view: View): BasePresenter<*, *> {
    val dataProvider = ReportDataProvider()
    val proxy = ReportViewProxy(FragmentAccidentReportBinding.bind(view))
    return ReportPresenter(dataProvider, proxy, processView)
  }

  /**
   * Left empty so that no background is applied to the root view.
   */
  override fun applyBackground(rootView: View) { }
}
