/*
 * Shows the voucher profile selection layout and builds its presenter from the view it inflates.
 * The presenter gets a data provider, a view proxy over the bound layout and the fragment's
 * lifecycle scope.
 */
package com.briraren.app.ui.presentation.screens.voucherprofileselection

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.briraren.app.databinding.FragmentVoucherProfileSelectionBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.virtuo.customer.R

class VoucherProfileSelectionFragment : BaseFragment() {
  override val layoutId: Int get() = R.layout.fragment_voucher_profile_selection
  /**
   * Each call creates a new data provider and a new binding for the given view.
   */
  override fun createPresenter(view: View) = VoucherProfileSelectionPresenter(
    provider = VoucherProfileSelectionDataProvider(),
    view = VoucherProfileSelectionViewProxy(FragmentVoucherProfileSelectionBinding.bind(view)),
    lifecycleCoroutineScope = lifecycleScope,
  )

}
