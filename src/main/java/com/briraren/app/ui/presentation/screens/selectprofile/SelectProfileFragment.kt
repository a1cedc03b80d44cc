/*
 * Hosts the profile-selection screen on a blurred fragment. Each createPresenter call binds the
 * inflated view and wires a new data provider, view proxy and presenter together.
 */
package com.briraren.app.ui.presentation.screens.selectprofile

import android.view.View

import com.briraren.app.databinding.FragmentSelectProfileBinding
import com.briraren.app.ui.fragment.BlurredFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class SelectProfileFragment : BlurredFragment()
{
  // BaseFragment
  override val layoutId: Int get() = R.layout.fragment_select_profile

  /**
   * The view passed in must be the inflated fragment_select_profile layout, or the binding step
   * fails.
   */
  override fun createPresenter(view: View): BasePresenter<*, *> {
    val dataProvider = SelectProfileDataProvider()
    val viewProxy = SelectProfileViewProxy(FragmentSelectProfileBinding.bind(view))
    return SelectProfilePresenter(dataProvider, viewProxy)
  }
}
