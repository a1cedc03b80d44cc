/*
 * Drives the enter-phone-number step of account creation: it prefills the form, builds the
 * legal-document links, and carries the user either into account creation or out of the flow. The
 * init block reads the create-account manager and the configuration loader, and writes into the
 * view proxy's binding. The stored phone-number field is treated as an ISO country code
 * throughout, and the view shows its dial prefix and flag. The view proxy calls validate when the
 * user submits. onGoogleSignedIn then finishes the step and pushes the PIN screen.
 * isSyveFenVerifyPictures instead wipes the collected data.
 */
package com.briraren.app.ui.presentation.screens.createaccountphonenumber

import android.view.LayoutInflater
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LifecycleCoroutineScope
import com.briraren.app.ui.presentation.screens.pdfview.PdfViewFragment
import kotlinx.coroutines.launch
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.model.server.User
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.core.util.VirtuoPhoneNumberUtil
import com.briraren.app.databinding.ItemLegalDocumentOldBinding
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.createaccountpin.CreateAccountPinFragment
import com.briraren.app.ui.presentation.screens.endrentalverifypictures.SyveFenVerifyPicturesPresenter
import com.briraren.app.ui.util.VirtuoEmphasizeText
import com.briraren.app.ui.util.wrapEmphasis
import com.virtuo.customer.R
import org.koin.core.qualifier.named
import java.util.Locale

@AnalyticsLoggerAnnotation(tag = "Enter phone number")
class CreateAccountPhoneNumberPresenter(
    provider: CreateAccountPhoneNumberDataProvider,
    view: CreateAccountPhoneNumberViewProxy,
    lifecycleCoroutineScope: LifecycleCoroutineScope
) : BasePresenter<CreateAccountPhoneNumberDef.IDataProvider, CreateAccountPhoneNumberDef.IView>(provider, view),
    CreateAccountPhoneNumberDef.IPresenter {
    override val coroutineScope: LifecycleCoroutineScope = lifecycleCoroutineScope
    /**
     * Resolved from the Koin "environmentScope" scope on first use, not at construction, so the
     * scope only has to exist once an event is tracked.
     */
    val analyticsManager: AnalyticsManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }

    init {
        // Falls back to the SIM country when none is stored yet
        var phoneNumber: String? = provider.createAccountManager.phoneNumber
        if (phoneNumber.isNullOrBlank()) {
            val isoCountryCode = AndroidUtil.getSimCountryCode(context)
            // The fallback is written back, so onStart and later screens read the same country
            // without asking the SIM again.
            provider.createAccountManager.phoneNumber = isoCountryCode
            phoneNumber = isoCountryCode
        }

        // If the SIM gives no country either, the country chip is left as the view proxy set it
        // up.
        phoneNumber?.takeIf { it.isNotBlank() }?.let { isoCountryCode ->
            val countryCode = VirtuoPhoneNumberUtil.getCountryCallingCode(isoCountryCode)
            view.setPhoneNumberCountry("+$countryCode", isoCountryCode.uppercase(Locale.US))
        }

        val firstName: String? = provider.createAccountManager.firstName
        val lastName: String? = provider.createAccountManager.lastname

        view.binding.apply {
            lastname.setText(lastName)
            firstname.setText(firstName)

            val revisions: List<Init.LegalDocumentItem> = provider.configurationLoader.getUserLegalDocuments()

            // Joins titles as "A, B & C": with titles Terms, Privacy and Cookies, dropLast and
            // joinToString give "Terms, Privacy", then " & Cookies" is appended. One document
            // gives its bare title, and no documents give "".
            val documentTitles = if (revisions.size > 1) {
                StringBuilder().run {
                    append(revisions.dropLast(1).map { it.title }.joinToString())
                    append(" & ")
                    append(revisions.last().title)
                    toString()
                }
                } else {
                    revisions.firstOrNull()?.title
                } ?: ""
            VirtuoEmphasizeText.create(termsTextview.context).apply {
                setFormattedResource(R.string.registration_legal_documents_agreement, documentTitles.wrapEmphasis())
                    boldTypeface = ResourcesCompat.getFont(context, R.font.virtuobuild_medium)
                }
                .applyTo(termsTextview)

            // Rows are rebuilt from scratch, one per revision, each attached to termsGroup by the
            // true flag. Clearing first keeps earlier rows from staying beside the new ones.
            termsGroup.removeAllViews()
            val inflater = LayoutInflater.from(termsGroup.context)
            revisions.forEach { r ->
                 ItemLegalDocumentOldBinding.inflate(inflater, termsGroup, true).apply {
                     root.text = r.title
                     // Each row captures its own revision, so tapping it opens that document's URL
                     // in a PDF screen.
                     root.setOnClickListener { addFragment(PdfViewFragment.newLegalDocumentInstance(r.url), false) }
                 }
            }
        }
    }

    override fun isSyveFenVerifyPictures(): Boolean {
        AndroidUtil.hideKeyboard(activity)

        // The cleanup is launched rather than awaited, so it finishes after this method has
        // already returned. cleanAccountManager runs before createAccountManager.clear inside the
        // coroutine.
        with (dataProvider as CreateAccountPhoneNumberDataProvider) {
            coroutineScope.launch {
                cleanAccountManager()
                createAccountManager.clear()
            }
        }
        analyticsManager.trackEvent(AnalyticsEvent("google_mobile_dismissed"))
        // The result is only a runtime type check on this presenter; nothing above changes it.
        return (this as Any) is SyveFenVerifyPicturesPresenter
    }

    override fun onStart() {
        // The stored code is re-read on every start, so the country shown follows whatever is
        // stored when the screen comes back.
        var phoneNumber: String? = (dataProvider as CreateAccountPhoneNumberDataProvider).createAccountManager.phoneNumber
        if (phoneNumber?.isBlank() == true) phoneNumber = null

        phoneNumber?.let { isoCountryCode ->
            (view as CreateAccountPhoneNumberViewProxy).setPhoneNumberCountry("+${VirtuoPhoneNumberUtil.getCountryCallingCode(isoCountryCode)}", isoCountryCode.uppercase(Locale.US))
        }
    }

    fun validate(firstname: String, lastname: String, phoneNumber: String, isMarketingAccepted: Boolean) {
        (view as CreateAccountPhoneNumberViewProxy).binding.confirmButton.isEnabled = false
        setNavigationVisible(true)
        AndroidUtil.hideKeyboard(activity)
        analyticsManager.trackEvent(AnalyticsEvent("google_mobile_added"))
        // The request runs in the lifecycle scope, so it is cancelled if the screen's lifecycle
        // ends before it completes.
        coroutineScope.launch { (dataProvider as CreateAccountPhoneNumberDataProvider).createAccount(firstname, lastname, phoneNumber, isMarketingAccepted) }
    }

    fun onGoogleSignedIn(user: User) {
        (view as CreateAccountPhoneNumberViewProxy).binding.confirmButton.isEnabled = true
        setNavigationVisible(false)
        AndroidUtil.hideKeyboard(activity)
        analyticsManager.trackUserCreated(user, false, "Google")

        // The !! throws if the presenter is detached from its activity. Only a ContainerActivity
        // is told about the new account.
        activity!!.let {
            (it as? ContainerActivity)?.onAccountCreated()
        }

        (dataProvider as CreateAccountPhoneNumberDataProvider).voucherManager.voucherInfo = null
        selectBottomCategory(BottomBarable.Category.PROFILE)
        addFragment(CreateAccountPinFragment.newInstance(false, true), false)
    }
}
