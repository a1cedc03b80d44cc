/*
 * Turns one incoming link into navigation inside a ContainerActivity. invoke() tests the full url
 * string against ExternalUrlManager regex patterns in a fixed order, and hands links that use the
 * app's own scheme to handleAppPath, which branches on the uri path instead. Most branches follow
 * the same steps: record the link with ExternalUrlManager.trackUri, switch the bottom bar with
 * selectCategory, then open a screen, often only when UserManager reports a logged-in user.
 * Web-link branches open screens with openScreen and positional flags, while app-path branches use
 * showFragment with named flags. Several managers, such as FeatureManager, PartnershipCodeManager
 * and CheckInOutManager, are fetched on demand from the named environment Koin scope rather than
 * passed in.
 */
package com.briraren.app.core.manager

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.briraren.app.VirtuoApplication
import com.briraren.app.core.model.Feature
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.Init
import com.briraren.app.ui.activity.CarConnectionActivity
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.activity.associateV4BAccount
import com.briraren.app.ui.activity.openCompanyInvitation
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.screens.aboutcar.AboutCarFragment
import com.briraren.app.ui.presentation.screens.accidentrouter.AccidentRouterFragment
import com.briraren.app.ui.presentation.screens.bookingdetail.BookingDetailNavigation
import com.briraren.app.ui.presentation.screens.calendar.calendarNavigation
import com.briraren.app.ui.presentation.screens.cards.CardsFragment
import com.briraren.app.ui.presentation.screens.createaccountpassword.CreateAccountPasswordFragment
import com.briraren.app.ui.presentation.screens.credit.CreditFragment
import com.briraren.app.ui.presentation.screens.damagescheckin.DamagesCheckinFragment
import com.briraren.app.ui.presentation.screens.discovervirtuo.DiscoverVirtuoFragment
import com.briraren.app.ui.presentation.screens.dvla.DvlaFragment
import com.briraren.app.ui.presentation.screens.fennovik.FennoVikFragment
import com.briraren.app.ui.presentation.screens.fennovik.FennoVikMode
import com.briraren.app.ui.presentation.screens.helpquestion.FullScreenHelpQuestionFragment
import com.briraren.app.ui.presentation.screens.helptheme.HelpThemeFragment
import com.briraren.app.ui.presentation.screens.howdoesitwork.HowDoesItWorkFragment
import com.briraren.app.ui.presentation.screens.invoices.InvoicesFragment
import com.briraren.app.ui.presentation.screens.key.KeyFragment
import com.briraren.app.ui.presentation.screens.makebookingcontainer.MakeBookingContainerFragment
import com.briraren.app.ui.presentation.screens.melteren.MelteRenFragment
import com.briraren.app.ui.presentation.screens.pdfview.PdfViewFragment
import com.briraren.app.ui.presentation.screens.rating.RatingFragment
import com.briraren.app.ui.presentation.screens.receiptdetail.ReceiptDetailFragment
import com.briraren.app.ui.presentation.screens.sollalor.SollaLorFragment
import com.briraren.app.ui.presentation.screens.solmeza.SolmeZaFragment
import com.briraren.app.ui.presentation.screens.splash.SplashActivity
import com.briraren.app.ui.presentation.screens.travelpreparation.TravelPreparationFragment
import com.briraren.app.ui.presentation.screens.virtuodelivered.VirtuoDeliveredFragment
import com.briraren.app.ui.presentation.screens.virtuoforbusiness.VirtuoForBusinessFragment
import com.briraren.app.ui.presentation.screens.webview.WebviewFragment
import com.virtuo.customer.R
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.IntercomSpace
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Holds everything one link needs and implements Function0, so the caller can keep the instance
 * and run it as a plain () -> Unit.
 */
