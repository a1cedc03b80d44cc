/*
 * Runs the form for adding a driver by hand: the init block wires the listeners once, and
 * updateCountryFields, called from the presenter's init, sets the country code, calling code,
 * flag, length limit, prefilled number and formatter for the phone field. Until that call
 * countryCode stays null, so every phone check fails. Each keystroke rechecks first name, name and
 * phone number and enables the confirm button only when all three pass. Submission converts the
 * number to E.164, rejects the current user's own number, hashes it and hands it to the data
 * provider, using the presenter for loading and errors.
 */
package com.briraren.app.ui.presentation.screens.additionaldrivers.addmanualcontact

import android.telephony.PhoneNumberUtils
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.widget.doAfterTextChanged
import com.briraren.app.R
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.core.util.VirtuoPhoneNumberUtil
import com.briraren.app.core.util.launchCatching
import com.briraren.app.databinding.FragmentAddManualContactBinding
import com.briraren.app.ui.listener.PartialPhoneNumberFormattingTextWatcher
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.presenter.showMessage
import com.briraren.app.ui.view.OnValidateActionListener
import com.briraren.presentation.viewproxy.BaseViewProxy
import kotlinx.coroutines.Dispatchers
import java.util.Locale
import java.util.regex.Pattern

/**
 * A class that handles interactions between view and user
 */
