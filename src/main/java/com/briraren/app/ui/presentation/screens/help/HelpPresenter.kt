/*
 * Drives the help-center home screen. It builds the list of common issues, FAQ themes, previous
 * searches and the latest paid booking through HelpViewProxy.buildItems, and sends each tapped
 * item to the matching fragment while logging analytics. On construction it registers a
 * default-network callback (API 24 and up) that updates the search bar's online state on the main
 * thread, and it starts a paid-booking refresh for logged-in users. onDestroy unregisters that
 * callback. onStart rebuilds the list, now including a booking. The shared TalviZaCenterViewModel
 * passes the selected query and answer on to the smart-help search and answer fragments.
 */
package com.briraren.app.ui.presentation.screens.help

import com.briraren.app.ui.presentation.screens.smarthelpcenter.search.PreviousSearchesAdapterItem
import kotlinx.coroutines.launch
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleCoroutineScope

import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.manager.FeatureManager
import com.briraren.app.core.model.Feature
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.model.server.Init.CommonIssues
import com.briraren.app.core.model.server.Init.QuestionTheme
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.DateUtil
import com.briraren.app.core.util.HelpUtil
import com.briraren.app.core.util.NetworkUtil
import com.briraren.app.core.util.VLog
import com.briraren.app.core.util.VirtuoCollectionUtils
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.contact.ContactFragment
import com.briraren.app.ui.presentation.screens.createclaim.CreateClaimFragment
import com.briraren.app.ui.presentation.screens.helpbookingdetail.HelpBookingDetailFragment
import com.briraren.app.ui.presentation.screens.helpbookinglist.HelpBookingListFragment
import com.briraren.app.ui.presentation.screens.helpquestion.HelpQuestionFragment
import com.briraren.app.ui.presentation.screens.helptheme.HelpThemeFragment
import com.briraren.app.ui.presentation.screens.smarthelpcenter.TalviZaCenterViewModel
import com.briraren.app.ui.presentation.screens.smarthelpcenter.answer.TalviZaCenterAnswerFragment
import com.briraren.app.ui.presentation.screens.smarthelpcenter.search.TalviZaCenterSearchFragment
import com.briraren.app.ui.presentation.screens.termsandconditions.TermsAndConditionsFragment
import com.leanplum.Leanplum
import com.virtuo.customer.R
import kotlinx.coroutines.CoroutineScope
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.named

/**
 * The lifecycle scope runs this presenter's coroutines and is also exposed as coroutineScope. The
 * view model is shared with the smart-help fragments this presenter opens.
 */
