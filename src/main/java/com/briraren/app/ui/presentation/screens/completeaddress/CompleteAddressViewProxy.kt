/*
 * Wires the complete-address form. After any change in the four fields it re-checks whether street
 * name, zip code and city are all non-blank, and enables confirm only then. Both the confirm
 * button and the city keyboard action collect the texts, hide the keyboard and pass them to
 * CompleteAddressPresenter.submitAddress.
 */
package com.briraren.app.ui.presentation.screens.completeaddress

import android.text.Editable
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.databinding.FragmentCompleteAddressBinding
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.view.OnValidateActionListener
import com.briraren.presentation.viewproxy.BaseViewProxy

class CompleteAddressViewProxy(viewBinding: FragmentCompleteAddressBinding) :
  BaseViewProxy<CompleteAddressDef.IPresenter>(viewBinding), CompleteAddressDef.IView {
  val binding = viewBinding

  init {
    with(viewBinding) {
      matToolbar.setOnMenuItemClickListener {
        (presenter as BasePresenter<*, *>).activity!!.onBackPressed()
        true
      }
      // The insets are passed on to the root view's default handling.
      root.setOnApplyWindowInsetsListener { v, insets -> v.onApplyWindowInsets(insets) }
      // Confirm is only enabled once street, zip code and city are filled in
      val action: (Editable?) -> Unit = {
        confirmButton.isEnabled = !streetName.text.isNullOrBlank() &&
          !zipCode.text.isNullOrBlank() &&
          !city.text.isNullOrBlank()
      }
      streetName.addAfterTextChangedListener(action)
      zipCode.addAfterTextChangedListener(action)
      city.addAfterTextChangedListener(action)
      // The street number also triggers the check, though its content does not affect the result.
      streetNumber.addAfterTextChangedListener(action)
      city.setOnEditorActionListener(OnValidateActionListener {
        AndroidUtil.hideKeyboard((presenter as BasePresenter<*, *>).activity)
        // The keyboard action submits only when confirm is enabled, so it follows the same rule as
        // the button.
        if (confirmButton.isEnabled) {
          submitAddress()
        }
      })
      confirmButton.setOnClickListener { submitAddress() }
    }
  }

  fun submitAddress() {
    // The street number stays nullable, while the other fields become empty strings when their
    // text is null.
    val streetNumber = binding.streetNumber.text?.toString()
    val streetName = binding.streetName.text?.toString().orEmpty()
    val zipCode = binding.zipCode.text?.toString().orEmpty()
    val city = binding.city.text?.toString().orEmpty()
    AndroidUtil.hideKeyboard((presenter as BasePresenter<*, *>).activity)
    (presenter as CompleteAddressPresenter).submitAddress(streetNumber, streetName, zipCode, city)
  }
}
