/*
 * Backs the profile edit form: it wires each click zone to a ProfileEditClickListener and
 * re-checks the email and phone fields on every text change to enable or disable the confirm
 * button. saveProfile re-runs both checks and shows an error for each failing field. When both
 * pass, it converts the phone number to E.164 under the region of the typed calling code and
 * passes it with the email to EditProfileDataProvider.updateUser. setPhoneCountryAndNumber
 * rewrites the country code, flag, length limit and number. It also replaces the shared
 * phoneNumberWatcher so live formatting follows the new region.
 */
package com.briraren.app.ui.presentation.screens.profileedit

import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.telephony.PhoneNumberUtils
import android.view.View
import androidx.core.util.PatternsCompat
import androidx.core.widget.doAfterTextChanged
import app.clicks.profileedit.ProfileEditClickListener
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.core.util.VirtuoPhoneNumberUtil
import com.briraren.app.databinding.FragmentProfileEditBinding
import com.briraren.app.ui.listener.PartialPhoneNumberFormattingTextWatcher
import com.briraren.app.ui.util.PicassoLoader
import com.briraren.app.ui.util.VirtuoEmphasizeText
import com.briraren.app.ui.util.applyToButton
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R
import org.koin.core.qualifier.named
import java.util.Locale

class EditProfileViewProxy(
    val binding: FragmentProfileEditBinding
) : BaseViewProxy<EditProfilePresenter>(binding), EditProfileDef.IView {
    // Resolved from the "environmentScope" Koin scope
    val picassoLoader: PicassoLoader by lazy {
        // The lambda runs only on first access, and later reads reuse the resolved loader;
        // getOrCreateScope makes the scope if it does not exist yet.
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<PicassoLoader>()
    }


    var isDirty: Boolean = false

    /**
     * Starts on France's region; init never attaches it, so only setPhoneCountryAndNumber adds it
     * to the phone field after swapping in a watcher for the picked region.
     */
    private var phoneNumberWatcher = PartialPhoneNumberFormattingTextWatcher(Locale.FRANCE.country)

    init {
        // Every menu item of the toolbar acts as back, and returning true marks the click as
        // handled.
        binding.matToolbar.setOnMenuItemClickListener {
            presenter.activity.onBackPressed()
            true
        }

        // Builds the confirm button label with the emphasis text appearance and applies it to the
        // button.
        val text = VirtuoEmphasizeText.create(binding.confirmButton.context)
        text.setText(R.string.edit_profile_valid_cta)
        text.emphasisAppearance = R.style.TextAppearance_Phoenix_RoundedButton_Italic
        text.applyToButton(binding.confirmButton)

        // Each click zone gets its own listener, fixed by the action code.
        binding.confirmButton.setOnClickListener(ProfileEditClickListener(this, 0))
        binding.viewPhoneNumberContainer.phoneNumberClickZone.setOnClickListener(
            ProfileEditClickListener(this, ProfileEditClickListener.ACTION_UPDATE_COUNTRY_CODE)
        )
        binding.addressClickZone.setOnClickListener(ProfileEditClickListener(this, ProfileEditClickListener.ACTION_UPDATE_ADDRESS))
        binding.deleteChip.setOnClickListener(ProfileEditClickListener(this, ProfileEditClickListener.ACTION_DELETE_ACCOUNT))
        binding.passwordClickZone.setOnClickListener(ProfileEditClickListener(this, ProfileEditClickListener.ACTION_CHANGE_PASSWORD))
        // Any other code opens the profile picture screen.
        binding.userPictureImageview.setOnClickListener(ProfileEditClickListener(this, ACTION_EDIT_PICTURE))

        // Both fields share this one action, so typing in either re-checks both. It only clears
        // errors; saveProfile is the only place that sets them.
        val action: (s: Editable?) -> Unit = {
            with(binding) {
                val emailValid = isEmailValid()
                if (emailValid) emailInputLayout.error = null

                val phoneNumberValid = isPhoneNumberValid()
                if (phoneNumberValid) {
                    viewPhoneNumberContainer.phoneNumberErrorTextview.visibility = View.GONE
                    viewPhoneNumberContainer.phoneNumberErrorTextview.text = null
                    viewPhoneNumberContainer.phoneNumberInputLayout.error = null
                }

                // The button is enabled only while both checks pass at once.
                confirmButton.isEnabled = emailValid && phoneNumberValid
            }
        }
        binding.emailEdittext.doAfterTextChanged(action)
        binding.viewPhoneNumberContainer.phoneNumberEdittext.doAfterTextChanged(action)
    }

    /** The confirm button: validates the fields and sends them. */
    fun onPrimaryActionClicked() = saveProfile()

    fun isEmailValid(): Boolean {
        val email = binding.emailEdittext.text.toString()
        // Blank text fails before the pattern runs.
        return !TextUtils.isEmpty(email) && PatternsCompat.EMAIL_ADDRESS.matcher(email).matches()
    }

    fun isPhoneNumberValid(): Boolean {
        val phoneNumber = binding.viewPhoneNumberContainer.phoneNumberEdittext.text.toString()
        // Strips plus signs and dashes, so "+1-684" becomes "1684" and "+33" becomes "33".
        val phoneNumberPrefix =
            binding.viewPhoneNumberContainer.phoneNumberCodeEdittext.text.toString().replace("\\+".toRegex(), "").replace("-", "")
        // An empty prefix fails here before toInt is reached.
        if (phoneNumberPrefix.isEmpty()) return false

        val countryFromPhone = VirtuoPhoneNumberUtil.getRegionCodeForCallingCode(phoneNumberPrefix.toInt())
        // The number must be non-empty and formattable for the region of the calling code, for
        // example the region for 33 when the code field reads "+33".
        if (phoneNumber.isEmpty() || !VirtuoPhoneNumberUtil.isFormattableNumber(phoneNumber, countryFromPhone)) return false
        return true
    }

    fun saveProfile() {
        val email = binding.emailEdittext.text.toString()
        val phoneNumber = binding.viewPhoneNumberContainer.phoneNumberEdittext.text.toString()

        // Both checks run even if the first fails, so both field errors can show together.
        val emailValid = isEmailValid()
        if (!emailValid) {
            binding.emailInputLayout.setError(context.getString(R.string.email_error))
        }
        val phoneNumberValid = isPhoneNumberValid()
        if (!phoneNumberValid) {
            binding.viewPhoneNumberContainer.phoneNumberErrorTextview.visibility = View.VISIBLE
            binding.viewPhoneNumberContainer.phoneNumberErrorTextview.text =
                context.getString(R.string.create_account_contact_detail_phone_number_error)
            // A single space puts the layout into its error state while the message itself is
            // shown in the separate error TextView.
            binding.viewPhoneNumberContainer.phoneNumberInputLayout.error = " "
        }

        if (emailValid && phoneNumberValid) {
            // The button stays disabled until a text change re-runs the validation action.
            binding.confirmButton.isEnabled = false
            AndroidUtil.hideKeyboard(presenter.activity)

            // Only plus signs are stripped here before toInt.
            val countryCurrentPhone = binding.viewPhoneNumberContainer.phoneNumberCodeEdittext.text.toString().replace("\\+".toRegex(), "").toInt()
            val counterCodeFromPhone = VirtuoPhoneNumberUtil.getRegionCodeForCallingCode(countryCurrentPhone)

            // The number is formatted against the uppercased region of the typed calling code and
            // then sent with the email.
            val phoneToTest: String = PhoneNumberUtils.formatNumberToE164(phoneNumber, counterCodeFromPhone.uppercase(Locale.US))

            ((presenter as EditProfilePresenter).dataProvider as EditProfileDataProvider).updateUser(email, phoneToTest)
        }
    }

    /** A new country was picked for the phone number: keep the typed number under that code. */
    fun updatePhoneNumber(phoneCode: String, phoneNum: String) = setPhoneCountryAndNumber(phoneCode, phoneNum)

    /** The terms were accepted on their own screen: send the profile again. */
    fun onTermsValidated() = saveProfile()

    fun setPhoneCountryAndNumber(phoneCode: String, phoneNum: String) {
        // phoneCode is parsed as an integer and is later shown with a "+" added, so it is expected
        // to be digits only.
        val countryCode = VirtuoPhoneNumberUtil.getRegionCodeForCallingCode(phoneCode.toInt())
        with(binding) {
            viewPhoneNumberContainer.phoneNumberCodeEdittext.setText("+$phoneCode")
            // Looks up a drawable named "flag_" plus the lowercase region, such as "flag_fr";
            // getIdentifier returns 0 when no such drawable exists.
            val identifier: Int = context.getResources().getIdentifier(
                "flag_" + countryCode.lowercase(Locale.US),
                "drawable",
                context.getPackageName()
            )
            viewPhoneNumberContainer.phoneNumberCodeInputLayout.setStartIconDrawable(identifier)
            // Limits typing to the region's local number length.
            val countryLocalPhoneMaxLength = VirtuoPhoneNumberUtil.getCountryPhoneLength(countryCode)
            val inputFilters = arrayOf<InputFilter>(InputFilter.LengthFilter(countryLocalPhoneMaxLength))
            // For region "FR", a 9-digit number such as "612345678" becomes "0612345678"; other
            // numbers are kept as given.
            val phoneNum = if ("FR" == countryCode && phoneNum.length == 9) { // Hack for account without '0' in phone number.
                "0$phoneNum"
            } else {
                phoneNum
            }
            viewPhoneNumberContainer.phoneNumberEdittext.setText(phoneNum)
            viewPhoneNumberContainer.phoneNumberEdittext.filters = inputFilters
            // Normalizing strips formatting characters from the field's text, and the digits are
            // then re-formatted for the region.
            val phoneNumNormalized = PhoneNumberUtils.normalizeNumber(binding.viewPhoneNumberContainer.phoneNumberEdittext.text.toString())
            viewPhoneNumberContainer.phoneNumberEdittext.setText(PhoneNumberUtils.formatNumber(phoneNumNormalized, countryCode))
            // The previous watcher is still attached during the setText calls above; it is removed
            // only now, and a watcher for the new region replaces it.
            binding.viewPhoneNumberContainer.phoneNumberEdittext.removeTextChangedListener(phoneNumberWatcher)
            phoneNumberWatcher = PartialPhoneNumberFormattingTextWatcher(countryCode.uppercase(Locale.US))
            viewPhoneNumberContainer.phoneNumberEdittext.addTextChangedListener(phoneNumberWatcher)
        }
    }

    /**
     * Holds the action code that the picture view passes to its click listener.
     */
    private companion object {
        /** Not one of ProfileEditClickListener's named codes, so it opens the picture screen. */
        const val ACTION_EDIT_PICTURE = 5
    }
}
