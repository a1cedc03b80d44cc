/*
 * Connects the steps screen's views to its presenter. The close button calls onNavigateBack and
 * the scan button calls onContinue. setLoading only toggles whether the scan button is enabled.
 * The presenter sets the button label and body text through the two setters.
 */
package com.briraren.app.ui.presentation.screens.createaccountsteps

import com.briraren.app.databinding.FragmentCreateAccountStepsBinding
import com.briraren.presentation.viewproxy.BaseViewProxy

class CreateAccountStepsViewProxy(viewBinding: FragmentCreateAccountStepsBinding) :
    BaseViewProxy<CreateAccountStepsDef.IPresenter>(viewBinding),
    CreateAccountStepsDef.IView {

  private val binding: FragmentCreateAccountStepsBinding = viewBinding

  init {
    viewBinding.closeImagebutton.setOnClickListener {
      presenter.onNavigateBack()
    }
    viewBinding.scanButton.setOnClickListener {
      presenter.onContinue()
    }
  }

  override fun setLoading(loading: Boolean) {
    binding.scanButton.isEnabled = !loading
  }

  fun setBodyText(text: String) {
    binding.body.text = text
  }

  fun setButtonText(text: String) {
    binding.scanButton.text = text
  }
}
