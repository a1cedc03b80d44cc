package com.briraren.app.core.manager

import android.net.Uri
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.activity.associateV4BAccount
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.screens.aboutcar.AboutCarFragment
import com.briraren.app.ui.presentation.screens.cards.CardsFragment
import com.briraren.app.ui.presentation.screens.createaccountpassword.CreateAccountPasswordFragment
import com.briraren.app.ui.presentation.screens.credit.CreditFragment
import com.briraren.app.ui.presentation.screens.helptheme.HelpThemeFragment
import com.briraren.app.ui.presentation.screens.fennovik.FennoVikFragment
import com.briraren.app.ui.presentation.screens.fennovik.FennoVikMode
import com.briraren.app.ui.presentation.screens.webview.WebviewFragment
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.named

/**
 * Routes an incoming link to a screen. The pattern checks run against url, while path segments and
 * query parameters are read from uri. As a Function0 it can be passed wherever a no-argument
 * callback is expected.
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
    override fun invoke() {
        // Only the first matching branch runs, so a url that matches several patterns goes to
        // whichever pattern is checked first here.
        when {
            // links using the app's own scheme are not routed here
            "virtuo" == uri.scheme -> Unit

            ExternalUrlManager.passwordPattern.matcher(url).find() -> {
                ExternalUrlManager.trackUri(uri)
                // Without a password_token parameter, the link is tracked but no screen opens.
                uri.getQueryParameter("password_token")?.let {
                    activity.openScreen(CreateAccountPasswordFragment.newInstance(it), false, true, true, null)
                }
            }

            ExternalUrlManager.carPattern.matcher(url).find() -> {
                ExternalUrlManager.trackUri(uri)
                activity.selectCategory(BottomBarable.Category.MAKE_RESERVATION)
                // The car name is the last path segment with dashes turned into underscores, e.g.
                // "a-b-c" becomes "a_b_c". This requires a non-empty path, because last() throws
                // on an empty list.
                val carName = uri.pathSegments.last().replace("-", "_")
                activity.openScreen(AboutCarFragment.newInstance(carName, null, null, null), false, false, true, null)
            }

            ExternalUrlManager.accountPattern.matcher(url).find() -> {
                ExternalUrlManager.trackUri(uri)

                // Assumes at least one path segment; an empty path throws here.
                val lastPath = uri.pathSegments.let { it[it.size - 1] }
                val isLogged = userManager.isLoggedIn()

                // A last segment not listed below is only tracked and changes no screen.
                when (lastPath) {
                    "addcredit" -> {
                        activity.selectCategory(BottomBarable.Category.PROFILE)
                        val partnershipCodeManager = activity.getKoin()
                            .getOrCreateScope("environmentScope", named("Environment"))
                            .get<PartnershipCodeManager>()
                        val voucher = uri.getQueryParameter("voucher")
                        // The voucher is stored even for logged-out users. A missing voucher is
                        // written as null, which removes the stored code.
                        partnershipCodeManager.preferences.sharedPreferences.edit().putString("partnerCode", voucher).apply()
                        // Logged-out users only get the profile tab selected.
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
                        // A null user counts as not allowed to use sponsorship.
                        if (isLogged && userManager.user?.canUseSponsorship() == true) {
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
                // The theme code is the third segment, so paths of exactly two segments yield null
                // from getOrNull(2). The optional fourth segment is the reason code. A blank theme
                // code leaves only the contact tab selected.
                uri.pathSegments
                    ?.takeIf { it.size >= 2 }
                    ?.getOrNull(2)
                    ?.takeIf { it.isNotBlank() }
                    ?.let {
                        activity.openScreen(
                            HelpThemeFragment.newInstanceForThemeCode(it, reasonCode = uri.pathSegments.getOrNull(3)),
                            false, false, true, null
                        )
                    }
            }

            ExternalUrlManager.modifyPattern.matcher(url).find() -> {
                ExternalUrlManager.openUserBookings(activity, userManager, uri)
            }

            ExternalUrlManager.bookingModifyPattern.matcher(url).find() -> {
                // Logged-out users are sent to account creation or booking instead of their
                // bookings.
                if (userManager.isLoggedIn()) {
                    ExternalUrlManager.openUserBookings(activity, userManager, uri)
                } else {
                    ExternalUrlManager.openCreateAccountOrBooking(activity, createAccountManager, uri)
                }
            }

            else -> {
                // The invitation is associated only when both invitation_id and company_name are
                // present. Associating it does not stop the routing below.
                if (ExternalUrlManager.invitationPattern.matcher(url).find()) {
                    uri.getQueryParameter("invitation_id")?.let { id ->
                        uri.getQueryParameter("company_name")?.let { name ->
                            activity.associateV4BAccount(id, name)
                        }
                    }
                }
                when {
                    // These patterns are tried only after every pattern in the outer branches has
                    // failed to match.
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
                        val params = uri.pathSegments
                        val cityStation = params.getOrNull(3).orEmpty()
                        val parkingSlug = params.getOrNull(4).orEmpty()

                        // First looks up segments 3 and 4 as station and parking slug, then
                        // retries with segments 2 and 3. For /s0/s1/s2/s3/s4, that is (s3, s4) and
                        // then (s2, s3). A missing segment becomes an empty string.
                        val parking = locations.findParkingByCodes(cityStation, parkingSlug)
                            ?: run {
                                val countryCode = params.getOrNull(2).orEmpty()
                                locations.findParkingByCodes(countryCode, cityStation)
                            }

                        // With no matching parking, nothing opens and the tab is left unchanged.
                        parking?.let { safeTakeParking ->
                            activity.selectCategory(BottomBarable.Category.MAKE_RESERVATION)
                            activity.openScreen(
                                FennoVikFragment.newInstance(FennoVikMode.Deeplink(safeTakeParking.id)),
                                false, false, true, null
                            )
                        }
                    }

                    ExternalUrlManager.bookingPattern.matcher(url).find() -> {
                        // Booking detail links open a search. Other booking links open the booking
                        // named by the last path segment.
                        if (ExternalUrlManager.bookingDetailPattern.matcher(url).find()) {
                            ExternalUrlManager.trackUri(uri)
                            ExternalUrlManager.openSearch(activity, bookings, uri, locations, searchManager)
                        } else {
                            ExternalUrlManager.trackUri(uri)
                            // Requires a non-empty path, like the account branch.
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
                        // lastPathSegment is null when the path is empty.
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
}
