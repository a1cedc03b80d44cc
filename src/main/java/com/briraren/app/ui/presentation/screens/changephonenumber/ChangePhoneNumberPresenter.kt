/*
 * Sets up the phone field when the screen starts. It resolves an ISO country code and caches the
 * SIM country in the shared create-account manager. It then shows the matching calling code and
 * flag, caps the input length for that country, reformats any text already entered, and swaps in a
 * formatting watcher for that country. It shares state with the view proxy by writing its
 * countryCode and phoneNumberWatcher fields, which the proxy later reads for validation.
 */
package com.briraren.app.ui.presentation.screens.changephonenumber

import android.telephony.PhoneNumberUtils
import android.text.InputFilter
import androidx.lifecycle.LifecycleCoroutineScope
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.core.util.CountryUtil
import com.briraren.app.core.util.VirtuoPhoneNumberUtil
import com.briraren.app.ui.listener.PartialPhoneNumberFormattingTextWatcher
import com.briraren.app.ui.presentation.presenter.BasePresenter
import kotlinx.coroutines.CoroutineScope
import java.util.Locale

@AnalyticsLoggerAnnotation(tag = "Business OnBoarding Phone")
class ChangePhoneNumberPresenter(provider: ChangePhoneNumberDataProvider,
                                          view: ChangePhoneNumberViewProxy,
                                          private val lifecycleCoroutineScope: LifecycleCoroutineScope) :
  BasePresenter<ChangePhoneNumberDef.IDataProvider, ChangePhoneNumberDef.IView>(provider,
                                                                                view),
  ChangePhoneNumberDef.IPresenter {
  override val coroutineScope: CoroutineScope get() = lifecycleCoroutineScope

  override fun onStart() {
    val dataProvider = dataProvider as ChangePhoneNumberDataProvider
    // Prefer the cached SIM country, and only when it is null or empty read it from the device and
    // store it, so later starts and the confirm step reuse the same value; context must be
    // non-null here.
    val isoCode =
      if (!dataProvider.createAccountManager.simCountryCode.isNullOrEmpty()) dataProvider.createAccountManager.simCountryCode
      else context!!.let {
        AndroidUtil.getSimCountryCode(it).also { simCountryCode ->
          dataProvider.createAccountManager.simCountryCode = simCountryCode
        }
      }
    // If neither source gives a code, the field keeps its defaults, including the France watcher
    // set up in the view proxy.
    if (!isoCode.isNullOrEmpty()) {
      val callingCode = VirtuoPhoneNumberUtil.getCountryCallingCode(isoCode)
      val view = view as ChangePhoneNumberViewProxy
      // The lower-case code is used for validation, flag lookup and length, while the formatting
      // watcher below gets the upper-case form.
      view.countryCode = isoCode.lowercase(Locale.US)
      view.binding.newPhoneNumber.setPhoneNumberCode("+$callingCode")
      val flag = CountryUtil.getFlagResource(view.context, isoCode.lowercase(Locale.US), null)
      view.binding.newPhoneNumber.phoneNumberCountryFlag = view.context.getDrawable(flag)

      // The maximum length comes from the country's phone length, so longer input is rejected
      // while typing.
      view.binding.newPhoneNumber.setFilters(arrayOf(InputFilter.LengthFilter(
        VirtuoPhoneNumberUtil.getCountryPhoneLength(isoCode.lowercase(Locale.US)))))
      // Normalizing and then formatting re-renders existing text in the resolved country's style,
      // so text typed earlier matches the new code.
      val normalizeNumber = PhoneNumberUtils.normalizeNumber(view.binding.newPhoneNumber.text.toString())
      val formattedNumber = PhoneNumberUtils.formatNumber(normalizeNumber, isoCode.lowercase(Locale.US))
      view.binding.newPhoneNumber.setText(formattedNumber)
      // The previous watcher must be removed before the new one is added, or both would reformat
      // every edit.
      view.binding.newPhoneNumber.binding.editText.removeTextChangedListener(view.phoneNumberWatcher)
      val phoneNumberWatcher = PartialPhoneNumberFormattingTextWatcher(isoCode.uppercase(Locale.US))
      view.phoneNumberWatcher = phoneNumberWatcher
      view.binding.newPhoneNumber.addTextWatcher(phoneNumberWatcher)
    }
  }
}
