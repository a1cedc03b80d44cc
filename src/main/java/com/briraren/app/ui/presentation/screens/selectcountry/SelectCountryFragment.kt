/*
 * Builds the country-selection screen. newInstance stores the mode and an optional analytics
 * screen name in the fragment arguments, and createPresenter reads them back to wire a fresh data
 * provider, a view proxy bound to the inflated view, and the presenter.
 */
package com.briraren.app.ui.presentation.screens.selectcountry

import android.view.View

import androidx.core.os.bundleOf

import com.briraren.app.core.util.getSerializableOrNull
import com.briraren.app.databinding.FragmentSelectCountryBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class SelectCountryFragment : BaseFragment()
{
  // Data
  enum class SelectCountryMode(step: Int)
  {
    ADDRESS(1),
    PHONE(2),
    REFERRAL_CONTACT(3),
  }

  // Factory
  companion object
  {
    fun newInstance(step: SelectCountryMode, screenName: String?): SelectCountryFragment
    {
      val fragment = SelectCountryFragment()
      fragment.arguments = bundleOf("param_step" to step)
      // The name is written only when it is non-null, which leaves the key absent so
      // createPresenter falls back to its derived name.
      screenName?.let { fragment.arguments?.putString("param_analytics_screen_name", it) }

      return fragment
    }
  }

  // BaseFragment
  override val layoutId: Int get() = R.layout.fragment_select_country

  val isBottomBarVisible: Boolean get() = true

  override fun createPresenter(view: View): BasePresenter<*, *>
  {
    // A missing or non-matching argument falls back to PHONE.
    val step = (arguments.getSerializableOrNull("param_step") as? SelectCountryMode) ?: SelectCountryMode.PHONE
    // Example: PHONE with no name gives
    // "com.briraren.app.ui.presentation.screens.selectcountry.SelectCountryFragment(PHONE)".
    val screenName = arguments?.getString("param_analytics_screen_name") ?: (SelectCountryFragment::class.java.name + "(" + step.name + ")")

    val dataProvider = SelectCountryDataProvider()
    val viewProxy = SelectCountryViewProxy(FragmentSelectCountryBinding.bind(view))
    return SelectCountryPresenter(dataProvider, viewProxy, step, screenName)
  }

}
