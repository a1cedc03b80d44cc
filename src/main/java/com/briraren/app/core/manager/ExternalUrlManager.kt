/*
 * A singleton that turns an incoming link into navigation on a ContainerActivity. handleUrl
 * resolves its collaborators from the Koin environment and user scopes and builds a
 * HandlerUriAction. It runs that action in the activity's lifecycle coroutine, after refreshing
 * bookings, user and configuration when the user is logged in. The open methods are the navigation
 * steps: each selects a bottom-bar category and may push a fragment onto the back stack, and
 * several simply forward to another. trackUri keeps utm values in the object's shared state across
 * links, and two helpers act on the damage report pictures still pending in the image manager.
 */
package com.briraren.app.core.manager

import android.net.Uri
import androidx.lifecycle.lifecycleScope
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.screens.aboutcar.AboutCarFragment
import com.briraren.app.ui.presentation.screens.bookingdetail.BookingDetailNavigation
import com.briraren.app.ui.presentation.screens.createaccountname.CreateAccountNameFragment
import com.briraren.app.ui.presentation.screens.credit.CreditFragment
import com.briraren.app.ui.presentation.screens.login.LoginFragment
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.named
import java.util.regex.Pattern

/**
 * Opens the screen that a link names: web links of the app's site and the app's own deep links
 * (virtuo://app/<path>), both routed by [HandlerUriAction]. The utm parameters of the last tracked
 * link are sent with the API calls (VirtuoAPIInterceptor).
 */
object ExternalUrlManager {

    val passwordPattern: Pattern = Pattern.compile("/password")
    /**
     * At least one character other than /, ? or # must follow /car/ or /cars/, so /cars/clio-5
     * matches but /cars/ alone does not.
     */
    val carPattern: Pattern = Pattern.compile("/cars?/[^/?#]+")
    val accountPattern: Pattern = Pattern.compile("/account/")
    val profilePattern: Pattern = Pattern.compile("/profile")
    val contactPattern: Pattern = Pattern.compile("/(contact|help)")
    val modifyPattern: Pattern = Pattern.compile("/bookings/[^/?#]+/modify")
    val bookingModifyPattern: Pattern = Pattern.compile("/booking/modify")
    val invitationPattern: Pattern = Pattern.compile("[?&]invitation_id=")
    val invoicePattern: Pattern = Pattern.compile("/invoices?")
    val paymentPattern: Pattern = Pattern.compile("/payment")
    /**
     * Matches /station/, /stations/, /parking/ or /parkings/, and the trailing slash is required.
     */
    val parkingPattern: Pattern = Pattern.compile("/(stations?|parkings?)/")
    /**
     * The booking segment must end the string or be followed by / or ?, so /bookings?x=1 and
     * /booking/ match while /bookingsfoo does not.
     */
    val bookingPattern: Pattern = Pattern.compile("/bookings?(/|$|\\?)")
    val bookingDetailPattern: Pattern = Pattern.compile("/bookings?/details?")
    val searchPattern: Pattern = Pattern.compile("/search")
    val deepLinkPattern: Pattern = Pattern.compile("/app/")
    /**
     * These three patterns are anchored with ^, so they match only a path that starts with the
     * segment, e.g. /my-bookings/123 but not /app/my-bookings.
     */
    val bookingDeeplinkPattern: Pattern = Pattern.compile("^/my-bookings")
    val afterBookingDeeplinkPattern: Pattern = Pattern.compile("^/after-booking")
    val createAccountStep2DeeplinkPattern: Pattern = Pattern.compile("^/create-account/step-2")

    /**
     * Readable anywhere but written only by trackUri, and each value stays until a later link
     * carries a new one.
     */
    var utmSource: String? = null
        private set
    var utmMedium: String? = null
        private set
    var utmCampaign: String? = null
        private set

