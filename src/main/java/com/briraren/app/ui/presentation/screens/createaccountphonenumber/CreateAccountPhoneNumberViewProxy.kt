/*
 * Binds the phone-number form to its presenter and keeps input, validation and formatting in step
 * with the chosen country. A country is set through setPhoneNumberCountry, which stores the ISO
 * code, updates the prefix, flag and length limit, reformats the text, and swaps the formatting
 * watcher. The text listener and submitAccount both call isPhoneNumberValid, which checks against
 * that stored code. Valid submissions go to the presenter's validate, and the country chip opens
 * the country picker.
 */
package com.briraren.app.ui.presentation.screens.createaccountphonenumber

import android.telephony.PhoneNumberUtils
import android.text.InputFilter
import android.text.TextUtils
import app.ui.listener.DispatchingClickListener
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.core.util.CountryUtil
import com.briraren.app.core.util.VirtuoPhoneNumberUtil
import com.briraren.app.databinding.FragmentCreateAccountPhoneNumberBinding
import com.briraren.app.ui.listener.PartialPhoneNumberFormattingTextWatcher
import com.briraren.app.ui.presentation.screens.selectcountry.SelectCountryFragment
import com.briraren.app.ui.util.VirtuoEmphasizeText
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R
import app.clicks.createaccount.CloseMenuItemListener
import java.util.Locale

class CreateAccountPhoneNumberViewProxy(
    viewBinding: FragmentCreateAccountPhoneNumberBinding
) : BaseViewProxy<CreateAccountPhoneNumberDef.IPresenter>(viewBinding), CreateAccountPhoneNumberDef.IView {
    val binding = viewBinding
    /**
     * This is null until setPhoneNumberCountry runs, and in that state validation is done with a
     * null country.
     */
    var countryCode: String? = null
    /**
     * France is only the initial formatting rule. It is replaced each time a country is set.
     */
    var phoneNumberWatcher = PartialPhoneNumberFormattingTextWatcher(
        Locale.FRANCE.country
    )

    init {
        binding.matToolbar.setOnMenuItemClickListener(CloseMenuItemListener(this, 2))
        binding.confirmButton.setOnClickListener(DispatchingClickListener(this, 5))
        binding.newPhoneNumber.setOnCountryClickListener {
            val presenter = presenter as CreateAccountPhoneNumberPresenter
            AndroidUtil.hideKeyboard(presenter.activity!!)
            val fragment = SelectCountryFragment.newInstance(SelectCountryFragment.SelectCountryMode.PHONE, null)
            presenter.addFragment(fragment, false)
        }
        VirtuoEmphasizeText.create(binding.marketingConsent.context).apply {
            setResource(R.string.create_account_marketing_consent_description)
            setEmphasisColor(R.color.phoenix_content_placeholder)
        }.applyTo(binding.marketingConsent)
        // A valid number clears the error at once. An invalid one keeps any error until the next
        // submit, while the button tracks validity on every edit.
        binding.newPhoneNumber.addAfterTextChangedListener {
            val isValid = isPhoneNumberValid()
            if (isValid) {
                binding.newPhoneNumber.error = null
            }

            binding.confirmButton.isEnabled = isPhoneNumberValid()
        }
    }

    fun submitAccount() {
        // The text is sent as displayed, including any separators the formatting watcher inserted.
        val phoneNumber = binding.newPhoneNumber.text.toString()

        // Validity is checked again at submit time, since the button state can lag behind a
        // country change.
        if (isPhoneNumberValid()) {
            binding.newPhoneNumber.error = null
            binding.confirmButton.isEnabled = false

            val firstname = binding.firstname.text?.toString() ?: ""
            val lastname = binding.lastname.text?.toString() ?: ""
            (presenter as CreateAccountPhoneNumberPresenter).validate(
                firstname = firstname,
                lastname = lastname,
                phoneNumber = phoneNumber,
                isMarketingAccepted = binding.marketingConsentSwitch.isChecked
            )
        } else {
            binding.newPhoneNumber.error = (context.getString(R.string.create_account_contact_detail_phone_number_error))
        }
    }

    fun isPhoneNumberValid(): Boolean {
        val phoneNumber = binding.newPhoneNumber.text.toString()
        // An empty field is rejected before the utility is called. Any other text is judged
        // against the current country code.
        return if (TextUtils.isEmpty(phoneNumber)) {
            false
        } else {
            VirtuoPhoneNumberUtil.isFormattableNumber(phoneNumber, countryCode)
        }
    }

    fun setPhoneNumberCountry(phoneNumberCode: String, countryCode: String) {
        // This is assigned first, so the listener fired by setText below validates against the new
        // country, not the old one.
        this.countryCode = countryCode

        binding.newPhoneNumber.setPhoneNumberCode(phoneNumberCode)
        binding.newPhoneNumber.setPhoneNumberCountryFlag(
            context.getDrawable(
                CountryUtil.getFlagResource(
                    context,
                    countryCode,
                    null
                )
            )
        )
        binding.newPhoneNumber.filters = arrayOf(
            InputFilter.LengthFilter(
                VirtuoPhoneNumberUtil.getCountryPhoneLength(countryCode)
            )
        )
        // The number is normalized to bare digits, then reformatted for the new country. For
        // example, text grouped for the old country is regrouped by the new one's rules.
        binding.newPhoneNumber.setText(
            PhoneNumberUtils.formatNumber(
                    PhoneNumberUtils.normalizeNumber(binding.newPhoneNumber.text.toString()),
                    countryCode
                )
            )
        // The old watcher is removed before the new one is added, so only the current country's
        // formatter rewrites the text.
        binding.newPhoneNumber.binding.editText.removeTextChangedListener(phoneNumberWatcher)
        phoneNumberWatcher = PartialPhoneNumberFormattingTextWatcher(countryCode)
        binding.newPhoneNumber.addTextWatcher(phoneNumberWatcher)
    }
}