class HandlerUriAction(
    val activity: ContainerActivity,
    val uri: Uri,
    val url: String,
    val userManager: UserManager,
    val locations: Locations,
    val bookings: Bookings,
    val createAccountManager: CreateAccountManager,
    val searchManager: SearchManager,
) : Function0<Unit> {
    /**
     * Branches are tried top to bottom and only the first match runs. Each pattern uses find(),
     * which matches anywhere in url rather than against the whole string, so when a url fits
     * several patterns, its position in this chain decides which branch handles it.
     */
    override fun invoke() {
        when {
            // links using the app's own scheme name an app path
            "virtuo" == uri.scheme -> handleAppPath(uri.path ?: "")

            // Password-reset web link. It is tracked, but a screen opens only when a
            // password_token query parameter is present; without one, nothing else happens.
            ExternalUrlManager.passwordPattern.matcher(url).find() -> {
                ExternalUrlManager.trackUri(uri)
                uri.getQueryParameter("password_token")?.let {
                    activity.openScreen(CreateAccountPasswordFragment.newInstance(it), false, true, true, null)
                }
            }

            ExternalUrlManager.carPattern.matcher(url).find() -> {
                ExternalUrlManager.trackUri(uri)
                activity.selectCategory(BottomBarable.Category.MAKE_RESERVATION)
                // The car screen is keyed by the last path segment with dashes turned into
                // underscores. For example, a path ending in city-car-two gives city_car_two.
                val carName = uri.pathSegments.last().replace("-", "_")
                activity.openScreen(AboutCarFragment.newInstance(carName, null, null, null), false, false, true, null)
            }

            ExternalUrlManager.accountPattern.matcher(url).find() -> {
                ExternalUrlManager.trackUri(uri)

                // The account sub-page comes from the last path segment. A value not listed below,
                // such as settings, does nothing beyond the tracking above.
                val lastPath = uri.pathSegments.let { it[it.size - 1] }
                val isLogged = userManager.isLoggedIn()

                when (lastPath) {
                    "addcredit" -> {
                        activity.selectCategory(BottomBarable.Category.PROFILE)
                        // getOrCreateScope returns the existing environment scope when one with
                        // this id is already open, so the same PartnershipCodeManager is reached
                        // here as elsewhere.
                        val partnershipCodeManager = activity.getKoin()
                            .getOrCreateScope("environmentScope", named("Environment"))
                            .get<PartnershipCodeManager>()
                        val voucher = uri.getQueryParameter("voucher")
                        // The voucher is stored even for logged-out users, so it stays in
                        // preferences until later. When the voucher parameter is missing,
                        // putString receives null, which SharedPreferences treats like removing
                        // the key.
                        partnershipCodeManager.preferences.sharedPreferences.edit().putString("partnerCode", voucher).apply()
                        // Only logged-in users get the credit screen; everyone else is left on the
                        // profile tab.
                        if (isLogged) {
                            activity.openScreen(CreditFragment(), true, false, true, null)
                        }
                    }

                    "payments" -> {
                        activity.selectCategory(BottomBarable.Category.PROFILE)
                        if (isLogged) {
                            activity.openScreen(CardsFragment(), true, false, true, null)
                        }
                    }

                    "credits" -> {
                        activity.selectCategory(BottomBarable.Category.PROFILE)
                        if (isLogged) {
                            activity.openScreen(CreditFragment(), true, false, true, null)
                        }
                    }

                    "bookings" -> {
                        activity.selectCategory(BottomBarable.Category.BOOKINGS)
                    }

                    "sponsorship" -> {
                        activity.selectCategory(BottomBarable.Category.PROFILE)
                        // The referral web view needs both a session and a user allowed to use
                        // sponsorship. A null user makes the == true comparison false.
                        if (isLogged && userManager.user?.canUseSponsorship == true) {
                            activity.openScreen(WebviewFragment.newReferralInstance(), true, false, true, null)
                        }
                    }

                    "invoices" -> {
                        activity.selectCategory(BottomBarable.Category.BOOKINGS)
                    }
                }
            }

            ExternalUrlManager.profilePattern.matcher(url).find() -> {
                ExternalUrlManager.trackUri(uri)
                activity.selectCategory(BottomBarable.Category.PROFILE)
            }

            ExternalUrlManager.contactPattern.matcher(url).find() -> {
                ExternalUrlManager.trackUri(uri)
                activity.selectCategory(BottomBarable.Category.CONTACT)
                // The theme code is the segment at index 2, and the optional question code is the
                // one at index 3. For example, /x/y/billing/refund opens theme billing with
                // question refund. A missing or blank theme code leaves the user on the contact
                // tab.
                uri.pathSegments
                    ?.takeIf { it.size >= 2 }
                    ?.getOrNull(2)
                    ?.takeIf { it.isNotBlank() }
                    ?.let {
                        activity.openScreen(
                            HelpThemeFragment.newInstanceForThemeCode(it, questionCode = uri.pathSegments.getOrNull(3)),
                            false, false, true, null
                        )
                    }
            }

            ExternalUrlManager.modifyPattern.matcher(url).find() -> {
                ExternalUrlManager.openUserBookings(activity, userManager, uri)
            }

            // Logged-in users are sent to their bookings, and everyone else to the
            // account-creation or booking path handled with createAccountManager.
            ExternalUrlManager.bookingModifyPattern.matcher(url).find() -> {
                if (userManager.isLoggedIn()) {
                    ExternalUrlManager.openUserBookings(activity, userManager, uri)
                } else {
                    ExternalUrlManager.openCreateAccountOrBooking(activity, createAccountManager, uri)
                }
            }

            else -> {
                // Invitation handling runs in addition to the checks below, not instead of them,
                // so an invitation url can also open a second screen. It needs both invitation_id
                // and company_name to be present.
                if (ExternalUrlManager.invitationPattern.matcher(url).find()) {
                    uri.getQueryParameter("invitation_id")?.let { id ->
                        uri.getQueryParameter("company_name")?.let { name ->
                            activity.associateV4BAccount(id, name)
                        }
                    }
                }
                when {
                    ExternalUrlManager.invoicePattern.matcher(url).find() -> {
                        ExternalUrlManager.trackUri(uri)
                        ExternalUrlManager.openProfile(activity, userManager)
                    }

                    ExternalUrlManager.paymentPattern.matcher(url).find() -> {
                        ExternalUrlManager.trackUri(uri)
                        ExternalUrlManager.openAccountCreation(activity, createAccountManager)
                    }

                    ExternalUrlManager.parkingPattern.matcher(url).find() -> {
                        ExternalUrlManager.trackUri(uri)
                        // A parking link is resolved from path segments. It first tries the city
                        // station at index 3 and the parking slug at index 4, then falls back to
                        // the country code at index 2 and the city station. For example, segments
                        // [a, b, fr, paris, orly] try (paris, orly) first and then (fr, paris). A
                        // missing segment becomes an empty string.
                        val params = uri.pathSegments
                        val cityStation = params.getOrNull(3).orEmpty()
                        val parkingSlug = params.getOrNull(4).orEmpty()

                        val parking = locations.findParkingByCodes(cityStation, parkingSlug)
                            ?: run {
                                val countryCode = params.getOrNull(2).orEmpty()
                                locations.findParkingByCodes(countryCode, cityStation)
                            }

                        // When neither lookup finds a parking, nothing opens beyond the tracking
                        // above.
                        parking?.let { safeTakeParking ->
                            activity.selectCategory(BottomBarable.Category.MAKE_RESERVATION)
                            activity.openScreen(
                                FennoVikFragment.newInstance(FennoVikMode.Deeplink(safeTakeParking.id)),
                                false, false, true, null
                            )
                        }
                    }

                    ExternalUrlManager.bookingPattern.matcher(url).find() -> {
                        // The detail pattern is tested inside the booking branch, so a detail url
                        // goes to openSearch even though it also matches bookingPattern.
                        if (ExternalUrlManager.bookingDetailPattern.matcher(url).find()) {
                            ExternalUrlManager.trackUri(uri)
                            ExternalUrlManager.openSearch(activity, bookings, uri, locations, searchManager)
                        } else {
                            ExternalUrlManager.trackUri(uri)
                            // Other booking urls pass only their last path segment on to
                            // openBookingFromPath.
                            val latestSegment = uri.pathSegments.let { it[it.size - 1] }
                            ExternalUrlManager.openBookingFromPath(latestSegment, activity, bookings, uri)
                        }
                    }

                    ExternalUrlManager.searchPattern.matcher(url).find() -> {
                        ExternalUrlManager.trackUri(uri)
                        ExternalUrlManager.openSearch(activity, bookings, uri, locations, searchManager)
                    }

                    ExternalUrlManager.deepLinkPattern.matcher(url).find() -> {
                        ExternalUrlManager.trackUri(uri)
                        // lastPathSegment is null when the path has no segments, and it is passed
                        // on unchanged.
                        ExternalUrlManager.openDeepLink(activity, uri.lastPathSegment)
                    }

                    else -> {
                        // default deeplink location when not matching routes
                        activity.selectCategory(BottomBarable.Category.MAKE_RESERVATION)
                    }
                }
            }
        }
    }

    /** Routes the app's own deep links (virtuo://app/<path>) by their path. */
    private fun handleAppPath(path: String) {
        // The environment scope is resolved once and reused below for FeatureManager,
        // PartnershipCodeManager and CheckInOutManager.
        val environmentScope: Scope =
            activity.getKoin().getOrCreateScope("environmentScope", named("Environment"))

        val featureManager = environmentScope.get<FeatureManager>()

        // Order matters here, because most tests use contains or startsWith on the path. For
        // example, /booking/faq is taken by this /faq branch and never reaches the /booking one.
        if (path.contains("/faq")) {
            activity.selectCategory(BottomBarable.Category.CONTACT)
            uri.getQueryParameter("question")?.let {
                val fragment = FullScreenHelpQuestionFragment()
                // The question screen receives the question code and a fixed AFTER_RENTAL context
                // through its arguments bundle.
                fragment.arguments = bundleOf(
                    "param_question_code" to it,
                    "param_context" to Init.QuestionContextType.AFTER_RENTAL.name
                )
                activity.showFragment(
                    fragment,
                    addToBackStack = false,
                    secondLevel = false,
                    removeAllOthers = true
                )
            }
        } else if (path.contains("/dvla") && userManager.isLoggedIn()) {
            // When the user is logged out, the condition above fails and the later checks are
            // tried instead of stopping at this branch.
            activity.selectCategory(BottomBarable.Category.PROFILE)
            activity.showFragment(
                DvlaFragment.newInstance(),
                addToBackStack = false,
                secondLevel = false,
                removeAllOthers = true
            )
        } else if (path.contains("/clear-datas")) {
            // clearApplicationUserData erases the app's private data, as clearing the app's data
            // in system settings does.
            val am = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            am.clearApplicationUserData()
        } else if (path.contains("/active-booking-detail")) {
            // Falls back to the first ongoing booking when no active one is found. With neither,
            // only the bookings tab is shown.
            val currentBooking = bookings.findActiveBooking() ?: bookings.firstOngoingBooking

            activity.selectCategory(BottomBarable.Category.BOOKINGS)
            currentBooking?.let {
                activity.showFragment(
                    BookingDetailNavigation.newInstance(it, false),
                    addToBackStack = true,
                    secondLevel = false,
                    removeAllOthers = true
                )
            }
        } else if (path.startsWith("/booking")) {
            // Matches on the exact uri path, so query parameters don't matter. A trailing slash,
            // as in /booking/extend/, lands in the else branch and does nothing.
            when (uri.path) {
                "/booking/extend" -> {
                    // return leaves handleAppPath entirely; that is harmless because no step
                    // follows this chain.
                    if (!userManager.isLoggedIn()) return
                    val booking = bookings.getSelectedBooking() ?: return
                    calendarNavigation.openInstanceForExtension(activity, booking)
                }
                "/booking/vehicles" -> {
                    ExternalUrlManager.openBookingSearch(activity, bookings, uri, locations, searchManager)
                }
                "/booking/modify/car" -> {
                    ExternalUrlManager.openModifyBooking(activity, bookings, uri.getQueryParameter("booking_id"), modifyCar = true)
                }
                "/booking/modify/insurance" -> {
                    ExternalUrlManager.openModifyBooking(activity, bookings, uri.getQueryParameter("booking_id"), modifyInsurance = true)
                }
                "/booking/modify/km" -> {
                    if (!userManager.isLoggedIn()) return
                    val booking = bookings.getSelectedBooking() ?: return
                    // The kilometre screen is opened from a coroutine on the activity's lifecycle
                    // scope, so the work is cancelled if the activity is destroyed first.
                    activity.lifecycleScope.launch(Dispatchers.Main) {
                        ExternalUrlManager.openKilometersModification(activity, booking)
                    }
                }
                "/booking" -> {
                    ExternalUrlManager.openBookingSearch(activity, bookings, uri, locations, searchManager)
                }
                "/booking/pending" -> {
                    val booking = bookings.getActiveBooking() ?: return
                    val promoCode = uri.getQueryParameter("promo_code")

                    activity.selectCategory(BottomBarable.Category.BOOKINGS)
                    // Only an UNCONFIRMED active booking reopens the booking flow. With any other
                    // status, just the bookings tab is shown, and with no active booking nothing
                    // happens.
                    if (Booking.Status.UNCONFIRMED == booking.status) {
                        activity.showFragment(
                            MakeBookingContainerFragment.newBookingInstance(booking, null),
                            addToBackStack = true,
                            secondLevel = true,
                            removeAllOthers = true
                        )
                    }
                }
                "/booking/rating" -> {
                    val bookingId = uri.getQueryParameter("booking_id") ?: return
                    activity.showFragment(
                        RatingFragment.newInstance(bookingId, false),
                        addToBackStack = false,
                        secondLevel = false,
                        removeAllOthers = true
                    )
                }
                "/booking/bill" -> {
                    val bookingId = uri.getQueryParameter("booking_id") ?: return
                    val booking = bookings.findBooking(bookingId) ?: return
                    // The invoice count picks the screen. None does nothing, exactly one opens
                    // that PDF directly, and two or more open the invoice list.
                    val allInvoices = booking.invoices
                    if (allInvoices == null || allInvoices.isEmpty()) {
                        return
                    } else if (allInvoices.size == 1) {
                        val bill = allInvoices[0]
                        // Builds a label of the form 03/05 <to> 07/05, putting the localized
                        // to_with_date string between the start and end dates in day/month form.
                        val from = "${booking.startDate.toString("dd/MM")} ${activity.getString(R.string.to_with_date)} ${booking.endDate.toString("dd/MM")}"

                        val fragment = PdfViewFragment.newInvoiceInstance(bill, from)
                        activity.showFragment(
                            fragment,
                            addToBackStack = false,
                            secondLevel = true,
                            removeAllOthers = true
                        )
                    } else {
                        val fragment = InvoicesFragment.newInstance(booking, false, false)
                        activity.showFragment(
                            fragment,
                            addToBackStack = false,
                            secondLevel = true,
                            removeAllOthers = true
                        )
                    }
                }
                "/booking/see-receipt-detail" -> {
                    val bookingId = uri.getQueryParameter("booking_id") ?: return
                    val booking = bookings.findBooking(bookingId) ?: return
                    // we don't handle the deeplink for a UNCONFIRMED booking
                    if (booking.status == Booking.Status.UNCONFIRMED) return
                    activity.selectCategory(BottomBarable.Category.MAKE_RESERVATION)
                    val fragment = ReceiptDetailFragment()
                    fragment.arguments = bundleOf("param_booking" to booking)
                    activity.showFragment(
                        fragment,
                        addToBackStack = false,
                        secondLevel = false,
                        removeAllOthers = true
                    )
                }
                "/booking/modify" -> {
                    // A missing booking_id is passed to openModifyBooking as null.
                    val bookingId = uri.getQueryParameter("booking_id")
                    ExternalUrlManager.openModifyBooking(activity, bookings, bookingId)
                }
                else -> {
                    return
                }
            }
        } else if (path.contains("/addcredit")) {
            // Same voucher handling as the web addcredit link, except that the credit screen is
            // shown with showFragment and added to the back stack.
            activity.selectCategory(BottomBarable.Category.PROFILE)
            val partnershipCodeManager: PartnershipCodeManager = environmentScope.get()

            val code = uri.getQueryParameter("voucher")

            // Keep the voucher in the preferences
            partnershipCodeManager.preferences.sharedPreferences.edit().putString("partnerCode", code).apply()

            if (userManager.isLoggedIn()) {
                val creditFragment = CreditFragment()
                activity.showFragment(
                    creditFragment,
                    addToBackStack = true,
                    secondLevel = false,
                    removeAllOthers = true
                )
            }
        } else if (path.contains("/refresh")) {
            val cmd = uri.path

            // Every /refresh path restarts at the splash screen in a new task; NEW_TASK together
            // with CLEAR_TASK drops the current activities.
            val i = Intent(activity, SplashActivity::class.java)
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

            // Only these three exact paths add a refresh extra. Any other /refresh path still
            // restarts, but without an extra.
            when (cmd) {
                "/refresh/user" -> {
                    // For refresh user or bookings or initView from deeplink.
                    i.putExtra("need_refresh_user", true)
                }
                "/refresh/bookings" -> {
                    // For refresh user or bookings or initView from deeplink.
                    i.putExtra("need_refresh_bookings", true)
                }
                "/refresh/initView" -> {
                    // For refresh user or bookings or initView from deeplink.
                    i.putExtra("need_refresh_init", true)
                }
            }

            activity.startActivity(i)
        } else if (path.contains("/password")) {
            // Nothing happens without a token. With one, only the exact /password/forgotten path
            // opens the screen.
            val token = uri.getQueryParameter("token") ?: return
            if (uri.path == "/password/forgotten") {
                val fragment = CreateAccountPasswordFragment.newInstance(token)
                activity.showFragment(fragment, addToBackStack = false, secondLevel = true, removeAllOthers = true)
            }
        } else if (path.contains("/claim")) {
            val bookingId = uri.getQueryParameter("booking_id")
            // A blank booking_id is treated like a missing one, so the claim gets null rather than
            // an empty string.
            val bokId = if (bookingId.isNullOrBlank()) null else bookingId

            // The claim type is the segment at index 1; for example, /claim/lost-item gives
            // lost-item. account-not-validated never takes a booking id, and an unknown type does
            // nothing.
            when (uri.pathSegments?.getOrNull(1)) {
                "lost-item" -> {
                    activity.openClaim(Init.ClaimType.LOST_ITEM, bokId)
                }
                "parking-refund" -> {
                    activity.openClaim(Init.ClaimType.PARKING_REFUND, bokId)
                }
                "invoice-inquiry" -> {
                    activity.openClaim(Init.ClaimType.INVOICE_INQUIRY, bokId)
                }
                "account-not-validated" -> {
                    activity.openClaim(Init.ClaimType.ACCOUNT_NOT_VALIDATED, null)
                }
            }
        } else if (path.contains("/feature")) {
            val featureName = uri.pathSegments?.getOrNull(1)
            // The feature is matched by server key from the segment at index 1, as in
            // /feature/<key>/enable. An unknown key does nothing and does not restart the app.
            val feature = Feature.values().firstOrNull { it.serverKey == featureName }

            if (feature != null) {
                val command = uri.pathSegments?.getOrNull(2)

                // Any segment at index 2 other than enable or disable, including none at all,
                // clears the override back to the default.
                when (command) {
                    "enable" -> {
                        featureManager.setOverride(feature, true)
                    }
                    "disable" -> {
                        featureManager.setOverride(feature, false)
                    }
                    else -> {
                        // Reset feature to default (unset override)
                        featureManager.setOverride(feature, null)
                    }
                }

                // Restarts at the splash screen in a new task, so the app starts again with the
                // changed override in place.
                val i = Intent(activity, SplashActivity::class.java)
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                activity.startActivity(i)
            }
        } else if (path.contains("/voucher")) {
            val partnershipCode = uri.getQueryParameter("code")
            ExternalUrlManager.applyVoucher(activity, partnershipCode)
        } else if (path.contains("/key") && path != "/key/badgetransfer") {
            // The link is ignored unless the activity is a CarConnectionActivity whose car
            // connection reports being connected to a vehicle.
            val currentActivity = activity as? CarConnectionActivity ?: return
            if (currentActivity.getCarConnection()?.isConnectedToVehicle != true) return
            val keyFragment = KeyFragment()
            val fragments = currentActivity.supportFragmentManager.fragments
            // The key screen is not added again when one is already in the fragment manager.
            if (fragments.none { it is KeyFragment }) {
                activity.showFragment(
                    keyFragment,
                    addToBackStack = false,
                    secondLevel = false,
                    removeAllOthers = true
                )
            }

            // The damage report opens only when no DamagesCheckinFragment exists yet. Damages held
            // by CheckInOutManager are cleared before the screen is shown, so the report starts
            // empty.
            if (path == "/key/damage-report") {
                val fragments = currentActivity.supportFragmentManager.fragments
                if (fragments.none { it is DamagesCheckinFragment }) {
                    val checkInOutManager: CheckInOutManager = environmentScope.get()
                    val activeBooking = bookings.findActiveBooking()
                    checkInOutManager.clearDamages()
                    val damagesCheckinFragment = DamagesCheckinFragment()
                    activity.showFragment(
                        damagesCheckinFragment,
                        addToBackStack = false,
                        secondLevel = false,
                        removeAllOthers = true
                    )
                }
            }
        } else if (ExternalUrlManager.bookingDeeplinkPattern.matcher(path).find()) {
            // These regex checks run on the path alone, not on the full url as in invoke().
            ExternalUrlManager.openBookingDeeplink(activity, userManager, uri)
        } else if (ExternalUrlManager.afterBookingDeeplinkPattern.matcher(path).find()) {
            // Here we support the authenticated & non-authenticated case
            if (userManager.isLoggedIn()) {
                ExternalUrlManager.openBookingDeeplink(activity, userManager, uri)
            } else {
                ExternalUrlManager.openCreateAccountFromDeeplink(activity, createAccountManager, uri)
            }
        } else if (ExternalUrlManager.createAccountStep2DeeplinkPattern.matcher(path).find()) {
            // Both invitation_id and company_name are required; if either is missing, nothing
            // opens.
            val invitationId = uri.getQueryParameter("invitation_id") ?: return
            val companyName = uri.getQueryParameter("company_name") ?: return
            activity.openCompanyInvitation(invitationId, companyName)
        } else if (path.contains("/car-model")) {
            ExternalUrlManager.openCarModel(activity, uri)
        } else {
            // The remaining paths must match exactly. A path not listed falls into the empty else
            // branch.
            when (path) {
                "/createaccount" -> {
                    ExternalUrlManager.openCreateAccount(activity, createAccountManager)
                }
                "/login" -> {
                    ExternalUrlManager.openLogin(activity, userManager)
                }
                "/signUp" -> {
                    // Only logged-out users are moved to the profile tab; logged-in users see no
                    // change.
                    if (!userManager.isLoggedIn()) {
                        activity.selectCategory(BottomBarable.Category.PROFILE)
                    }
                }
                "/validate" -> {
                    activity.selectCategory(BottomBarable.Category.PROFILE)
                }
                "/bills" -> {
                    activity.selectCategory(BottomBarable.Category.BOOKINGS)
                }
                "/credits" -> {
                    // Needs a logged-in, validated user. Otherwise nothing changes, not even the
                    // tab.
                    if (!userManager.isLoggedIn()) return
                    val user = userManager.user
                    if (user == null || !user.isValidated) return
                    activity.selectCategory(BottomBarable.Category.PROFILE)
                    activity.showFragment(
                        CreditFragment(),
                        addToBackStack = true,
                        secondLevel = false,
                        removeAllOthers = true
                    )
                }
                "/cards" -> {
                    // Same gate as /credits: a session plus a validated user, or nothing happens.
                    if (!userManager.isLoggedIn()) return
                    val user = userManager.user
                    if (user == null || !user.isValidated) return
                    activity.selectCategory(BottomBarable.Category.PROFILE)
                    val cardsFragment = CardsFragment()
                    activity.showFragment(
                        cardsFragment,
                        addToBackStack = true,
                        secondLevel = false,
                        removeAllOthers = true
                    )
                }
                "/station" -> {
                    // Unlike the web parking link, the station_id is passed straight to the
                    // station screen without a lookup in Locations.
                    val stationId = uri.getQueryParameter("station_id") ?: return
                    activity.showFragment(
                        FennoVikFragment.newInstance(FennoVikMode.Deeplink(stationId)),
                        addToBackStack = false,
                        secondLevel = true,
                        removeAllOthers = true
                    )
                }
                "/virtuo-carbon-offset" -> {
                    // The screen is shown only while a pending booking exists.
                    if (bookings.pendingBooking != null) {
                        activity.selectCategory(BottomBarable.Category.MAKE_RESERVATION)
                        activity.showFragment(
                            SollaLorFragment(),
                            addToBackStack = true,
                            secondLevel = false,
                            removeAllOthers = true
                        )
                    }
                }
                "/virtuo-delivered" -> {
                    activity.selectCategory(BottomBarable.Category.MAKE_RESERVATION)
                    activity.showFragment(
                        VirtuoDeliveredFragment.newInstance(),
                        addToBackStack = true,
                        secondLevel = false,
                        removeAllOthers = true
                    )
                }
                "/virtuo-discover-business" -> {
                    activity.selectCategory(BottomBarable.Category.MAKE_RESERVATION)
                    activity.showFragment(
                        VirtuoForBusinessFragment(),
                        addToBackStack = true,
                        secondLevel = false,
                        removeAllOthers = true
                    )
                }
                "/virtuo-green" -> {
                    // Gated by ShowGreenCard, whose value the /feature path above can override.
                    if (featureManager.isEnabled(Feature.ShowGreenCard)) {
                        activity.selectCategory(BottomBarable.Category.MAKE_RESERVATION)
                        activity.showFragment(
                            MelteRenFragment(),
                            addToBackStack = true,
                            secondLevel = false,
                            removeAllOthers = true
                        )
                    }
                }
                "/discover" -> {
                    activity.selectCategory(BottomBarable.Category.MAKE_RESERVATION)
                    activity.showFragment(
                        DiscoverVirtuoFragment(),
                        addToBackStack = false,
                        secondLevel = false,
                        removeAllOthers = true
                    )
                }
                "/discover-virtuo" -> {
                    activity.selectCategory(BottomBarable.Category.MAKE_RESERVATION)
                    activity.showFragment(
                        HowDoesItWorkFragment(),
                        addToBackStack = true,
                        secondLevel = false,
                        removeAllOthers = true
                    )
                }
                "/chat" -> {
                    activity.selectCategory(BottomBarable.Category.CONTACT)
                }
                "/disconnect" -> {
                    // Ignored when nobody is logged in. Otherwise the stored session is cleared
                    // before the activity is told the user disconnected.
                    if (!userManager.isLoggedIn()) return
                    VirtuoApplication.fromActivity(activity).clearUserSession()
                    activity.onUserDisconnected()
                }
                "/auth" -> {
                    val cookie = uri.getQueryParameter("cookie")
                    // TextUtils.isEmpty is true for both null and empty strings, so a missing or
                    // empty cookie leaves the session untouched.
                    if (!TextUtils.isEmpty(cookie)) {
                        userManager.setSessionCookie(cookie)
                    }
                }
                "/start-booking=flow" -> {
                    activity.selectCategory(BottomBarable.Category.MAKE_RESERVATION)
                }
                "/end", "/start" -> {
                    // Start and end links both need a session, and both hand the whole uri to
                    // openStartEndBooking.
                    if (!userManager.isLoggedIn()) return

                    ExternalUrlManager.openStartEndBooking(activity, uri)
                }
                "/tips" -> {
                    activity.showFragment(
                        TravelPreparationFragment.newInstance(false),
                        addToBackStack = false,
                        secondLevel = false,
                        removeAllOthers = true
                    )
                }
                "/travelpreparation" -> {
                    activity.selectCategory(BottomBarable.Category.MAKE_RESERVATION)
                    activity.showFragment(
                        TravelPreparationFragment.newInstance(false),
                        addToBackStack = false,
                        secondLevel = false,
                        removeAllOthers = true
                    )
                }
                "/sponsorship", "/virtuo-referral" -> {
                    if (!userManager.isLoggedIn()) return
                    val user = userManager.user
                    if (user == null || !user.canUseSponsorship) return
                    // Both paths show the referral web view, but only /virtuo-referral also
                    // switches to the reservation tab.
                    if (path == "/virtuo-referral") {
                        activity.selectCategory(BottomBarable.Category.MAKE_RESERVATION)
                    }
                    activity.showFragment(
                        WebviewFragment.newReferralInstance(),
                        addToBackStack = true,
                        secondLevel = false,
                        removeAllOthers = true
                    )
                }
                "/open-intercom" -> {
                    // Opens the Intercom messages space directly, without changing the bottom bar
                    // tab.
                    Intercom.client().present(IntercomSpace.Messages)
                }
                "/key/badgetransfer" -> {
                    // A selected booking is required, although the booking itself is not passed to
                    // the screen.
                    bookings.getSelectedBooking() ?: return
                    activity.showFragment(
                        SolmeZaFragment(),
                        addToBackStack = true,
                        secondLevel = true,
                        removeAllOthers = true
                    )
                }
                "/declare-accident" -> {
                    val activeBooking = bookings.findActiveBooking()
                    // Accident reporting needs a logged-in user and an active booking in STARTED
                    // status. A null booking makes this comparison false.
                    val canUseAccidentReporting = (activeBooking?.status == Booking.Status.STARTED)
                    if (userManager.isLoggedIn() && canUseAccidentReporting) {
                        activity.showFragment(
                            AccidentRouterFragment(),
                            addToBackStack = false,
                            secondLevel = false,
                            removeAllOthers = true
                        )
                    }
                }
                "/completeaccount" -> {
                    activity.selectCategory(BottomBarable.Category.PROFILE)
                }
                "/remove-all-unsent-damage-report-images" -> {
                    ExternalUrlManager.removeAllUnsentDamageReportImages(activity)
                }
                "/report-damage-report-issues" -> {
                    ExternalUrlManager.reportDamageReportIssues(activity)
                }
                else -> {
                    // Unhandled path
                }
            }
        }
    }
}