    /** Refreshes the user's data when logged in, then opens the screen of the link. */
    fun handleUrl(activity: ContainerActivity, url: String) {
        val uri = Uri.parse(url)
        // getOrCreateScope returns the named scope or creates it on first use, so both scopes can
        // be resolved here even if nothing opened them before.
        val environmentScope = activity.getKoin().getOrCreateScope("environmentScope", named("Environment"))
        val userScope = activity.getKoin().getOrCreateScope("userScope", named("User"))
        val userManager: UserManager = userScope.get()
        // The first, third and fourth injected arguments come from the environment scope, and the
        // second from the user scope, each resolved by its parameter type.
        val action = HandlerUriAction(
            activity, uri, url, userManager,
            environmentScope.get(), userScope.get(), environmentScope.get(), environmentScope.get()
        )
        // The work runs in the activity's lifecycle scope, so it is cancelled when the activity is
        // destroyed.
        activity.lifecycleScope.launch {
            try {
                // Logged in: the loading flag is set, data is refreshed on IO, then the action
                // runs. Logged out: the flag is cleared and the action runs at once.
                if (userManager.isLoggedIn()) externalUrlManagerRefreshAndHandleLink(activity) { action() }
                else externalUrlManagerHandleLinkWithoutRefresh(activity) { action() }
            } catch (e: Exception) {
                // An exception thrown by the action lands here, so the loading flag is cleared
                // before the failure is recorded together with the url.
                activity.setLoading(false)
                CrashlyticsUtil.recordException(Exception("Unable to handle url=$url", e))
            }
        }
    }

    /** Keeps the utm parameters of the link and tracks that it was opened. */
    fun trackUri(uri: Uri) {
        // A parameter missing from this link leaves the stored value as it was, e.g. a link with
        // only utm_source=mail keeps the earlier medium and campaign.
        uri.getQueryParameter("utm_source")?.let { utmSource = it }
        uri.getQueryParameter("utm_medium")?.let { utmMedium = it }
        uri.getQueryParameter("utm_campaign")?.let { utmCampaign = it }
        // The event therefore carries the stored values, which may come from an earlier link and
        // not only from this uri.
        analytics()?.trackEvent(AnalyticsEvent("deeplink_opened", firebaseExtra = android.os.Bundle().apply {
            putString("path", uri.path)
            utmSource?.let { putString("utm_source", it) }
            utmMedium?.let { putString("utm_medium", it) }
            utmCampaign?.let { putString("utm_campaign", it) }
        }))
    }

    /**
     * Resolved through the global Koin context because no activity is at hand; any failure to
     * resolve gives null, and then no event is sent.
     */
    private fun analytics(): AnalyticsManager? = try {
        org.koin.core.context.GlobalContext.get().getOrCreateScope("environmentScope", named("Environment")).get()
    } catch (e: Exception) {
        null
    }

    /**
     * The booking_id query parameter wins; otherwise the segment after bookings is taken, e.g.
     * /bookings/42/modify gives 42, and /bookings with nothing after it gives null through
     * getOrNull.
     */
    private fun bookingIdOf(uri: Uri): String? =
        uri.getQueryParameter("booking_id") ?: uri.pathSegments.getOrNull(uri.pathSegments.indexOf("bookings") + 1)

    private fun bookingsOf(activity: ContainerActivity): Bookings =
        activity.getKoin().getOrCreateScope("userScope", named("User")).get()

    /**
     * Switches to the bookings tab first, then pushes the detail onto the back stack.
     */
    private fun openBookingDetail(activity: ContainerActivity, booking: Booking) {
        activity.selectCategory(BottomBarable.Category.BOOKINGS)
        activity.showFragment(BookingDetailNavigation.newInstance(booking, false), addToBackStack = true)
    }

