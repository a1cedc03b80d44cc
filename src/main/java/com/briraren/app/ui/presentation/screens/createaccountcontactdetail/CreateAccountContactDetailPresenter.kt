/*
 * Drives the sign-up step that collects an email and a phone number. The constructor marks the
 * step in CreateAccountManager, renders the legal-document agreement and links, and pre-fills the
 * email, the phone number and the phone country from the voucher, the manager and the data
 * provider. Unless isSubmitting is set, entered values are copied back into CreateAccountManager
 * on resume and pause, which is where init reads them from. navigateNext finishes the step: it
 * tracks the new user, clears the voucher, notifies the activity, and then opens either the PIN
 * dialog or the business-invitation success screen.
 */
package com.briraren.app.ui.presentation.screens.createaccountcontactdetail

import com.briraren.app.core.model.server.title

import android.text.InputFilter
import android.view.LayoutInflater
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleCoroutineScope
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.manager.CreateAccountManager
import com.briraren.app.core.util.VirtuoPhoneNumberUtil
import com.briraren.app.databinding.ItemLegalDocumentOldBinding
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.businessinvitation.success.BusinessInvitationSuccessFragment
import com.briraren.app.ui.presentation.screens.createaccountpin.CreateAccountPinFragment
import com.briraren.app.ui.util.VirtuoEmphasizeText
import com.briraren.app.ui.util.wrapEmphasis
import com.virtuo.customer.R
import kotlinx.coroutines.CoroutineScope
import org.koin.core.qualifier.named
import java.util.Locale

/**
 * The generic types are the Def interfaces, so members outside them, such as createAccountManager,
 * voucherManager and viewBinding, are reached by casting back to the concrete classes the
 * constructor requires.
 */
