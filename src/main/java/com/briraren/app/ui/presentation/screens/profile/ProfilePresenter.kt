/*
 * Drives the profile screen by building its list of items (header, status card, menu entries,
 * legal documents, sign-out, footer) from the current user and configuration and submitting it to
 * the view's adapter. It also routes taps on the status card and menu entries to other screens,
 * sometimes after tracking. The list is rebuilt from several triggers: once at construction, on
 * every user flow emission, on every RxBus event, and in onStart. Construction also starts a
 * periodic profile refresh task, plus a one-off refresh on IO when no card is cached but the user
 * is flagged as having one. onDestroy stops the bus subscription and releases the data provider
 * before the base class tears down.
 */
package com.briraren.app.ui.presentation.screens.profile

import kotlinx.coroutines.CoroutineScope

import android.app.Dialog
import android.view.View

import androidx.lifecycle.LifecycleCoroutineScope

import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.model.server.User
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.DialogUtil
import com.briraren.app.core.util.NavigationUtil
import com.briraren.app.core.util.goToStartOfDocumentUploadFlow
import com.briraren.app.core.util.PriceUtil
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.aboutproprofile.AboutProProfileFragment
import com.briraren.app.ui.presentation.screens.cards.CardsFragment
import com.briraren.app.ui.presentation.screens.createaccountpin.CreateAccountPinFragment
import com.briraren.app.ui.presentation.screens.createclaim.CreateClaimFragment
import com.briraren.app.ui.presentation.screens.credit.CreditFragment
import com.briraren.app.ui.presentation.screens.fiscalcode.FiscalCodeFragment
import com.briraren.app.ui.presentation.screens.helpquestion.HelpQuestionFragment
import com.briraren.app.ui.presentation.screens.helptheme.HelpThemeFragment
import com.briraren.app.ui.presentation.screens.logoutconfirmation.LogoutConfirmationFragment
import com.briraren.app.ui.presentation.screens.pdfview.PdfViewFragment
import com.briraren.app.ui.presentation.screens.proprofile.ProProfileFragment
import com.briraren.app.ui.presentation.screens.rentalterms.RentalTermsFragment
import com.briraren.app.ui.presentation.screens.virtuoforbusinessaccountinfos.VirtuoForBusinessAccountInfosFragment
import com.briraren.app.ui.presentation.screens.webview.WebviewFragment
import com.leanplum.Leanplum
import com.virtuo.customer.R

import io.reactivex.disposables.CompositeDisposable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.koin.core.component.inject
import org.koin.core.qualifier.named

/**
 * The presenter casts dataProvider and view to ProfileDataProvider and ProfileViewProxy
 * throughout, so those casts rely on BasePresenter exposing the instances passed to this
 * constructor.
 */
