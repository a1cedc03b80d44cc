/*
 * Runs the contact-detail step of account creation, where the user enters an email, a phone number
 * and a password. The init block wires the listeners. Every edit re-runs updateConfirmButton,
 * which enables the confirm button only when all three checks pass, and only ever clears errors.
 * submitAccountCreation runs the same checks again, shows an error for each failing field, and if
 * all pass hands the values to the data provider. setPhoneNumberCountry sets currentCountryCode,
 * which the phone check, the length filter and the formatter all depend on, so it must run before
 * the phone number can be valid.
 */
package com.briraren.app.ui.presentation.screens.createaccountcontactdetail

import com.briraren.app.core.model.server.Init
import com.briraren.app.ui.presentation.screens.pdfview.PdfViewFragment
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.util.PatternsCompat
import app.clicks.createaccount.CloseMenuItemListener
import app.clicks.createaccount.CreateAccountContactDetailClickListener
import com.google.android.material.textfield.TextInputEditText
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.core.util.VirtuoPhoneNumberUtil
import com.briraren.app.databinding.FragmentCreateAccountContactDetailBinding
import com.briraren.app.databinding.ViewPhoneNumberInputBinding
import com.briraren.app.ui.listener.PartialPhoneNumberFormattingTextWatcher
import com.briraren.app.ui.util.VirtuoEmphasizeText
import com.briraren.app.ui.view.OnValidateActionListener
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R
import java.util.Locale

class CreateAccountContactDetailViewProxy(val viewBinding: FragmentCreateAccountContactDetailBinding) : BaseViewProxy<CreateAccountContactDetailDef.IPresenter>(viewBinding), CreateAccountContactDetailDef.IView {

    /**
     * Stays null until setPhoneNumberCountry runs. It is passed to the phone validity check and
     * lets setPhoneNumberCountry skip a country that is already applied.
     */
    var currentCountryCode: String? = null
    /**
     * The current formatter is held so it can be removed before a new one is added. Otherwise each
     * country change would stack another watcher on the same field.
     */
    private var phoneNumberFormatter: PartialPhoneNumberFormattingTextWatcher? = null

    /**
     * All phone-related views used by the validation, formatting and country logic are reached
     * through this binding of viewBinding.container.
     */
    val phoneNumberBinding: ViewPhoneNumberInputBinding = ViewPhoneNumberInputBinding.bind(viewBinding.container)

    init {
        viewBinding.matToolbar.setOnMenuItemClickListener(CloseMenuItemListener(this, 0))

        // The keyboard's validate action on the password field hides the keyboard and goes through
        // the same validation and submission as a full form check.
        val listener = OnValidateActionListener {
            AndroidUtil.hideKeyboard(presenter.activity)
            submitAccountCreation()
        }
        viewBinding.passwordEdittext.setOnEditorActionListener(listener)
        // Moves focus from the phone field to the password field when the user goes to the next
        // field.
        viewBinding.viewPhoneNumberContainer.phoneNumberEdittext.nextFocusDownId = viewBinding.passwordEdittext.id

        viewBinding.progressTextview.text = context.getString(R.string.subscription_step, 2, 4)

        phoneNumberBinding.phoneNumberClickZone.setOnClickListener(CreateAccountContactDetailClickListener(this, 0))

        VirtuoEmphasizeText.create(viewBinding.marketingConsent.context)
            .setSentenceResource(R.string.create_account_marketing_consent_description)
            .setEmphasisColor(R.color.phoenix_content_placeholder)
            .applyTo(viewBinding.marketingConsent)

        viewBinding.confirmButton.setOnClickListener(CreateAccountContactDetailClickListener(this, 1))
        // Each of the three text watchers only acts in afterTextChanged, so the button state is
        // recomputed after every edit to email, password or phone.
        viewBinding.emailEdittext.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                sequence: CharSequence?,
                i: Int,
                i2: Int,
                i3: Int
            ) {

            }