@AnalyticsLoggerAnnotation(tag = "Sign Up Address And Phone")
class CreateAccountContactDetailPresenter(
    dataProvider: CreateAccountContactDetailDataProvider,
    view: CreateAccountContactDetailViewProxy,
    val lifecycleCoroutineScope: LifecycleCoroutineScope,
    val invitationId: String?,
    email: String?
) : BasePresenter<CreateAccountContactDetailDef.IDataProvider, CreateAccountContactDetailDef.IView>(dataProvider, view),
    CreateAccountContactDetailDef.IPresenter {

    /**
     * Coroutines launched through the presenter use the fragment's lifecycleScope, so they are
     * cancelled when that lifecycle is destroyed.
     */
    override val coroutineScope: CoroutineScope
        get() = lifecycleCoroutineScope

    // Resolved from the "environmentScope" scope
    private val analyticsManager: AnalyticsManager by lazy {
        // Because this is lazy, the lookup runs on the first tracking call in navigateNext, and
        // getOrCreateScope creates the scope if it does not exist yet.
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }
    /**
     * While false, onResume and onPause copy the entered email and phone number into CreateAccountManager.
     */
    var isSubmitting = false

    init {
        dataProvider.createAccountManager.currentStep = CreateAccountManager.Step.CONTACT_DETAIL

        val legalDocuments = dataProvider.configurationLoader.getUserLegalDocuments()

        // Builds a list that ends with an ampersand. For the titles Terms, Privacy and Cookies it
        // gives "Terms, Privacy & Cookies", because joinToString separates with ", ".
        val actualTerms = if (legalDocuments.count() > 1) {
            legalDocuments.dropLast(1).map { it.title }.joinToString() + " & ${legalDocuments.last().title}"
        } else {
            // A single document yields its title alone, and no documents yield an empty string,
            // which then fills the placeholder.
            legalDocuments.firstOrNull()?.title ?: ""
        }

        // setting up the legal documents terms, replacing the placeholder with the actual terms
        VirtuoEmphasizeText(view.viewBinding.termsTextview.context).apply {
            // Fills the agreement string's placeholder with the emphasized titles; the styled text
            // reaches termsTextview only through applyTo.
            setFormattedResource(
                R.string.registration_legal_documents_agreement,
                actualTerms.wrapEmphasis()
            )
            boldTypeface = ResourcesCompat.getFont(context, R.font.medium)
        }.applyTo(view.viewBinding.termsTextview)
        // Cleared first so that building the links again on the same binding does not stack
        // duplicates.
        view.viewBinding.termsGroup.removeAllViews()
        val inflater = LayoutInflater.from(view.viewBinding.termsGroup.context)
        // Inflates one item per document and attaches it to termsGroup; tapping the item opens
        // that document through the view proxy.
        legalDocuments.forEach { legalDocument ->
            ItemLegalDocumentOldBinding.inflate(inflater, view.viewBinding.termsGroup, true).also { binding ->
                binding.root.text = legalDocument.title
                binding.root.setOnClickListener {
                    view.showLegalDocument(legalDocument)
                }
            }
        }

        when {
            // Without an invitation, the email comes from earlier sign-up state; with one, only
            // the email argument is used.
            invitationId.isNullOrEmpty() -> {
                val previousAccountIsVoucherAccount = dataProvider.voucherManager.voucherInfo != null

                // A voucher's email takes precedence, and the email saved in CreateAccountManager
                // is the fallback when the voucher has none.
                val email = when {
                    previousAccountIsVoucherAccount -> {
                        val previousAccountEmailFromVoucher = dataProvider.voucherManager.voucherInfo?.email

                        previousAccountEmailFromVoucher ?: dataProvider.createAccountManager.email
                    }
                    else -> {
                        dataProvider.createAccountManager.email
                    }
                }?.takeIf {
                    it.isNotBlank()
                }

                // The second argument, named editable in the other branch, is true only when there
                // is no voucher, so a voucher account's email is shown but locked.
                email?.let { view.setEmail(it, (dataProvider.voucherManager.voucherInfo != null).not()) }
            }

            // Here invitationId is non-empty and email is the constructor argument, not the local
            // above; a null email leaves the field untouched.
            email != null -> {
                view.setEmail(email, editable = true)
            }
        }

        // set the previously entered phone number if there is one
        val previousPhoneNumber = dataProvider.createAccountManager.phoneNumber?.takeIf { it.isNotBlank() }

        // The length filter and the formatting need a known country, so without currentCountryCode
        // the restored number is left as raw text.
        if (previousPhoneNumber != null) {
            val phoneNumberBinding = view.phoneNumberBinding

            phoneNumberBinding.phoneNumberEdittext.setText(previousPhoneNumber)

            // Assigning filters replaces any filters already on the field; for example, a country
            // length of 10 caps further input at 10 characters.
            view.currentCountryCode?.also { countryCode ->
                phoneNumberBinding.phoneNumberEdittext.filters =
                    arrayOf<InputFilter>(InputFilter.LengthFilter(VirtuoPhoneNumberUtil.getCountryPhoneLength(countryCode)))

                view.applyPhoneNumberFormatting(view.phoneNumberBinding.phoneNumberEdittext, countryCode)
            }
        }

        // set the phone number country from the device if available
        val deviceId = dataProvider.getDeviceId()?.takeIf { it.isNotBlank() }

        // The same value is stored unchanged in the manager, turned into a calling code with a "+"
        // prefix (33 becomes "+33"), and lowercased with Locale.US so that the result does not
        // depend on the device locale.
        if (deviceId != null) {
            // The phone's country is the one the number is sent in (E.164) and that the account is created for.
            dataProvider.createAccountManager.countryCode = deviceId
            view.setPhoneNumberCountry(
                phoneNumberCode = "+" + VirtuoPhoneNumberUtil.getCountryCallingCode(deviceId),
                countryCode = deviceId.lowercase(Locale.US)
            )
        }
    }

    /**
     * The confirm button is enabled exactly while navigation is hidden, so it cannot be pressed
     * while navigation is shown.
     */
    override fun setNavigationVisible(visible: Boolean) {
        super.setNavigationVisible(visible)

        (view as CreateAccountContactDetailViewProxy).viewBinding.confirmButton.isEnabled = !visible
    }

    /**
     * Both fields are copied even when empty, with null text stored as "", so empty fields replace
     * any earlier saved values.
     */
    override fun onResume() {
        // Save the entered user information
        if (!isSubmitting) {
            val provider = dataProvider as CreateAccountContactDetailDataProvider
            val viewProxy = view as CreateAccountContactDetailViewProxy
            val userInfo = (viewProxy.viewBinding.emailEdittext.text?.toString() ?: "") to
                    (viewProxy.phoneNumberBinding.phoneNumberEdittext.text?.toString() ?: "")

            provider.createAccountManager.email = userInfo.first
            provider.createAccountManager.phoneNumber = userInfo.second
        }
    }

    /**
     * Performs the same copy as onResume, so values typed here are in CreateAccountManager when
     * another screen takes over.
     */
    override fun onPause() {
        // Save the entered user information when leaving the screen
        if (!isSubmitting) {
            val provider = dataProvider as CreateAccountContactDetailDataProvider
            val viewProxy = view as CreateAccountContactDetailViewProxy
            provider.createAccountManager.email = viewProxy.viewBinding.emailEdittext.text?.toString() ?: ""
            provider.createAccountManager.phoneNumber = viewProxy.phoneNumberBinding.phoneNumberEdittext.text?.toString() ?: ""
        }
    }

    /**
     * Reapplies the phone country on every start, after init has already set it once. Unlike init,
     * it leaves the manager's countryCode alone, and it does nothing when getDeviceId returns null
     * or blank.
     */
    override fun onStart() {
        val deviceId = (dataProvider as CreateAccountContactDetailDataProvider).getDeviceId()?.takeIf { it.isNotBlank() }

        if (deviceId != null) {
            val countryCallingCode = VirtuoPhoneNumberUtil.getCountryCallingCode(deviceId)
            val regionIsoCode = deviceId.lowercase(Locale.US)

            (view as CreateAccountContactDetailViewProxy).setPhoneNumberCountry(
                phoneNumberCode = "+$countryCallingCode",
                countryCode = regionIsoCode
            )
        }
    }

    /**
     * Requires the hosting activity to be a ContainerActivity; a null or different activity makes
     * the casts throw.
     */
    fun navigateNext() {
        setNavigationVisible(false)
        (activity as ContainerActivity).hideKeyboard()

        // tracking, flagging whether the account was created with a voucher
        val provider = dataProvider as CreateAccountContactDetailDataProvider
        // Tracked before voucherInfo is cleared below, so isTrackingVoucher still reflects the
        // voucher; swapping the two steps would always report false.
        analyticsManager.trackUserCreated(
            user = provider.userManager.user,
            isTrackingVoucher = provider.voucherManager.voucherInfo != null,
            verificationMethod = "Form"
        )

        // Cleared so that a later pass through this screen no longer takes or locks the email from
        // the voucher.
        provider.voucherManager.voucherInfo = null
        // Signed in now: the profile tab shows the account (as the Google sign-up does).
        (activity as ContainerActivity).onAccountCreated()

        val invitationCode = invitationId

        // Without an invitation, the PIN step opens as a blurred modal dialog with showFragment's
        // flag set to true; with one, the success screen is added with addFragment's flag set to
        // false.
        if (invitationCode.isNullOrEmpty()) {
            showFragment(
                CreateAccountPinFragment.newInstance(isModal = true),
                true,
                mode = ContainerActivity.FragmentDisplayMode.DIALOG_BLURRY
            )
        } else {
            val fragment = BusinessInvitationSuccessFragment().apply {
                arguments = bundleOf(
                    "param_navigation_type" to BusinessInvitationSuccessFragment.NavigationType.FromRegisterAccountDeeplink
                )
            }

            addFragment(fragment, false)
        }
    }
}