@AnalyticsLoggerAnnotation(tag = "Help Center Home")
internal class HelpPresenter(provider: HelpDataProvider,
                    view: HelpViewProxy,
                    lifecycleCoroutineScope: LifecycleCoroutineScope,
                    val viewModel: TalviZaCenterViewModel) :
    BasePresenter<HelpDef.IDataProvider, HelpDef.IView>(provider, view), HelpDef.IPresenter {

    /**
     * Coroutines launched here, the paid-booking refresh and previous-search requests, follow the
     * owner's lifecycle.
     */
    val scope: LifecycleCoroutineScope = lifecycleCoroutineScope

    /**
     * Casts on every access. It works because the constructor passes a HelpDataProvider to the
     * base class.
     */
    private val helpProvider: HelpDataProvider
        get() = dataProvider as HelpDataProvider

    /**
     * Resolved from the Koin scope with id "environmentScope" on first use, so no analytics lookup
     * happens until an event is tracked.
     */
    val analyticsManager: AnalyticsManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }
    /**
     * Resolved eagerly because the network callbacks and onStart both read the TalviZaCenter
     * feature flag.
     */
    val featureManager: FeatureManager = activity.getKoin()
        .getOrCreateScope("environmentScope", named("Environment")).get<FeatureManager>()

    /** Registered in init, unregistered in onDestroy, when this presenter's view goes. */
    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    /**
     * Order matters here: the network callback is registered first, the booking refresh is started
     * next, and the first list is built last, with a null booking.
     */
    init {
        // NetworkCallback methods are not called on the main thread, so view updates are posted
        // through a main-looper handler.
        val handler = Handler(Looper.getMainLooper())
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // registerDefaultNetworkCallback exists only from API 24. On older devices the search bar
        // state is set only in onStart.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val networkCallback = object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    // Network gained: the search bar shows the feature flag together with online =
                    // true.
                    handler.post {
                        (view as HelpViewProxy).updateSearchBar(featureManager.isEnabled(Feature.TalviZaCenter), true)
                    }
                }

                // Network lost: same flag, with online = false.
                override fun onLost(network: Network) {
                    handler.post {
                        (view as HelpViewProxy).updateSearchBar(featureManager.isEnabled(Feature.TalviZaCenter), false)
                    }
                }

            }
            // The callback is kept in the field so onDestroy can unregister it. Otherwise the
            // system would keep calling into this presenter after its view is gone.
            connectivityManager.registerDefaultNetworkCallback(networkCallback)
            this.networkCallback = networkCallback
        }
        // The refresh runs asynchronously, so the buildItems call below does not wait for it.
        if (provider.userManagerLazy.isLoggedIn()) {
            scope.launch { provider.refreshPaidBookings() }
        }

        (view as HelpViewProxy).buildItems(
            ArrayList(getCommonIssues()),
            ArrayList(getTerms().filterNotNull()),
            provider.previousSearches,
            null
        )
    }

    /**
     * The field is null below API 24, so nothing is unregistered there.
     */
    override fun onDestroy() {
        super.onDestroy()
        // The ConnectivityManager is fetched again rather than kept from init.
        networkCallback?.let { (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).unregisterNetworkCallback(it) }
    }

    /**
     * Logs the event and opens the full booking list. It is also reached by tapping the "more
     * bookings" item.
     */
    override fun onRefresh() {
        analyticsManager.trackEvent(
            AnalyticsEvent(
                bundleOf("context" to helpProvider.questionContextType.context),
                "All latest rentals",
                "Help_all_latest_rentals",
                helpProvider.questionContextType.context
            )
        )
        // Adds the fragment without the flag the base class takes second.
        addFragment(HelpBookingListFragment(), false)
    }

    /**
     * Returns the parking's thumbnail image URL, not text. It returns an empty string when the id
     * matches no parking.
     */
    override fun getLocalizedText(locationId: String): String {
        return helpProvider.locationsLazy.findParkingById(locationId)?.thumbImageUrl ?: ""
    }

    /**
     * Parking name for the id, or an empty string when none matches.
     */
    override fun getLocalizedLabel(locationId: String): String {
        return helpProvider.locationsLazy.findParkingById(locationId)?.name ?: ""
    }

    /**
     * Reads the current connectivity directly, because the callback only reports changes. It then
     * rebuilds the list, this time with a paid booking if the user exists.
     */
    override fun onStart() {
        (view as HelpViewProxy).updateSearchBar(featureManager.isEnabled(Feature.TalviZaCenter), NetworkUtil.isNetworkAvailable(context))
        refreshHelpView()
    }

    /**
     * Dispatches on the item's sealed subtype. Theme, claim, question and previous-search items
     * are grouped under HelpCenterThemeOrClaimItem.
     */
    override fun onItemClick(helpCenterListItem: HelpCenterListItem) {
        when (helpCenterListItem) {
            is HelpCenterThemeOrClaimItem -> {
                when (helpCenterListItem) {
                    is HelpCenterTheme -> {
                        val theme = helpCenterListItem.theme
                        // "cgvItem" is the synthetic theme that getTerms adds for logged-out
                        // users. It opens the terms as a blurry dialog that needs no acceptance.
                        if (theme.id == "cgvItem") {
                            showFragment(
                                    TermsAndConditionsFragment.newInstance(
                                            context.getString(R.string.terms_title),
                                            needValidation = false,
                                            launchConfirmation = false
                                    ),
                                    addToBackStack = true,
                                    mode = ContainerActivity.FragmentDisplayMode.DIALOG_BLURRY
                            )
                        } else {
                            // A normal theme is logged to Crashlytics twice and to Leanplum, and
                            // sent as two analytics events, before its theme screen is pushed.
                            CrashlyticsUtil.log("question theme: ${theme.code}")
                            Leanplum.track("consult_help_center", mapOf("consult_info" to theme.code))
                            analyticsManager.trackEvent(AnalyticsEvent(
                                bundleOf("theme" to theme.code),
                                "Theme",
                                "Help_theme",
                                theme.code
                            ))
                            CrashlyticsUtil.log("click on theme: ${theme.code}")
                            analyticsManager.trackEvent(AnalyticsEvent(bundleOf(
                                "theme" to theme.code,
                                "context" to helpProvider.questionContextType.context
                            ),
                                "Home",
                                "Help_theme_click",
                                theme.code
                            ))
                            addFragment(HelpThemeFragment.newInstance(theme, helpProvider.questionContextType), false)
                        }
                    }
                    is HelpCenterClaim -> {
                        val claim = helpCenterListItem.claim
                        // Each known claim type has its own tracking call. An unknown type is only
                        // logged, and the claim screen still opens.
                        when (claim.type) {
                            Init.ClaimType.PARKING_REFUND -> {
                                analyticsManager.trackParkingRefund("helpcenter_home",
                                    helpProvider.questionContextType.context)
                            }
                            Init.ClaimType.INVOICE_INQUIRY -> {
                                analyticsManager.trackInvoiceInquiry("helpcenter_home",
                                    helpProvider.questionContextType.context)
                            }
                            Init.ClaimType.ACCOUNT_NOT_VALIDATED -> {
                                analyticsManager.trackAccountNotValidated("helpcenter_home")
                            }
                            else -> VLog.e("Unknown question type ${claim.type}")
                        }
                        analyticsManager.trackCommonIssueSelected(helpProvider.questionContextType.context, claim.code, false)
                        // Passes the first paid booking's id, or null when there are no paid
                        // bookings.
                        replaceFragment(CreateClaimFragment.newInstance(claim, helpProvider.paidBookings.firstOrNull()?.id), false, true)
                    }
                    is HelpCenterQuestion -> {
                        analyticsManager.trackCommonIssueSelected(helpProvider.questionContextType.context, helpCenterListItem.question.code, true)
                        replaceFragment(HelpQuestionFragment.newInstance(
                                questionContext = helpProvider.questionContextType,
                                question = helpCenterListItem.question
                        ), false, true)
                    }
                    is HelpCenterPreviousSearchItem -> {
                        // The view model is filled before navigating, so the search and answer
                        // fragments read this query and answer.
                        val previousSearch = helpCenterListItem.previousSearch
                        val query = previousSearch.query
                        viewModel.selectedQuery = query
                        viewModel.selectedAnswer = previousSearch.answer

                        analyticsManager.trackEvent(AnalyticsEvent(
                             eventName = "smart_help_center_tab_previous_search"
                        ))
                        // With a stored answer, the search fragment is added before the answer
                        // fragment, so the answer screen sits above it.
                        if (helpCenterListItem.previousSearch.answer != null) {
                            // We have the answer, we display it
                            val answer = helpCenterListItem.previousSearch.answer
                            viewModel.selectedAnswer = answer
                            viewModel.userAnswered = true
                            addFragment(TalviZaCenterSearchFragment(), false)
                            addFragment(TalviZaCenterAnswerFragment(), false)
                        } else {
                            // We have to send the request
                            setNavigationVisible(true)
                            scope.launch { (dataProvider as HelpDataProvider).search(query, PreviousSearchesAdapterItem.PreviousSearch(query, null)) }
                        }
                    }
                    else -> VLog.e("unknown category item $helpCenterListItem")
                }
            }
            is HelpCenterBookingItem -> {
                // Logs the tapped booking's list position with the help context, then opens that
                // booking's help details.
                analyticsManager.trackLatestRentalHelp(helpCenterListItem.position,
                    helpProvider.questionContextType.context, "home")
                addFragment(HelpBookingDetailFragment.newInstance(helpCenterListItem.booking), false)
            }
            // HelpCenterMoreBookingsItem is matched by equality, as a single object.
            HelpCenterMoreBookingsItem -> onRefresh()
            else -> Unit
        }
    }

    /**
     * Despite its name, this logs a contact event and opens the contact screen as a blurry dialog.
     */
    override fun onSearchClick() {
        CrashlyticsUtil.log("click on contact from home of help center")
        analyticsManager.run {
            trackEvent(AnalyticsEvent(
                bundleOf("context" to helpProvider.questionContextType.context),
                "Contact customer service",
                "Help_home_contact_SC",
                helpProvider.questionContextType.context
            ))
        }

        showFragment(
            ContactFragment.newInstance(
                helpProvider.paidBookings.firstOrNull()?.let {
                    // The related booking is sanitised only when a paid booking exists. Otherwise
                    // the contact screen gets null.
                    HelpUtil.sanitizeRelatedBooking(helpProvider.questionContextType, helpProvider.configurationLoader, it)
                },
                isFromHelp = true,
                helpContext = helpProvider.questionContextType),
            mode = ContainerActivity.FragmentDisplayMode.DIALOG_BLURRY,
            addToBackStack = true
        )
    }

    /**
     * Exposes the same lifecycle scope the presenter launches its coroutines in.
     */
    override val coroutineScope: CoroutineScope
        get() = scope

    /**
     * Both ends are converted to the booking location's time before formatting.
     */
    override fun getBookingTitle(booking: Booking): String {
        val startTime = helpProvider.toLocationTime(booking.getLocationId(), booking.startDate)
        // An ended booking with a return time uses the actual return instead of the planned end
        // date.
        val endTime = if (booking.status == Booking.Status.ENDED && booking.getReturnedAt() != null)
            helpProvider.toLocationTime(booking.getLocationId(), booking.getReturnedAt()!!)
        else
            helpProvider.toLocationTime(booking.getLocationId(), booking.endDate)
        // Example: formatted dates "12/03" and "15/03" give "12/03 • 15/03". If one date formats
        // to null it is dropped, leaving just the other date.
        return listOfNotNull(DateUtil.formatShortDate(startTime), DateUtil.formatShortDate(endTime)).joinToString(" • ")
    }

    /**
     * Intentionally empty: no action on this callback.
     */
    override fun onContactSupport() {
    }

    /**
     * Same inputs as the first build in init, but a booking is added here. It is null when there
     * is no user object or no paid booking.
     */
    fun refreshHelpView() {
        (view as HelpViewProxy).buildItems(
            ArrayList(getCommonIssues()),
            ArrayList(getTerms().filterNotNull()),
            helpProvider.previousSearches,
            (if (helpProvider.userManagerLazy.user == null) emptyList() else helpProvider.paidBookings).firstOrNull()
        )
    }

    /**
     * Keeps an issue only if it has the payload its kind needs: a claim when isClaim is true,
     * otherwise a question. An issue lacking it is dropped instead of producing an item that
     * cannot be opened.
     */
    private fun getCommonIssues(): List<CommonIssues> {
        return helpProvider.configurationLoader.getCommonIssuesForContext(helpProvider.questionContextType)
                .map {
                    if (it.isClaim) {
                        it.takeIf { it.claim != null }
                    } else {
                        it.takeIf { it.question != null }
                    }
                }
                .filterNotNull()
    }
    /**
     * The result has the terms entry first (logged-out users only), then each theme used by this
     * context's questions. Themes appear once, in the order they were first met.
     */
    private fun getTerms(): List<QuestionTheme?> {
        val terms = arrayListOf<QuestionTheme?>()
        if (!helpProvider.userManagerLazy.isLoggedIn()) {
            terms.add(QuestionTheme(
                    id = "cgvItem",
                    code = "other",
                    label = context.getString(R.string.help_center_terms)))
        }
        val contextType = helpProvider.questionContextType
        val themes = arrayListOf<QuestionTheme>()
        // Themes referenced by the questions available in the current context
        val questions = helpProvider.configurationLoader.questions.filter { it.context.contains(contextType.context) }
        for (question in questions) {
            for (themeCode in question.theme) {
                // The FAQ list is scanned again for every theme code of every question. A code may
                // match several themes.
                val matchingThemes = helpProvider.configurationLoader.faqs.filterIsInstance<QuestionTheme>().filter { themeCode == it.code }.toList()
                // Empty matches add nothing.
                if (VirtuoCollectionUtils.isNotEmpty(matchingThemes)) {
                    themes.addAll(matchingThemes)
                }
            }
        }
        // Removes duplicate themes using QuestionTheme equality. Two questions sharing a theme
        // would otherwise list it twice.
        val distinctThemes = themes.distinct()
        // When no theme matches, the list holds only the terms entry, or nothing at all for
        // logged-in users.
        if (!distinctThemes.isEmpty()) {
            terms.addAll(distinctThemes)
        }
        return terms
    }
}
