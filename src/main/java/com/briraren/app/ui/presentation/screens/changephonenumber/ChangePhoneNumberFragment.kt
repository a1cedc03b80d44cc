/*
 * Hosts the change-phone-number popin: it names the popin layout and, given the view, builds the
 * presenter from a new data provider, a view proxy bound to that view, and the fragment's
 * lifecycle scope.
 */
package com.briraren.app.ui.presentation.screens.changephonenumber

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.briraren.app.databinding.PopinChangePhoneNumberBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class ChangePhoneNumberFragment : BaseFragment() {
  override val layoutId = R.layout.popin_change_phone_number

  override fun createPresenter(view: View): BasePresenter<*, *> {
    // lifecycleScope becomes the presenter's coroutine scope, so coroutines launched there are
    // cancelled when the fragment's lifecycle is destroyed.
    return ChangePhoneNumberPresenter(
      ChangePhoneNumberDataProvider(),
      ChangePhoneNumberViewProxy(PopinChangePhoneNumberBinding.bind(view)),
      lifecycleScope
    )
  }
}
