/*
 * Ties the terms toolbar's menu to navigation. Choosing the close item triggers the activity's
 * back press through the presenter, and any other item is left unhandled.
 */
package com.briraren.app.ui.presentation.screens.createaccountterms

import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.databinding.FragmentCreateAccountTermsBinding
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R

class CreateAccountTermsViewProxy(viewBinding: FragmentCreateAccountTermsBinding) :
    BaseViewProxy<CreateAccountTermsDef.IPresenter>(viewBinding),
    CreateAccountTermsDef.IView {

  init {
    viewBinding.matToolbar.setOnMenuItemClickListener {
      if (it.itemId == R.id.close) {
        (presenter as BasePresenter<*, *>).activity?.onBackPressed()
        true
      } else
        false
    }
  }
}
