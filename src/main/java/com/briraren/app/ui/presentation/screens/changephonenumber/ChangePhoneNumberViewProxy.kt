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
  var countryCode: String? = null
  lateinit var phoneNumberWatcher: PartialPhoneNumberFormattingTextWatcher

  init {
    // Gives the watcher a value before the presenter's first onStart removes it. Reading an unset
    // lateinit would throw.
    phoneNumberWatcher = PartialPhoneNumberFormattingTextWatcher(Locale.FRANCE.country)
    binding.title.title = R.string.identity_check_modify_phone
    binding.matToolbar.setNavigationOnClickListener {
      (presenter as ChangePhoneNumberPresenter).let {
        AndroidUtil.hideKeyboard(it.activity)
        it.activity?.onBackPressed()
      }
    }
    binding.confirmButton.setOnClickListener { onConfirmClicked() }
    binding.newPhoneNumber.setOnCountryClickListener { v ->
      (presenter as ChangePhoneNumberPresenter).showFragment(
        SelectCountryFragment.newInstance(SelectCountryFragment.SelectCountryMode.PHONE, null),
        true,
        ContainerActivity.FragmentDisplayMode.FULLSCREEN_OVER_BLURRY
      )
    }
    // Validity is rechecked on every edit. The error is cleared only once the number is valid, so
    // a shown error stays while the input is still invalid.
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

  private fun onConfirmClicked() {
    val enteredPhoneNumber = binding.newPhoneNumber.text.toString()
    if (isPhoneNumberValid()) {
      binding.newPhoneNumber.error = null
      // The button stays disabled until a failure continuation re-enables it or success leaves the
      // screen.
      binding.confirmButton.isEnabled = false

      val presenter = (presenter as ChangePhoneNumberPresenter)
      val dataProvider = presenter.dataProvider as ChangePhoneNumberDataProvider
      val simCountryCode = dataProvider.createAccountManager.simCountryCode?.uppercase(Locale.US)
      // Converted using the SIM country, not the country picked in the field.
      val phoneNumber = PhoneNumberUtils.formatNumberToE164(enteredPhoneNumber, simCountryCode)
      (presenter.view as ChangePhoneNumberViewProxy).binding.confirmButton.isEnabled = false
      val ur = UserUpdateRequest.Builder()
      ur.setMobile(phoneNumber!!)
      // The manager gets three continuations: token only, error message, and token with solve
      // time. Each failure path re-enables the button.
      dataProvider.recaptchaManagerLazy.value.requestToken(
        dataProvider, generateTokenAndContinue1(ur, dataProvider), generateTokenAndContinue2(dataProvider),
        generateTokenAndContinue3(ur, dataProvider)
      )

    } else {
      // The error text appears only on confirm, never while typing.
      binding.newPhoneNumber.error =
        context.getString(R.string.create_account_contact_detail_phone_number_error)
    }
  }

  /**
   * These continuations get the presenter through the data provider when they run. They hold no
   * reference to this view proxy.
   */
  companion object {

    /**
     * Same as the token-only continuation, but also records the challenge solve time on the
     * request.
     */
    private fun generateTokenAndContinue3(
      ur: UserUpdateRequest.Builder,
      dataProvider: ChangePhoneNumberDataProvider
    ) = { token: String, recaptchaSolveTime: Long ->
      ur.humanityToken = token
      ur.solveRecaptchaSeconds = recaptchaSolveTime

      dataProvider.userManager.updateUserToServer(ur.build()) { _, error ->
        val presenter = dataProvider.presenter as ChangePhoneNumberPresenter

        error?.let {
          // A status of -1 shows the mobile-availability message. Any other status shows the
          // server error as given.
          if (it.statusCodeOrNegativeOne == -1) {
            presenter.showErrorMessage(R.string.identity_check_mobile_available_error)
          } else {
            presenter.showError(error)
          }
          val component = presenter.view as ChangePhoneNumberViewProxy
          component.binding.confirmButton.isEnabled = true
        } ?: run {
          // On success the screen closes.
          presenter.activity?.onBackPressed()
        }
      }
    }

    private fun generateTokenAndContinue2(dataProvider: ChangePhoneNumberDataProvider) =
      { errorMessage: String ->
        val presenter = dataProvider.presenter as ChangePhoneNumberPresenter
        presenter.showErrorMessage(errorMessage)
        val component = presenter.view as ChangePhoneNumberViewProxy
        component.binding.confirmButton.isEnabled = true
      }

    private fun generateTokenAndContinue1(
      ur: UserUpdateRequest.Builder,
      dataProvider: ChangePhoneNumberDataProvider
    ) = { token: String ->
      ur.humanityToken = token

      dataProvider.userManager.updateUserToServer(ur.build()) { _, error ->
        val presenter = dataProvider.presenter as ChangePhoneNumberPresenter

        error?.let {
          if (it.statusCodeOrNegativeOne == -1) {
            presenter.showErrorMessage(R.string.identity_check_mobile_available_error)
          } else {
            presenter.showError(error)
          }
          val component = presenter.view as ChangePhoneNumberViewProxy
          component.binding.confirmButton.isEnabled = true
        } ?: run {
          presenter.activity?.onBackPressed()
        }
      }
    }
  }
}
