/*
 * Shows the end-rental modal as a bottom sheet. When its view is created, it binds the view, wraps
 * the binding in a view proxy and gives that, a new data provider, the fragment and its lifecycle
 * scope to the presenter.
 */
package com.briraren.app.ui.presentation.screens.endrentalmodal

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.briraren.app.databinding.BottomSheetSyveFenBinding
import com.briraren.app.ui.fragment.BaseBottomSheetDialogFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class SyveFenModalFragment : BaseBottomSheetDialogFragment() {

  override val layoutId: Int
    get() = R.layout.bottom_sheet_end_rental

  override fun createPresenter(view: View): BasePresenter<*, *> {
    val dataProvider = SyveFenModalDataProvider()
    val binding = BottomSheetSyveFenBinding.bind(view)
    val viewProxy = SyveFenModalViewProxy(binding)
    // The presenter's coroutines are tied to this fragment's lifecycle and are cancelled when it
    // is destroyed.
    val scope = lifecycleScope
    return SyveFenModalPresenter(dataProvider, viewProxy, this, scope)
  }
}
