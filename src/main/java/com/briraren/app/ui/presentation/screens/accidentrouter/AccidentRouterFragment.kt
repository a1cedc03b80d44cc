/*
 * Names the accident router layout and, given the inflated root view, builds the presenter from a
 * new data provider and a view proxy bound to that view.
 */
package com.briraren.app.ui.presentation.screens.accidentrouter

import android.view.View
import com.briraren.app.databinding.FragmentAccidentRouterBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class AccidentRouterFragment : BaseFragment() {

  // region Overridden methods
  override val layoutId get() = R.layout.fragment_accident_router

  /**
   * Each call creates a new data provider and binding, so nothing is reused from an earlier
   * presenter.
   */
  override fun createPresenter(view: View): BasePresenter<*, *> =
    AccidentRouterPresenter(
      AccidentRouterDataProvider(),
      AccidentRouterViewProxy(
        FragmentAccidentRouterBinding.bind(view)
      )
    )
  // endregion
}