class AddManualContactViewProxy(private val binding: FragmentAddManualContactBinding) :
    BaseViewProxy<AddManualContactDef.IPresenter>(binding), AddManualContactDef.IView {

    /** Country code */
    private var countryCode: String? = null

    /** Used to format phone number while its being entered **/
    private var phoneNumberWatcher: PartialPhoneNumberFormattingTextWatcher =
        PartialPhoneNumberFormattingTextWatcher(
            java.util.Locale.FRANCE.country
        )

    init {
        // The keyboard action on the name field hides the keyboard first, then runs the same
        // validation as the confirm button.
        val onEditorActionListener = {
            AndroidUtil.hideKeyboard((presenter as BasePresenter<*, *>).activity!!)
            validateAndSubmit()
        }
        binding.nameEdittext.setOnEditorActionListener(
            OnValidateActionListener(onEditorActionListener)
        )

        // Returning true marks the menu click as handled after going back.
        binding.matToolbar.setOnMenuItemClickListener {
            (presenter as BasePresenter<*, *>).activity!!.onBackPressed()
            true
        }

        // The whole click zone forwards focus to the phone field, so taps outside the text box
        // still start input.
        binding.viewPhoneNumberContainer.phoneNumberClickZone.setOnClickListener {
            binding.viewPhoneNumberContainer.phoneNumberEdittext.requestFocus()
        }

        binding.confirmButton.setOnClickListener {
            validateAndSubmit()
        }

        // Shared by all three text watchers, this only clears errors on fields that became valid
        // and never sets one, so error messages appear only after a submit attempt. The button
        // state is recomputed from all fields on every change, not just the edited one.
        val action: (Editable?) -> Unit = {
            val isPhoneNumberValid = isPhoneNumberValid()
            if (isPhoneNumberValid) { // Hide error
                binding.viewPhoneNumberContainer.phoneNumberErrorTextview.visibility = View.GONE
                binding.viewPhoneNumberContainer.phoneNumberErrorTextview.text = null
                binding.viewPhoneNumberContainer.phoneNumberInputLayout.error = null
            }
            val isValidFirstName = binding.firstNameEdittext.text.toString().isNotEmpty()
            if (isValidFirstName) {
                binding.firstNameInputLayout.error = null
            }
            val isValidName = binding.nameEdittext.text.toString().isNotEmpty()
            if (isValidName) {
                binding.nameInputLayout.error = null
            }
            binding.confirmButton.isEnabled = isPhoneNumberValid && isValidFirstName && isValidName
        }

        binding.viewPhoneNumberContainer.phoneNumberEdittext.doAfterTextChanged {
            action(it)
        }

        binding.firstNameEdittext.doAfterTextChanged {
            action(it)
        }

        binding.nameEdittext.doAfterTextChanged {
            action(it)
        }

        binding.viewPhoneNumberContainer.phoneNumberEdittext.imeOptions = EditorInfo.IME_ACTION_DONE
    }

    /**
     * Returns false when the country code is not yet set or the field is empty; otherwise the
     * inner return exits the function with the formattability check for the lowercase country
     * code.
     */
    private fun isPhoneNumberValid(): Boolean {
        return countryCode?.let {
            val input = binding.viewPhoneNumberContainer.phoneNumberEdittext.text.toString()

            return if (!TextUtils.isEmpty(input)) {
                VirtuoPhoneNumberUtil.isFormattableNumber(
                    input,
                    it
                )
            } else {
                false
            }
        } ?: false
    }

    override fun updateCountryFields() {
        // Lowercasing with Locale.US keeps the result independent of the device language, and the
        // lowercase code is reused to build the flag resource name, such as flag_fr.
        countryCode = (presenter as AddManualContactPresenter).countryCode.lowercase(Locale.US)

        binding.viewPhoneNumberContainer.phoneNumberCodeEdittext.setText("+${(presenter as AddManualContactPresenter).run {VirtuoPhoneNumberUtil.getCountryCallingCode(countryCode)}}")
        // getIdentifier gives 0 when no drawable with that name exists.
        val drawableId = context.resources.getIdentifier("flag_$countryCode", "drawable", context.packageName)
        binding.viewPhoneNumberContainer.phoneNumberCodeInputLayout.setStartIconDrawable(drawableId)

        // The length filter caps the characters the phone field accepts at the count the utility
        // returns for this country.
        val filters = arrayOf<InputFilter>(
            InputFilter.LengthFilter(
                (presenter as AddManualContactDef.IPresenter).run {VirtuoPhoneNumberUtil.getCountryPhoneLength(
                    countryCode!!
                )}
            )
        )

        binding.viewPhoneNumberContainer.phoneNumberEdittext.filters = filters

        /* The prefilled phone number is kept only if it is made of digits once the "+" is removed,
        * else the field starts empty.
        */
        val prefilledPhoneNumberNormalized = (presenter as AddManualContactPresenter).prefilledPhoneNumber
            ?.removePrefix(binding.viewPhoneNumberContainer.phoneNumberCodeEdittext.text.toString())
        // The calling code shown in its own field is removed first, then every "+". For example
        // with +33, "+33612345678" becomes "612345678", while "06 12" contains a space and gives
        // an empty field.
        val prefilledPhoneNumber = if (prefilledPhoneNumberNormalized != null && Pattern.matches("\\d+",
                prefilledPhoneNumberNormalized.replace("+", ""))) {
            prefilledPhoneNumberNormalized.replace("+", "")
        } else {
            ""
        }

        // The prefilled value is digits only or empty here, so normalizing leaves it as it is; an
        // empty string gives an empty field.
        val formattedPhoneNumber = PhoneNumberUtils.normalizeNumber(prefilledPhoneNumber)
        binding.viewPhoneNumberContainer.phoneNumberEdittext.setText(formattedPhoneNumber)

        // Removing the old watcher before adding the new one keeps a single formatter attached if
        // this runs again. On the first call none was attached, so the removal does nothing and
        // the prefilled text set above goes through no formatter.
        binding.viewPhoneNumberContainer.phoneNumberEdittext.removeTextChangedListener(phoneNumberWatcher)
        phoneNumberWatcher = PartialPhoneNumberFormattingTextWatcher(countryCode?.uppercase(Locale.getDefault()) ?: java.util.Locale.FRANCE.country)
        binding.viewPhoneNumberContainer.phoneNumberEdittext.addTextChangedListener(phoneNumberWatcher)
    }

    /**
     * Both name fields are marked independently, so several errors can show at once. An invalid
     * phone number blocks submission even when the names are filled, and empty names block it
     * silently when the phone is valid.
     */
    private fun validateAndSubmit() {
        var formOk = true
        if (TextUtils.isEmpty(binding.firstNameEdittext.text.toString())) {
            binding.firstNameInputLayout.error = context.getString(R.string.first_name_error)
            formOk = false
        }
        if (TextUtils.isEmpty(binding.nameEdittext.text.toString())) {
            binding.nameInputLayout.error = context.getString(R.string.name_error)
            formOk = false
        }

        if (!isPhoneNumberValid()) {
            binding.viewPhoneNumberContainer.phoneNumberErrorTextview.visibility = View.VISIBLE
            binding.viewPhoneNumberContainer.phoneNumberErrorTextview.text =
                context.getString(R.string.error_phone_number)
            // A single space puts the input layout in its error state while the readable message
            // lives in the separate text view.
            binding.viewPhoneNumberContainer.phoneNumberInputLayout.error = " "
        } else if (formOk) {
            val addManualContactPresenter = presenter as AddManualContactPresenter
            val viewProxy = addManualContactPresenter.view as AddManualContactViewProxy
            // Digits are normalized, then formatted with the uppercase region. For example, "06 12
            // 34 56 78" with FR gives "+33612345678", the form compared with the current user's
            // number below.
            val phoneNumber: String = PhoneNumberUtils.formatNumberToE164(
                PhoneNumberUtils.normalizeNumber(
                    viewProxy.binding.viewPhoneNumberContainer.phoneNumberEdittext.text.toString()
                ),
                addManualContactPresenter.countryCode.uppercase(Locale.US)
            )
            val dataProvider = addManualContactPresenter.dataProvider as AddManualContactDataProvider
            val user = dataProvider.userManager.currentUser
            // The current user can't be added as an additional driver
            if (user?.phoneNumber == phoneNumber) {
                addManualContactPresenter.showMessage(R.string.additional_driver_error_cannot_add_yourself)
            } else {
                // The button is disabled and loading shown before the asynchronous call so a
                // second tap cannot submit twice. Within this method only the hash failure path
                // turns them back.
                viewProxy.binding.confirmButton.isEnabled = false
                addManualContactPresenter.showLoading(true)
                // Only a lowercase first character is title-cased, so "jean" becomes "Jean" while
                // "Jean" or "élodie" stay or change the same way, and an empty string stays empty.
                val firstName = viewProxy.binding.firstNameEdittext.text.toString()
                    .replaceFirstChar { car ->
                        if (car.isLowerCase()) car.titlecase(
                            Locale.getDefault()
                        ) else car.toString()
                    }
                val name = viewProxy.binding.nameEdittext.text.toString()
                    .replaceFirstChar { car ->
                        if (car.isLowerCase()) car.titlecase(
                            Locale.getDefault()
                        ) else car.toString()
                    }
                // The driver is sent with the SHA-1 of the E.164 string. A null hash restores the
                // button and loading state and reports an error without calling the provider.
                val sha1 = AndroidUtil.sha1(phoneNumber)
                if (sha1 == null) {
                    val errorPresenter = dataProvider.presenter as AddManualContactPresenter
                    errorPresenter.showLoading(false)
                    (errorPresenter.view as AddManualContactViewProxy).binding.confirmButton.isEnabled = true
                    errorPresenter.handleError(Exception("Unable to calculate sha1"))
                } else {
                    (dataProvider.presenter as AddManualContactPresenter).lifecycleCoroutineScope.launchCatching(
                        { dataProvider.addAdditionalDriver(sha1, phoneNumber, firstName, name) },
                        { (dataProvider.presenter as AddManualContactPresenter).handleError(it) },
                        Dispatchers.Main
                    )
                }
            }
        }
    }
}