            override fun onTextChanged(sequence: CharSequence?, i: Int, i2: Int, i3: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                updateConfirmButton()
            }
        })

        viewBinding.passwordEdittext.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence?, i: Int, i2: Int, i3: Int) {
            }

            override fun onTextChanged(sequence: CharSequence?, i: Int, i2: Int, i3: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                updateConfirmButton()
            }
        })

        phoneNumberBinding.phoneNumberEdittext.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence?, i: Int, i2: Int, i3: Int) {
            }

            override fun onTextChanged(sequence: CharSequence?, i: Int, i2: Int, i3: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                updateConfirmButton()
            }
        })

        // The validate action on the phone field only moves focus to the password field; it never
        // submits.
        phoneNumberBinding.phoneNumberEdittext.setOnEditorActionListener(OnValidateActionListener {
            viewBinding.passwordEdittext.requestFocus()
        })
    }

    /**
     * Only clears errors when a field turns valid and never sets them. Errors shown by
     * submitAccountCreation therefore disappear as soon as the user corrects the field, without
     * new errors appearing while typing.
     */
    private fun updateConfirmButton() {
        var valid = true

        if (isEmailValid()) {
            viewBinding.emailInputLayout.error = null
        } else {
            valid = false
        }

        if (isPhoneNumberValid()) {
            phoneNumberBinding.phoneNumberErrorTextview.visibility = View.GONE
            phoneNumberBinding.phoneNumberErrorTextview.text = null
            phoneNumberBinding.phoneNumberInputLayout.error = null
        } else {
            valid = false
        }

        // A password needs at least 6 characters: "abcde" (5) disables the button and "abcdef" (6)
        // passes. This threshold must match the check in submitAccountCreation.
        if (viewBinding.passwordEdittext.text.toString().length > 5) {
            viewBinding.passwordInputLayout.error = null
        } else {
            valid = false
        }

        viewBinding.confirmButton.isEnabled = valid
    }

    /**
     * Apply the formatting on the provided [TextInputEditText]'s content.
     *
     * The previous formatter, if any, is replaced by one for the given country.
     *
     * @param phoneNumberEditText The [TextInputEditText] to apply the formatting on
     * @param countryCode The country in where the user is to apply the format
     */
    fun applyPhoneNumberFormatting(phoneNumberEditText: TextInputEditText, countryCode: String) {
        // remove the old formatter (if any) then set up the new one
        phoneNumberEditText.removeTextChangedListener(phoneNumberFormatter)
        // The country is uppercased with a fixed locale so the result does not depend on the
        // device language, for example "fr" becomes "FR".
        phoneNumberFormatter = PartialPhoneNumberFormattingTextWatcher(countryCode.uppercase(Locale.US))
        phoneNumberEditText.addTextChangedListener(phoneNumberFormatter)
    }

    fun isEmailValid(): Boolean {
        with(viewBinding.emailEdittext.text.toString()) {
            // The empty check comes first, and the pattern must match the whole trimmed-free text,
            // so surrounding spaces make the email invalid.
            return !TextUtils.isEmpty(this) && PatternsCompat.EMAIL_ADDRESS.matcher(this).matches()
        }
    }

    /**
     * The result depends on currentCountryCode, so it can differ for the same digits once the
     * country changes.
     */
    fun isPhoneNumberValid(): Boolean {
        with(phoneNumberBinding.phoneNumberEdittext.text.toString()) {
            return !TextUtils.isEmpty(this) && VirtuoPhoneNumberUtil.isFormattableNumber(
                this,
                currentCountryCode
            )
        }
    }

    /**
     * Validate the content of all the fields, and if valid, submit the data to create the account.
     */
    fun submitAccountCreation() {
        // All three values are read before validation; only these strings are sent on success.
        val email = viewBinding.emailEdittext.text.toString()
        val phoneNumber = phoneNumberBinding.phoneNumberEdittext.text.toString()
        val password = viewBinding.passwordEdittext.text.toString()
        var validInput = true

        if (!isEmailValid()) {
            viewBinding.emailInputLayout.error = context.getString(R.string.email_error)
            validInput = false
        }

        // A phone error shows its message in the separate error TextView rather than in the input
        // layout.
        if (!isPhoneNumberValid()) {
            phoneNumberBinding.phoneNumberErrorTextview.visibility = View.VISIBLE

            phoneNumberBinding.phoneNumberErrorTextview.text = context.getString(R.string.create_account_contact_detail_phone_number_error)
            // The blank error keeps the input layout in its error state while the visible message
            // comes from the error TextView.
            phoneNumberBinding.phoneNumberInputLayout.error  = " "// set a space (instead of clearing the error)

            validInput = false
        }

        // This is the inverse of the length > 5 rule in updateConfirmButton, so both places agree
        // on the 6-character minimum.
        if (viewBinding.passwordEdittext.text.toString().length <= 5) {
            viewBinding.passwordInputLayout.error = context.getString(R.string.create_account_password_error)
            validInput = false
        }

        if (validInput) {
            AndroidUtil.hideKeyboard(presenter.activity)
            // Both casts require the presenter and its data provider to be these concrete classes;
            // otherwise a ClassCastException is thrown at submit time.
            val submitPresenter = presenter as CreateAccountContactDetailPresenter
            val marketingConsent = viewBinding.marketingConsentSwitch.isChecked
            val dataProvider = submitPresenter.dataProvider as CreateAccountContactDetailDataProvider

            // the account is only created when the country and both names are set
            if (!dataProvider.createAccountManager.countryCode?.uppercase(Locale.US).isNullOrBlank() &&
                !dataProvider.createAccountManager.firstName.isNullOrBlank() &&
                !dataProvider.createAccountManager.lastName.isNullOrBlank()
            ) {
                // Loading is turned on before the request starts. If the country or either name is
                // blank, the method returns without a loading state or any error.
                submitPresenter.setLoading(true)
                dataProvider.generateTokenAndCreateAccount(password, email, phoneNumber, marketingConsent)
            }
        }
    }

    /**
     * Opens the legal document's URL in a PDF view fragment added through the presenter.
     */
    fun showLegalDocument(legalDocument: Init.LegalDocumentItem) {
        (presenter as CreateAccountContactDetailPresenter).addFragment(PdfViewFragment.newLegalDocumentInstance(legalDocument.url), false)
    }

    /**
     * A non-editable email is also disabled and drawn in the placeholder colour so it reads as
     * fixed.
     */
    fun setEmail(email: String, editable: Boolean) {
        viewBinding.emailEdittext.setText(email)
        viewBinding.emailEdittext.isEnabled = editable
        if (!editable) {
            viewBinding.emailEdittext.setTextColor(ContextCompat.getColor(context, R.color.phoenix_content_placeholder))
        }
    }

    /**
     * Because countryCode is non-null and currentCountryCode starts null, the first call always
     * applies the country; later calls with the same code change nothing.
     */
    fun setPhoneNumberCountry(phoneNumberCode: String, countryCode: String) {
        if (currentCountryCode == countryCode) { // if country is the same, do nothing.
            return
        }

        currentCountryCode = countryCode

        // The dialling code is shown separately from the number, so the number field holds only
        // the national part.
        phoneNumberBinding.phoneNumberCodeEdittext.setText(phoneNumberCode)

        // update the country flag accordingly
        phoneNumberBinding.phoneNumberCodeInputLayout.setStartIconDrawable(
            context
                .resources
                .getIdentifier(
                    "flag_$countryCode",
                    "drawable",
                    context.packageName
                )
        )

        // apply the length filter depending on the country
        phoneNumberBinding.phoneNumberEdittext.filters = arrayOf(
            InputFilter.LengthFilter(
                VirtuoPhoneNumberUtil.getCountryPhoneLength(countryCode)
            )
        )

        // format the number for this specific country
        applyPhoneNumberFormatting(phoneNumberBinding.phoneNumberEdittext, countryCode)
    }
}