    /** The bookings tab, with the booking that the link names when the user has it. */
    fun openUserBookings(activity: ContainerActivity, userManager: UserManager, uri: Uri) {
        // Tracked before the login check, so the link is counted even for a logged-out user, who
        // only lands on the bookings tab.
        trackUri(uri)
        activity.selectCategory(BottomBarable.Category.BOOKINGS)
        if (!userManager.isLoggedIn()) return
        // A missing or unknown booking leaves the user on the tab.
        bookingsOf(activity).findBooking(bookingIdOf(uri))?.let { openBookingDetail(activity, it) }
    }

    fun openBookingDeeplink(activity: ContainerActivity, userManager: UserManager, uri: Uri) =
        openUserBookings(activity, userManager, uri)

    /** A logged-out user: keeps what the link tells of the account to create, then opens the profile tab. */
    fun openCreateAccountOrBooking(activity: ContainerActivity, createAccountManager: CreateAccountManager, uri: Uri) {
        trackUri(uri)
        // Only parameters present in the link overwrite the stored email and invitation id;
        // tempCreateAccount then prefers that invitation id over any business invitation code.
        uri.getQueryParameter("email")?.let { createAccountManager.email = it }
        uri.getQueryParameter("invitation_id")?.let { createAccountManager.invitationId = it }
        activity.selectCategory(BottomBarable.Category.PROFILE)
    }

    fun openCreateAccountFromDeeplink(activity: ContainerActivity, createAccountManager: CreateAccountManager, uri: Uri) =
        openCreateAccountOrBooking(activity, createAccountManager, uri)

    fun openProfile(activity: ContainerActivity, userManager: UserManager) {
        // A logged-in user is sent to the bookings tab rather than the profile tab.
        activity.selectCategory(if (userManager.isLoggedIn()) BottomBarable.Category.BOOKINGS else BottomBarable.Category.PROFILE)
    }

    fun openAccountCreation(activity: ContainerActivity, createAccountManager: CreateAccountManager) {
        activity.selectCategory(BottomBarable.Category.PROFILE)
        // Creation is marked as started before the name screen is pushed.
        createAccountManager.isCreationStarted = true
        activity.showFragment(CreateAccountNameFragment(), addToBackStack = true)
    }

    fun openCreateAccount(activity: ContainerActivity, createAccountManager: CreateAccountManager) =
        openAccountCreation(activity, createAccountManager)

    fun openLogin(activity: ContainerActivity, userManager: UserManager) {
        activity.selectCategory(BottomBarable.Category.PROFILE)
        // An already logged-in user only gets the profile tab.
        if (!userManager.isLoggedIn()) activity.showFragment(LoginFragment(), addToBackStack = true)
    }

    /** Searches at the station that the link names, or opens the booking tab. */
    fun openSearch(activity: ContainerActivity, bookings: Bookings, uri: Uri, locations: Locations, searchManager: SearchManager) {
        // station_id is read first, and parking_id only when station_id is absent.
        val parking = locations.findParkingById(uri.getQueryParameter("station_id") ?: uri.getQueryParameter("parking_id"))
        activity.selectCategory(BottomBarable.Category.MAKE_RESERVATION)
        // The station search runs only when a parking was found, launched in the lifecycle scope
        // after the tab switch.
        if (parking != null) activity.lifecycleScope.launch { manageBookingsUrls(activity, searchManager, parking) }
    }

    fun openBookingSearch(activity: ContainerActivity, bookings: Bookings, uri: Uri, locations: Locations, searchManager: SearchManager) =
        openSearch(activity, bookings, uri, locations, searchManager)

    fun openBookingFromPath(bookingId: String, activity: ContainerActivity, bookings: Bookings, uri: Uri) {
        val booking = bookings.findBooking(bookingId)
        // An unknown id falls back to the bookings tab.
        if (booking != null) openBookingDetail(activity, booking) else activity.selectCategory(BottomBarable.Category.BOOKINGS)
    }

