/*
 * Binds the form for adding an additional driver: first name, last name, and a phone number whose
 * country comes from a country picker. Each text change checks all three fields, clears errors on
 * fields that now pass, and enables the confirm button only when all pass. refreshPhoneFields must
 * run once a country is known, because it sets countryCode; until then the phone number never
 * validates. Submitting runs validateAndSubmit, which flags failing fields, rejects the signed-in
 * user's own number, and otherwise sends an E.164 number and trimmed names to the data provider.
 */
package com.briraren.app.ui.presentation.screens.addmanualcontact

import com.briraren.app.ui.presentation.screens.selectcountry.SelectCountryFragment
import com.briraren.app.ui.activity.ContainerActivity
import io.intercom.android.sdk.Intercom
import android.annotation.SuppressLint
import android.telephony.PhoneNumberUtils
import android.text.InputFilter
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.widget.doAfterTextChanged
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.core.util.VirtuoPhoneNumberUtil
import com.briraren.app.databinding.FragmentAddManualContactBinding
import com.briraren.app.ui.listener.PartialPhoneNumberFormattingTextWatcher
import com.briraren.app.ui.presentation.presenter.showErrorBannerFromResource
import com.briraren.app.ui.view.OnValidateActionListener
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R
import java.util.Locale
import java.util.regex.Pattern

/**
 * The presenter is cast to AddManualContactPresenter throughout to reach the selected country
 * label, booking id and the contacts already added.
 */
