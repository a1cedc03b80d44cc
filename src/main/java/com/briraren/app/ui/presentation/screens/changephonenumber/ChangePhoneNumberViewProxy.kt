/*
 * Drives the change-phone-number popin. It wires back navigation, country selection and confirm,
 * and keeps the confirm button enabled only while the text is a formattable number for
 * countryCode. On confirm it converts the entry to E.164 and hands a user update request to the
 * recaptcha manager. The presenter's onStart writes countryCode and phoneNumberWatcher; until then
 * countryCode is null and the watcher is the France one created in init.
 */
package com.briraren.app.ui.presentation.screens.changephonenumber

import com.briraren.app.ui.presentation.presenter.showError
import com.briraren.app.ui.presentation.presenter.showErrorMessage
import com.briraren.app.core.model.server.title

import android.telephony.PhoneNumberUtils
import android.text.TextUtils
import com.google.android.material.snackbar.Snackbar
import com.briraren.app.core.model.UserUpdateRequest
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.core.util.VirtuoPhoneNumberUtil
import com.briraren.app.databinding.PopinChangePhoneNumberBinding
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.listener.PartialPhoneNumberFormattingTextWatcher
import com.briraren.app.ui.presentation.screens.selectcountry.SelectCountryFragment
import com.briraren.app.ui.viewproxy.BasePopinViewProxy
import com.virtuo.customer.R
import java.util.Locale

class ChangePhoneNumberViewProxy(val binding: PopinChangePhoneNumberBinding) :
  BasePopinViewProxy<ChangePhoneNumberDef.IPresenter>(binding), ChangePhoneNumberDef.IView {
  /**
   * Lower-case ISO code written by the presenter; it stays null until then and is passed as is to
   * the formattable check.
   */
  var countryCode: String? = null
  lateinit var phoneNumberWatcher: PartialPhoneNumberFormattingTextWatcher

  init {
    // Gives the lateinit field a value, so the presenter's removal in onStart never reads an
    // uninitialized property.
    phoneNumberWatcher = PartialPhoneNumberFormattingTextWatcher(Locale.FRANCE.country)
    binding.title.setText(R.string.identity_check_modify_phone)
    binding.matToolbar.setNavigationOnClickListener {
      (presenter as ChangePhoneNumberPresenter).let {
        // Hide the keyboard before going back so it does not stay open once the popin closes.
        AndroidUtil.hideKeyboard(it.activity)
        it.activity?.onBackPressed()
      }
    }
    binding.confirmButton.setOnClickListener { onConfirmClicked() }
    // Opens the country picker in PHONE mode, full screen over a blurred background.
    binding.newPhoneNumber.setOnCountryClickListener { v ->
      (presenter as ChangePhoneNumberPresenter).showFragment(
        SelectCountryFragment.newInstance(SelectCountryFragment.SelectCountryMode.PHONE, null),
        true,
        ContainerActivity.FragmentDisplayMode.FULLSCREEN_OVER_BLURRY
      )
    }
    // Runs on each text change: a valid number clears any error left by a failed confirm, an
    // invalid one keeps it, and the button follows validity either way.
    binding.newPhoneNumber.addAfterTextChangedListener { newText ->
      if (isPhoneNumberValid()) {
        binding.newPhoneNumber.error = null
      }
      binding.confirmButton.isEnabled = isPhoneNumberValid()
    }
  }

  private fun isPhoneNumberValid(): Boolean {
    val number = binding.newPhoneNumber.text.toString()
    return !TextUtils.isEmpty(
      number) && VirtuoPhoneNumberUtil.isFormattableNumber(number, countryCode)
  }

  fun onConfirmClicked() {
    val enteredPhoneNumber = binding.newPhoneNumber.text.toString()
    if (isPhoneNumberValid()) {
      binding.newPhoneNumber.error = null
      // Disabling confirm stops a second tap from starting another token request while this one is
      // pending.
      binding.confirmButton.isEnabled = false

      val presenter = (presenter as ChangePhoneNumberPresenter)
      val dataProvider = presenter.dataProvider as ChangePhoneNumberDataProvider
      // The E.164 conversion uses the cached SIM country rather than countryCode; for example, 06
      // 12 34 56 78 with FR gives +33612345678.
      val simCountryCode = dataProvider.createAccountManager.simCountryCode?.uppercase(Locale.US)
      val phoneNumber = PhoneNumberUtils.formatNumberToE164(enteredPhoneNumber, simCountryCode)
      (presenter.view as ChangePhoneNumberViewProxy).binding.confirmButton.isEnabled = false
      val ur = UserUpdateRequest.Builder()
      ur.setMobile(phoneNumber!!)
      // The manager gets three continuations: with a token, on error (re-enables the button), and
      // without reCAPTCHA.
      dataProvider.recaptchaManager.requestToken(
        dataProvider, ChangePhoneNumberTokenHandler(ur, dataProvider),
        { error -> ChangePhoneNumberErrorHandler(dataProvider)(error as? Exception ?: Exception(error.toString())) },
        ChangePhoneNumberRetryHandler(ur, dataProvider)
      )

    } else {
      // This error stays until the text listener sees a valid number.
      binding.newPhoneNumber.error =
        context.getString(R.string.create_account_contact_detail_phone_number_error)
    }
  }

}
