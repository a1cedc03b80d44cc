/*
 * Drives the accident router form: two yes/no questions, assistance and third party, whose buttons
 * act as exclusive pairs through their selected state. Every answer click recomputes whether the
 * continue button is enabled, and the continue click is handed to a separate listener built with
 * this proxy. The toolbar menu sends a back press to the hosting activity, if the binding's
 * context is one.
 */
package com.briraren.app.ui.presentation.screens.accidentrouter

import android.app.Activity
import com.briraren.app.databinding.FragmentAccidentRouterBinding
import com.briraren.presentation.viewproxy.BaseViewProxy

class AccidentRouterViewProxy(viewBinding: FragmentAccidentRouterBinding) : BaseViewProxy<AccidentRouterDef.IPresenter>(viewBinding) {

  // region Public members to access binding
  val binding: FragmentAccidentRouterBinding = viewBinding
  // endregion

  // region Initializer
  init {
    //<editor-fold desc="Listeners initialization">@FragmentAccidentRouterBinding
    viewBinding.matToolbar.setOnMenuItemClickListener {
      (binding.root.context as? Activity)?.onBackPressed()
      // Returning true marks the menu click as handled.
      true
    }
    // Selecting one button clears its partner, so each pair holds at most one answer.
    viewBinding.assistanceYesButton.setOnClickListener {
      binding.assistanceYesButton.isSelected = true
      binding.assistanceNoButton.isSelected = false
      updateContinueButtonState()
    }
    viewBinding.assistanceNoButton.setOnClickListener {
      binding.assistanceYesButton.isSelected = false
      binding.assistanceNoButton.isSelected = true
      updateContinueButtonState()
    }
    viewBinding.thirdpartyYesButton.setOnClickListener {
      binding.thirdpartyYesButton.isSelected = true
      binding.thirdpartyNoButton.isSelected = false
      updateContinueButtonState()
    }
    viewBinding.thirdpartyNoButton.setOnClickListener {
      binding.thirdpartyYesButton.isSelected = false
      binding.thirdpartyNoButton.isSelected = true
      updateContinueButtonState()
    }
    viewBinding.continueButton.setOnClickListener(app.listeners.accidentrouter.AccidentRouterClickListener(this, 4))
    //</editor-fold>
  }
  // endregion

  // region Public methods
  fun updateContinueButtonState() {
    // Enabled only when both pairs have an answer: choosing assistance yes alone leaves it
    // disabled, and then choosing third party no enables it.
    binding.continueButton.isEnabled = (binding.assistanceYesButton.isSelected || binding.assistanceNoButton.isSelected) &&
      (binding.thirdpartyYesButton.isSelected || binding.thirdpartyNoButton.isSelected)
  }
  // endregion
}