@AnalyticsLoggerAnnotation(tag = "Profile")
class ProfilePresenter(
    provider: ProfileDataProvider,
    view: ProfileViewProxy,
    lifecycleCoroutineScope: LifecycleCoroutineScope
) : BasePresenter<ProfileDef.IDataProvider, ProfileDef.IView>(provider, view), ProfileDef.IPresenter {

    /**
     * Coroutines launched in init run in this lifecycle scope, so the user flow collection and the
     * refresh tasks are cancelled when the lifecycle is destroyed.
     */
    override val coroutineScope: LifecycleCoroutineScope = lifecycleCoroutineScope

    /**
     * Resolved on first use from the Koin scope with id "environmentScope". getOrCreateScope
     * creates that scope if it does not exist yet.
     */
    val analyticsManager: AnalyticsManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }
    /**
     * Resolved lazily through Koin on first access, which happens in init when the bus
     * subscription is made.
     */
    private val rxBus: RxBus by inject()

    /**
     * Holds the RxBus subscription so onDestroy can stop it. clear() disposes the held
     * subscriptions while leaving the container usable.
     */
    private val disposables = CompositeDisposable()
    /**
     * Kept as a field so the "no" listener of the personal-account confirmation can dismiss the
     * dialog it belongs to. Each AddPersonalAccount tap replaces it with a new dialog.
     */
    var dialog: Dialog? = null

    init {
        // Rebuild the list each time the user changes
        coroutineScope.launch(Dispatchers.Main) {
            // collect suspends for as long as the scope lives. It runs on Main because refreshList
            // submits to the view's adapter.
            provider.userState.userFlow.collect {
                refreshList()
            }
        }

        // Builds the list right away rather than waiting for the first flow emission. If the user
        // is still null, refreshList returns without submitting anything.
        refreshList()

        // No card loaded locally while the user has one: refresh the profile in the background
        if (provider.creditCards.cards.isEmpty() && provider.user?.hasCreditCard == true) {
            // Example: after a fresh start with an empty local card list and hasCreditCard true,
            // one refresh task runs on the IO dispatcher. With at least one cached card, no task
            // is started.
            coroutineScope.launch(Dispatchers.IO) {
                provider.runSingleTask(ProfileTask.RefreshProfileTask.TAG)
            }
        }

        // The periodic refresh is started once per presenter. Its schedule is decided by the data
        // provider.
        coroutineScope.launch(Dispatchers.Main) {
            provider.runPeriodicTask(ProfileTask.RefreshProfileTask.TAG)
        }

        // Any emission on the bus subject rebuilds the list, whatever its payload.
        disposables.add(
            rxBus.subject.subscribe { refreshList() }
        )
    }

    /**
     * Subscriptions are cleared first so a bus event cannot call refreshList while the provider is
     * being released. super.onDestroy runs last.
     */
    override fun onDestroy() {
        disposables.clear()
        (dataProvider as ProfileDataProvider).release()
        super.onDestroy()
    }

    /**
     * Rebuilding on start picks up changes made on other screens, such as read marks stored in
     * preferences or an updated user.
     */
    override fun onStart() {
        refreshList()
        refreshList()
    }

    /**
     * Builds the profile screen items from the current user and the configuration, and submits
     * them to the view.
     */
    fun refreshList() {
        val provider = dataProvider as ProfileDataProvider
        // With no user, the adapter keeps whatever list it already had.
        val user = provider.user ?: return

        // The header is always the first item.
        val profileItems: MutableList<ProfileAdapterItem> = arrayListOf(ProfileAdapterItem.Header(user.firstname, user.lastname, user.thumb, user.imageId))


        // The branches are checked in order, so the first match wins. Example: a user with a
        // rejected validation and no phone number gets Refused, not CompleteAccount.Phone. For
        // Pending, a missing duration defaults to SHORT.
        val card = when {
            user.hasRejectedValidation -> ProfileAdapterItem.ProfileCard.Refused
            !user.hasPhoneNumber -> ProfileAdapterItem.ProfileCard.CompleteAccount.Phone
            user.requiresDocuments -> ProfileAdapterItem.ProfileCard.CompleteAccount.Document
            user.isOnHoldWithDocuments -> ProfileAdapterItem.ProfileCard.OnHold
            user.hasNoPendingDocuments -> ProfileAdapterItem.ProfileCard.Pending(provider.user?.durationSincePending ?: User.DurationSincePending.SHORT)
            else -> {
                // Referral needs all three of: canUseSponsorship, an amount above zero, and a
                // non-empty currency. Example: canUseSponsorship true with amount 0 gives BookNow.
                if (!user.canUseSponsorship || user.sponsorshipAmount <= 0) {
                    ProfileAdapterItem.ProfileCard.BookNow
                } else {
                    // A null or empty currency also falls back to BookNow. Otherwise PriceUtil
                    // formats the amount with that currency as the Referral label.
                    if(user.sponsorshipCurrency.isNullOrEmpty())
                        ProfileAdapterItem.ProfileCard.BookNow
                    else
                        ProfileAdapterItem.ProfileCard.Referral(
                            PriceUtil.formatCurrency(
                                provider.user?.sponsorshipAmount ?: 0,
                                provider.user?.sponsorshipCurrency,
                            )
                        )
                }
            }
        }

        card?.let { profileItems.add(it) }

        // At most one of the three business entries is added. A company user who is not perso gets
        // AddPersonalAccount. Otherwise, a complete business address gives ModifyBusinessProfile,
        // and otherwise a validated user gives CreateBusinessProfile. Reaching the last test with
        // a null currentUser makes checkNotNull throw IllegalStateException.
        if (provider.user != null && provider.user?.hasCompany == true && !provider.user!!.isPerso) {
            profileItems.add(ProfileAdapterItem.ProfileMenuItem.AddPersonalAccount)
        } else if(provider.user?.businessAddress?.isComplete == true) {
            profileItems.add(ProfileAdapterItem.ProfileMenuItem.ModifyBusinessProfile)
        } else if (checkNotNull(provider.userState.currentUser).isValidated && provider.user?.businessAddress?.isComplete != true) {
            profileItems.add(ProfileAdapterItem.ProfileMenuItem.CreateBusinessProfile)
        }

        // This entry depends on userState.currentUser rather than provider.user, and it can appear
        // alongside any of the business entries above.
        if (provider.userState.currentUser?.hasCompany == true)
            profileItems.add(ProfileAdapterItem.ProfileMenuItem.MyV4BProfile)

        // The cards entry is always present, whatever the card state.
        profileItems.add(ProfileAdapterItem.ProfileMenuItem.Cards)

        // Unread inbox messages that were not marked as read locally
        val unreadMessages = Leanplum.getInbox().unreadMessages().count { message ->
            val readItems = provider.preferences.sharedPreferences
                .getStringSet("leanplumReadItems", emptySet()) ?: emptySet()
            // A message counts when its id is absent from the stored "leanplumReadItems" set.
            // Example: 3 unread inbox messages with 1 id stored gives 2. A missing set counts all
            // of them.
            !readItems.contains(message.messageId)
        }
        // The credit entry is always added and carries the computed count, which can be 0.
        profileItems.add(ProfileAdapterItem.ProfileMenuItem.RentalCredit(unreadMessages))

        // This avoids offering the referral route twice. Example: canUseSponsorship true with
        // amount 0 shows the BookNow card plus this Sponsorship entry, while a Referral card
        // suppresses the entry.
        if (card !is ProfileAdapterItem.ProfileCard.Referral && user.canUseSponsorship) {
            profileItems.add(ProfileAdapterItem.ProfileMenuItem.Sponsorship)
        }

        // Adds one entry per fiscality whose status is not NotNeeded, in list order. A null
        // fiscalities list adds nothing.
        provider.user?.fiscalities?.filter { it.status != User.FiscalCodeStatus.NotNeeded }
            ?.forEach {
                profileItems.add(ProfileAdapterItem.ProfileMenuItem.FiscalCode(it))
            }


        // Legal documents, in a fixed order
        val legalDocuments = provider.configurationLoader.legalDocuments
        // Each code is looked up with firstOrNull, so only the first document with a duplicate
        // code is shown. Codes other than these four are never listed, and the order here does not
        // depend on the configuration's order.
        if (legalDocuments.isNotEmpty()) {
            val rentalTermsDoc =
                legalDocuments.firstOrNull { it.code == "rental-terms-and-conditions" }
            rentalTermsDoc?.let {
                profileItems.add(
                    ProfileAdapterItem.ProfileMenuItem.LegalDocument(it)
                )
            }

            val cgvDoc = legalDocuments.firstOrNull { it.code == "general-terms-of-use" }
            cgvDoc?.let {
                profileItems.add(
                    ProfileAdapterItem.ProfileMenuItem.LegalDocument(it)
                )
            }

            val insuranceDoc =
                legalDocuments.firstOrNull { it.code == "insurance-terms-and-conditions" }
            insuranceDoc?.let {
                profileItems.add(
                    ProfileAdapterItem.ProfileMenuItem.LegalDocument(it)
                )
            }

            val policyDoc = legalDocuments.firstOrNull { it.code == "privacy-policy" }
            policyDoc?.let {
                profileItems.add(
                    ProfileAdapterItem.ProfileMenuItem.LegalDocument(it)
                )
            }
        }

        // Sign-out and the footer always close the list, in that order.
        profileItems.add(ProfileAdapterItem.ProfileMenuItem.SignOut)
        profileItems.add(ProfileAdapterItem.Footer)

        (view as ProfileViewProxy).adapter.submitList(profileItems)
    }

    override fun onCardClick(card: ProfileAdapterItem.ProfileCard) {
        // Both CompleteAccount variants, Phone and Document, send this event before routing below.
        if (card is ProfileAdapterItem.ProfileCard.CompleteAccount) {
            analyticsManager.apply {

                trackEvent(
                    AnalyticsEvent(
                        "Complete Account From Profile",
                        "Complete_Account_From_Profile"
                    )
                )
            }
        }

        when {
            // Phone number step not completed: go to the PIN creation screen
            card == ProfileAdapterItem.ProfileCard.CompleteAccount.Phone -> {
                // Opens PIN creation in account-completion mode.
                addFragment(CreateAccountPinFragment.newInstance(isAccountCompletion = true), false)

            }

            // Documents missing: go to the documents upload flow
            card == ProfileAdapterItem.ProfileCard.CompleteAccount.Document -> {

                // The activity is cast with as?, so a host that is not a ContainerActivity is
                // passed as null.
                NavigationUtil.goToStartOfDocumentUploadFlow(activity as? ContainerActivity)
            }

            // Referral card: open the referral web view
            card is ProfileAdapterItem.ProfileCard.Referral -> {
                analyticsManager.apply {

                    trackEvent(
                        AnalyticsEvent(
                            "referral_profil",
                            "referral_profil"
                        )
                    )

                }
                // Besides the analytics event, the tap is tracked in Leanplum. It then opens the
                // same referral web view as the Sponsorship menu entry.
                Leanplum.track("invite_code_click")
                addFragment(WebviewFragment.newReferralInstance(), false)
            }

            card == ProfileAdapterItem.ProfileCard.BookNow -> {
                // The reservation tab is selected before the search screen is pushed. activity!!
                // throws if the presenter has no activity at that point.
                selectBottomCategory(BottomBarable.Category.MAKE_RESERVATION)
                addFragment(NavigationUtil.createSearchLocationFragment(activity!!), false)

            }
            card == ProfileAdapterItem.ProfileCard.Refused -> {
                analyticsManager.trackDisputeAccountRefusal(false)

                val data = dataProvider as ProfileDataProvider
                // A specific FAQ question is preferred. Without it, the "validation" FAQ theme is
                // opened instead, and if that theme is also missing, the tap opens nothing.
                val refusedQuestion = data.findValidationQuestion("account-not-validate")
                if(refusedQuestion == null) {
                    val validationTheme = data.configurationLoader.faqs.firstOrNull { it.code == "validation" }
                    validationTheme?.let {
                        addFragment(
                            HelpThemeFragment.newInstance(
                                it,
                                Init.QuestionContextType.REFUSED_ACCOUNT
                            ),
                            false
                        )
                    }

                    // Leaves onCardClick so the question screen below is not also opened.
                    return
                }

                // Shows the found question as a modal in the refused-account context.
                addFragment(
                    HelpQuestionFragment.newInstance(
                        questionContext = Init.QuestionContextType.REFUSED_ACCOUNT,
                        question = refusedQuestion,
                        isModal = true,
                    ),
                    false
                )
            }

            card is ProfileAdapterItem.ProfileCard.Pending -> {
                val data = dataProvider as ProfileDataProvider
                // MEDIUM replaces the current screen with location search. Every other value,
                // including a null duration treated as SHORT, tracks the event and then opens a
                // claim or a FAQ question.
                when (data.user?.durationSincePending ?: User.DurationSincePending.SHORT) {
                    User.DurationSincePending.MEDIUM -> {
                        replaceFragment(
                            NavigationUtil.createSearchLocationFragment(activity!!),
                            false,
                            true
                        )
                    }

                    else -> {
                        analyticsManager.apply {
                            trackAccountNotValidated("profile_screen")
                        }
                        // The Leanplum event is only sent when the analytics environment reports
                        // production.
                        if (analyticsManager.environment.isProduction()) Leanplum.track("request_validation")


                        val notValidatedClaim =
                            data.configurationLoader.getClaim(Init.ClaimType.ACCOUNT_NOT_VALIDATED)
                        // The claim takes precedence over the FAQ question. When neither exists,
                        // the tap only produces the tracking calls.
                        if (notValidatedClaim != null) {
                            // A claim exists for a non-validated account: open the claim creation screen
                            replaceFragment(
                                CreateClaimFragment.newInstance(
                                    claim = notValidatedClaim,
                                    bookingId = null
                                ),
                                false,
                                false
                            )
                        } else {
                            // No claim: show the FAQ question about the validation time
                            val timeOfValidationQuestion = data.findValidationQuestion("validation-time")
                            // A missing "validation-time" question means no screen opens.
                            if (timeOfValidationQuestion != null) {
                                addFragment(
                                    HelpQuestionFragment.newInstance(
                                        questionContext = Init.QuestionContextType.VALIDATION,
                                        question = timeOfValidationQuestion,
                                        isModal = true,
                                    ),
                                    false
                                )
                            }
                        }
                    }
                }
            }

            // OnHold opens the same document upload flow as the Document card, but without the
            // "Complete Account" event.
            card == ProfileAdapterItem.ProfileCard.OnHold -> {
                NavigationUtil.goToStartOfDocumentUploadFlow(activity as? ContainerActivity)
            }
        }
    }

    override fun onMenuClick(data: ProfileAdapterItem.ProfileMenuItem) {
        // Entries without data are matched by equality and entries carrying data by type. An item
        // matching no branch does nothing.
        if (data == ProfileAdapterItem.ProfileMenuItem.CreateBusinessProfile) {

            CrashlyticsUtil.log("Create Business Profile")
            analyticsManager.eventLogger.logEvent(null, "Create_Business_Profile")
            val fragment = AboutProProfileFragment()
            // Unlike the other entries, this one is shown in blurry dialog mode rather than added
            // to the stack.
            showFragment(fragment, true, ContainerActivity.FragmentDisplayMode.DIALOG_BLURRY)
        } else if (data == ProfileAdapterItem.ProfileMenuItem.MyV4BProfile) {
            addFragment(VirtuoForBusinessAccountInfosFragment(), false)
        } else if (data == ProfileAdapterItem.ProfileMenuItem.AddPersonalAccount) {
            CrashlyticsUtil.log("Create Personal Account")
            analyticsManager.eventLogger.logEvent(null, "Create_Personal_Account")
            // The dialog is built with this presenter. Confirming starts the personal account
            // update through the data provider, while declining only dismisses.
            dialog = DialogUtil.getDialogConfirmation(this, title = context.getString(
                R.string.dialog_activate_perso
            ),
                yesText = context.getString(R.string.disconnect_yes),
                noText = context.getString(R.string.disconnect_no),
                yesListener = object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val provider = dataProvider as ProfileDataProvider

                        // Before updating the user to add a perso account, we configure a set of
                        // events to call when the user has updated
                        provider.userEventConfiguration.fragmentToShow = null
                        // These three settings must be in place before updatePersoAccount runs,
                        // since they configure what happens once the user has been updated.
                        provider.userEventConfiguration.endMessageId = "PERSO"
                        provider.userEventConfiguration.forceDefaultLocation = true
                        provider.updatePersoAccount()
                    }
                },
                noListener = object : View.OnClickListener {
                    override fun onClick(v: View?) {

                        dialog?.dismiss()
                    }
                })
            // The dialog is shown only after it has been stored in the field, so the "no" listener
            // dismisses this same instance.
            dialog?.show()
        } else if (data == ProfileAdapterItem.ProfileMenuItem.Cards) {
            addFragment(CardsFragment(), false)
        } else if (data is ProfileAdapterItem.ProfileMenuItem.RentalCredit) {
            addFragment(CreditFragment(), false)
        } else if (data == ProfileAdapterItem.ProfileMenuItem.Sponsorship) {
            Leanplum.track("invite_code_click")
            addFragment(WebviewFragment.newReferralInstance(), false)
        } else if (data is ProfileAdapterItem.ProfileMenuItem.FiscalCode) {
            addFragment(
                FiscalCodeFragment.newInstance(data.fiscality.slug),
                false
            )
        } else if (data is ProfileAdapterItem.ProfileMenuItem.LegalDocument) {
            val doc = data.legalDocument
            // Rental terms have a dedicated screen. Every other legal document opens as a PDF from
            // its URL.
            val fragment = when (doc.code) {
                "rental-terms-and-conditions" -> RentalTermsFragment()
                else -> PdfViewFragment.newLegalDocumentInstance(doc.url)
            }
            addFragment(fragment, false)
        } else if (data == ProfileAdapterItem.ProfileMenuItem.SignOut) {
            // Sign-out goes through a confirmation screen rather than logging out directly.
            addFragment(LogoutConfirmationFragment(), false)
        } else if (data == ProfileAdapterItem.ProfileMenuItem.ModifyBusinessProfile) {
            addFragment(ProProfileFragment(), false)
        }
    }
}