    /** An app link of the site: its last segment names the tab. */
    fun openDeepLink(activity: ContainerActivity, lastPathSegment: String?) {
        // Matching is exact, e.g. bookings or my-bookings selects the bookings tab, and any other
        // value, null included, selects the reservation tab.
        activity.selectCategory(
            when (lastPathSegment) {
                "bookings", "my-bookings" -> BottomBarable.Category.BOOKINGS
                "profile", "account" -> BottomBarable.Category.PROFILE
                "help", "contact" -> BottomBarable.Category.CONTACT
                else -> BottomBarable.Category.MAKE_RESERVATION
            }
        )
    }

    fun openModifyBooking(
        activity: ContainerActivity,
        bookings: Bookings,
        bookingId: String?,
        modifyCar: Boolean = false,
        modifyInsurance: Boolean = false
    ) {
        // Returns without navigating when the booking is not found.
        val booking = bookings.findBooking(bookingId) ?: return
        activity.lifecycleScope.launch { manageAllBookingUrls(activity, booking) }
    }

    suspend fun openKilometersModification(activity: ContainerActivity, booking: Booking) =
        manageAllBookingUrls(activity, booking)

    fun applyVoucher(activity: ContainerActivity, code: String?) {
        val environmentScope = activity.getKoin().getOrCreateScope("environmentScope", named("Environment"))
        // The code is saved under partnerCode with apply, so the write happens asynchronously;
        // putString with a null code removes any stored one.
        environmentScope.get<PartnershipCodeManager>().preferences.sharedPreferences.edit().putString("partnerCode", code).apply()
        activity.selectCategory(BottomBarable.Category.PROFILE)
        val userManager: UserManager = activity.getKoin().getOrCreateScope("userScope", named("User")).get()
        // The credit screen is pushed only for a logged-in user; others stay on the profile tab
        // with the code kept.
        if (userManager.isLoggedIn()) activity.showFragment(CreditFragment(), addToBackStack = true)
    }

    fun openCarModel(activity: ContainerActivity, uri: Uri) {
        // Dashes become underscores, e.g. /cars/model-3 gives model_3; a uri with no path segments
        // returns before any navigation.
        val carName = uri.lastPathSegment?.replace("-", "_") ?: return
        activity.selectCategory(BottomBarable.Category.MAKE_RESERVATION)
        activity.showFragment(AboutCarFragment.newInstance(carName, null, null, null), addToBackStack = true)
    }

    fun openStartEndBooking(activity: ContainerActivity, uri: Uri) {
        // The booking named by booking_id is preferred, then the active booking; with neither, the
        // bookings tab is shown.
        val booking = bookingsOf(activity).let { it.findBooking(uri.getQueryParameter("booking_id")) ?: it.findActiveBooking() }
        if (booking != null) openBookingDetail(activity, booking) else activity.selectCategory(BottomBarable.Category.BOOKINGS)
    }

    /** Drops the damage report pictures that are still waiting to be sent. */
    fun removeAllUnsentDamageReportImages(activity: ContainerActivity) {
        val imageManager: AsyncImageManager = activity.getKoin().getOrCreateScope("userScope", named("User")).get()
        // Only pictures whose context is a damage report are removed, and other pending pictures
        // stay queued.
        imageManager.pendingSavedPictures()
            .filter { it.pictureContext is PictureContext.DamageReport }
            .forEach { imageManager.removeSavedPicture(it) }
    }

    /** Reports the damage report pictures still waiting to be sent, so that support can look into them. */
    fun reportDamageReportIssues(activity: ContainerActivity) {
        val imageManager: AsyncImageManager = activity.getKoin().getOrCreateScope("userScope", named("User")).get()
        val pending = imageManager.pendingSavedPictures().filter { it.pictureContext is PictureContext.DamageReport }
        // Each pending picture is listed as its sha1 and creation date, and the exception is
        // recorded even when that list is empty.
        CrashlyticsUtil.recordException(Exception("Damage report pictures not sent: ${pending.map { it.sha1 to it.creationDate }}"))
    }
}