@Suppress("MagicNumber")
@SuppressLint("SetTextI18n")
class AddManualContactViewProxy(viewBinding: FragmentAddManualContactBinding) :
    BaseViewProxy<AddManualContactDef.IPresenter>(viewBinding),
    AddManualContactDef.IView {

    private val binding: FragmentAddManualContactBinding = viewBinding
    private var phoneNumberWatcher: PartialPhoneNumberFormattingTextWatcher
    /**
     * Lowercase region code taken from the presenter label. It stays null until refreshPhoneFields
     * runs, and while it is null isPhoneNumberValid returns false.
     */
    var countryCode: String? = null

    init {
        with(viewBinding) {
            // This first watcher is only created, not attached. refreshPhoneFields removes it and
            // attaches one built for the selected country.
            phoneNumberWatcher = PartialPhoneNumberFormattingTextWatcher(Locale.FRANCE.country)

            nameEdittext.setOnEditorActionListener(
                OnValidateActionListener {
                    // The keyboard action on the last-name field submits the form after hiding the
                    // keyboard, the same as tapping confirm.
                    AndroidUtil.hideKeyboard(presenter.activity)
                    validateAndSubmit()
                }
            )

            // The listener returns true for every item, but only the help item does anything,
            // which is to open the Intercom messenger.
            matToolbar.setOnMenuItemClickListener { menuItem: MenuItem ->
                if (menuItem.itemId == R.id.menu_addcreditcard_action_help) {
                    Intercom.client().displayMessenger()
                }
                return@setOnMenuItemClickListener true
            }

            viewPhoneNumberContainer.phoneNumberClickZone.setOnClickListener {
                // the phone code opens the country list; the chosen country comes back on the bus
                (presenter as AddManualContactPresenter).showFragment(
                    SelectCountryFragment.newInstance(SelectCountryFragment.SelectCountryMode.PHONE, null),
                    true,
                    ContainerActivity.FragmentDisplayMode.FULLSCREEN_OVER_BLURRY
                )
            }

            confirmButton.setOnClickListener {
                validateAndSubmit()
            }

            // This listener and the two below are identical, so editing any field re-evaluates the
            // whole form. They only clear errors; errors are set only by validateAndSubmit.
            viewPhoneNumberContainer.phoneNumberEdittext.doAfterTextChanged {
                val phoneNumberOK = isPhoneNumberValid()
                with(binding) {
                    if (phoneNumberOK) {
                        viewPhoneNumberContainer.phoneNumberErrorTextview.visibility = View.GONE
                        viewPhoneNumberContainer.phoneNumberErrorTextview.text = null
                        viewPhoneNumberContainer.phoneNumberInputLayout.error = null
                    }

                    val firstnameOK = firstNameEdittext.text.toString().isNotEmpty()
                    if (firstnameOK) {
                        firstNameInputLayout.error = null
                    }

                    val nameOK = nameEdittext.text.toString().isNotEmpty()
                    if (nameOK) {
                        nameInputLayout.error = null
                    }

                    // Because isPhoneNumberValid needs countryCode, the button stays disabled here
                    // until refreshPhoneFields has run, even with every field filled.
                    confirmButton.isEnabled = phoneNumberOK &&
                            firstnameOK && nameOK
                }
            }

            firstNameEdittext.doAfterTextChanged {
                val phoneNumberOK = isPhoneNumberValid()
                with(binding) {
                    if (phoneNumberOK) {
                        viewPhoneNumberContainer.phoneNumberErrorTextview.visibility = View.GONE
                        viewPhoneNumberContainer.phoneNumberErrorTextview.text = null
                        viewPhoneNumberContainer.phoneNumberInputLayout.error = null
                    }

                    val firstnameOK = firstNameEdittext.text.toString().isNotEmpty()
                    if (firstnameOK) {
                        firstNameInputLayout.error = null
                    }
                    val nameOK = nameEdittext.text.toString().isNotEmpty()
                    if (nameOK) {
                        nameInputLayout.error = null
                    }
                    confirmButton.isEnabled = phoneNumberOK &&
                            firstnameOK && nameOK
                }
            }

            nameEdittext.doAfterTextChanged {
                val phoneNumberOK = isPhoneNumberValid()
                with(binding) {
                    if (phoneNumberOK) {
                        viewPhoneNumberContainer.phoneNumberErrorTextview.visibility = View.GONE
                        viewPhoneNumberContainer.phoneNumberErrorTextview.text = null
                        viewPhoneNumberContainer.phoneNumberInputLayout.error = null
                    }

                    val firstnameOK = firstNameEdittext.text.toString().isNotEmpty()
                    if (firstnameOK) {
                        firstNameInputLayout.error = null
                    }
                    val nameOK = nameEdittext.text.toString().isNotEmpty()
                    if (nameOK) {
                        nameInputLayout.error = null
                    }
                    confirmButton.isEnabled = phoneNumberOK &&
                            firstnameOK && nameOK
                }
            }

            // The phone field shows a Done key. No editor-action listener is set on it, so only
            // the last-name field submits from the keyboard.
            viewPhoneNumberContainer.phoneNumberEdittext.imeOptions = EditorInfo.IME_ACTION_DONE
        }
    }

    fun refreshPhoneFields() {
        // For example, a label "FR" gives countryCode "fr". The resource lookup below then becomes
        // "flag_fr", and the length lookup uses "fr". Because countryCode is assigned here, the !!
        // below cannot see null.
        countryCode = (presenter as AddManualContactPresenter).label.lowercase()
        val phoneCode = "+${VirtuoPhoneNumberUtil.getCountryCallingCode((presenter as AddManualContactPresenter).label)}"
        with(binding) {
            viewPhoneNumberContainer.phoneNumberCodeEdittext.setText(phoneCode)
            // getIdentifier returns 0 when no drawable has that name, so an unknown code resolves
            // to no flag resource.
            val flagRes = context.resources.getIdentifier(
                "flag_$countryCode",
                "drawable", context.packageName
            )
            viewPhoneNumberContainer.phoneNumberCodeInputLayout.setStartIconDrawable(flagRes)
            // The filter array is replaced, not appended to, so switching country swaps the length
            // limit instead of stacking limits.
            viewPhoneNumberContainer.phoneNumberEdittext.filters = arrayOf(
                InputFilter.LengthFilter(
                    VirtuoPhoneNumberUtil.getCountryPhoneLength(countryCode!!)
                )
            )

            // "+33612345678" becomes "612345678" when it starts with the selected calling code. A
            // null number, or one with spaces or dashes, fails the digits check below and the
            // field starts empty.
            val rawPhoneNumber = presenter.phoneNumber?.removePrefix(phoneCode)?.replace("+", "")
            // only keep the stored number when it is made of digits
            val digitRawPhoneNumber = if (rawPhoneNumber != null && Pattern.matches("\\d+", rawPhoneNumber)) {
                rawPhoneNumber
            } else {
                ""
            }
            val validNumber = PhoneNumberUtils.normalizeNumber(digitRawPhoneNumber)
            // setText fires the doAfterTextChanged listeners, which re-evaluate the form with the
            // new countryCode. It runs before the watcher swap below, so any watcher still
            // attached from an earlier call sees this text.
            viewPhoneNumberContainer.phoneNumberEdittext.setText(validNumber)

            //update formatting
            viewPhoneNumberContainer.phoneNumberEdittext.removeTextChangedListener(phoneNumberWatcher)
            // The watcher takes the uppercase region, for example "fr" becomes "FR". Removing the
            // previous watcher first keeps only one formatter on the field.
            phoneNumberWatcher = PartialPhoneNumberFormattingTextWatcher(
                countryCode?.uppercase() ?: Locale.FRANCE.country
            )
            viewPhoneNumberContainer.phoneNumberEdittext.addTextChangedListener(phoneNumberWatcher)
        }
    }

    /**
     * The field's text is never null here, so the result depends on countryCode being set, the
     * text being non-empty, and VirtuoPhoneNumberUtil accepting it for that country.
     */
    private fun isPhoneNumberValid(): Boolean {
        val number: String? = binding.viewPhoneNumberContainer.phoneNumberEdittext.text.toString()
        val countryCodeNN = countryCode ?: return false
        return number?.isNotEmpty() == true && VirtuoPhoneNumberUtil.isFormattableNumber(number, countryCodeNN)
    }

    /**
     * Each check runs even after an earlier one fails, so every invalid field shows its error in
     * one pass. Submission happens only when all three pass.
     */
    fun validateAndSubmit() {
        var formIsValid = true
        if (TextUtils.isEmpty(binding.firstNameEdittext.text.toString())) {
            binding.firstNameInputLayout.error =
                context.getString(R.string.create_account_identity_firstname_error)
            formIsValid = false
        }

        if (TextUtils.isEmpty(binding.nameEdittext.text.toString())) {
            binding.nameInputLayout.error =
                context.getString(R.string.create_account_identity_name_error)
            formIsValid = false
        }

        if (!isPhoneNumberValid()) {
            binding.viewPhoneNumberContainer.phoneNumberErrorTextview.visibility = View.VISIBLE
            binding.viewPhoneNumberContainer.phoneNumberErrorTextview.text =
                context.getString(R.string.create_account_contact_detail_phone_number_error)
            // add empty space to add red under border of phone input container
            binding.viewPhoneNumberContainer.phoneNumberInputLayout.error = " "
            formIsValid = false
        }

        if (formIsValid) {
            val addManualContactPresenter = presenter as AddManualContactPresenter
            // The field may hold formatting characters added by the watcher. normalizeNumber
            // strips them, and the uppercase label supplies the region used to build the E.164
            // form.
            val mobileNumber: String = PhoneNumberUtils.formatNumberToE164(
                PhoneNumberUtils.normalizeNumber(binding.viewPhoneNumberContainer.phoneNumberEdittext.text.toString()),
                addManualContactPresenter.label.uppercase()
            )
            val dataProvider = addManualContactPresenter.dataProvider as AddManualContactDataProvider
            // the signed-in user cannot be added as an additional driver
            if (dataProvider.userManager.value.currentUser?.phoneNumber == mobileNumber) {
                addManualContactPresenter.showErrorBannerFromResource(R.string.add_manual_phone_error)
            } else {
                // The button is disabled and loading is shown before the request, so a repeated
                // tap cannot submit the same driver twice while it is pending.
                binding.confirmButton.isEnabled = false
                addManualContactPresenter.showLoading(true)
                dataProvider.addAdditionalDriver(
                    mobileNumber,
                    binding.firstNameEdittext.text.toString().trim(),
                    binding.nameEdittext.text.toString().trim(),
                    addManualContactPresenter.bookingId,
                    addManualContactPresenter.addedContacts
                )
            }
        }
    }
}
