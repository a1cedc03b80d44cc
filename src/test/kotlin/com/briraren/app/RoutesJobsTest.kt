package com.briraren.app

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.briraren.app.AppHost.current
import com.briraren.app.AppHost.logIn
import com.briraren.app.AppHost.waitFor
import com.briraren.app.ui.activity.CarConnectionActivity
import com.briraren.app.ui.presentation.screens.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The app's own link scheme and host (its strings, as the app builds its links). */
private val APP get() = "${AppHost.app.getString(R.string.scheme)}://${AppHost.app.getString(R.string.host)}"

/** Launcher → splash → the main activity, kept with its controller so that links can be delivered to it. */
private fun openHome(splashIntent: Intent? = null): ActivityController<CarConnectionActivity> {
    AppHost.prepareDevice()
    val splash = Robolectric.buildActivity(SplashActivity::class.java, splashIntent).setup().get()
    val next = waitFor { shadowOf(splash).nextStartedActivity }
    return Robolectric.buildActivity(CarConnectionActivity::class.java, next).setup().visible()
}

/** Delivers each link and waits for a new screen of the given name. */
private fun routes(home: ActivityController<CarConnectionActivity>, table: List<Pair<String, String>>) {
    val failed = table.mapNotNull { (link, screen) ->
        val before: Fragment? = current(home.get())
        // Android hands the link to the activity whose filter matches it.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        assertEquals(link, CarConnectionActivity::class.java.name, AppHost.app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name)
        home.newIntent(intent)
        try {
            // The refresh and feature routes start the app again from its splash.
            if (screen == "SplashActivity") assertEquals(SplashActivity::class.java.name,
                waitFor(20) { shadowOf(home.get()).nextStartedActivity }.component?.className)
            else waitFor(20) { current(home.get())?.takeIf { it !== before && it.javaClass.simpleName == screen } }
            null
        } catch (e: AssertionError) {
            "$link → ${current(home.get())?.javaClass?.simpleName} instead of $screen"
        }
    }
    assertEquals(emptyList<String>(), failed)
}

private fun findText(v: View, text: String): View? = when {
    !v.isShown -> null
    v is TextView -> v.takeIf { it.text.toString() == text }
    v is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findText(v.getChildAt(it), text) }
    else -> null
}

/** AppHost.logIn up to the PIN: here the log-in ends by starting a link, which the test hands over itself. */
private fun logInAsBob(home: CarConnectionActivity) {
    AppHost.tab(home, 2)
    AppHost.shown<View>(home, R.id.login).performClick()
    AppHost.shown<TextView>(home, R.id.email_edittext).text = "bob@example.com"
    AppHost.shown<TextView>(home, R.id.password_edittext).text = "Secret456!"
    AppHost.shown<View>(home, R.id.confirm_button).performClick()
    val pin = AppHost.lastSmsPin()
    listOf(R.id.pinNumber1, R.id.pinNumber2, R.id.pinNumber3, R.id.pinNumber4).forEachIndexed { i, id -> AppHost.shown<TextView>(home, id).text = pin[i].toString() }
}

/**
 * Each route of HandlerUriAction reaches its screen. App paths and the site's links come as Android
 * delivers them, an ACTION_VIEW intent to the running activity that declares the filter.
 */
class RoutesJobsTest : JobTest() {
    private val site = "https://www.app.example/en"

    @Test
    fun loggedOutAppPathsReachTheirTabsAndScreens() {
        routes(openHome(), listOf(
            "$APP/signUp" to "WelcomeFragment",
            "$APP/bills" to "BookingsFragment",
            "$APP/validate" to "WelcomeFragment",
            "$APP/chat" to "HelpFragment",
            "$APP/completeaccount" to "WelcomeFragment",
            "$APP/start-booking=flow" to "QuanoRelFragment",
            "$APP/login" to "LoginFragment",
            "$APP/createaccount" to "CreateAccountNameFragment",
            "$APP/password/forgotten?token=tok-1" to "CreateAccountPasswordFragment",
            "$APP/faq?question=how-to-unlock" to "FullScreenHelpQuestionFragment",
            "$APP/claim/lost-item" to "CreateClaimFragment",
            "$APP/station?station_id=loc-paris-gare-de-lyon" to "FennoVikFragment",
            "$APP/car-model/compact-hybrid" to "AboutCarFragment",
            "$APP/voucher?code=PARTNER50" to "WelcomeFragment",
            "$APP/tips" to "TravelPreparationFragment",
            "$APP/addcredit?voucher=PARTNER50" to "WelcomeFragment",
            "$APP/travelpreparation" to "TravelPreparationFragment",
            "$APP/booking" to "QuanoRelFragment",
            "$APP/after-booking" to "WelcomeFragment",
            "$APP/booking/vehicles" to "QuanoRelFragment",
            "$APP/refresh/user" to "SplashActivity",
            "$APP/refresh/bookings" to "SplashActivity",
            "$APP/refresh/initView" to "SplashActivity",
            "$APP/create-account/step-2?invitation_id=inv-acme&company_name=Acme" to "BusinessInvitationLinkFragment",
        ))
    }

    /** The question opened from its help link is found by its code and titled with its theme's label, not with the code. */
    @Test
    fun theFaqLinkOpensTheQuestionUnderItsThemeTitle() {
        val home = openHome()
        routes(home, listOf("$APP/faq?question=how-to-unlock" to "FullScreenHelpQuestionFragment"))
        val question = current(home.get())!!
        val shown = waitFor { AppHost.texts(question.requireView()).takeIf { "How do I unlock the car?" in it } }
        assertTrue(shown.toString(), "Digital key" in shown)
    }

    /** The marketing pages open from their deep links on the booking tab. */
    @Test
    fun marketingPagesOpenFromTheirDeepLinks() {
        val home = openHome()
        routes(home, listOf(
            "$APP/discover" to "DiscoverVirtuoFragment",
            "$APP/virtuo-delivered" to "VirtuoDeliveredFragment",
            "$APP/discover-virtuo" to "HowDoesItWorkFragment",
            // The green page is behind a feature, which the feature route turns on.
            "$APP/feature/show_virtuo_green_card/enable" to "SplashActivity",
            "$APP/virtuo-green" to "MelteRenFragment",
            "$APP/virtuo-discover-business" to "VirtuoForBusinessFragment",
            "$APP/discover" to "DiscoverVirtuoFragment",
        ))
        // The discover pages lead on to the log-in.
        AppHost.shown<View>(home.get(), R.id.login_textview).performClick()
        AppHost.waitForScreen(home.get(), "LoginFragment")
        // Once the first launch is past, a deep link while the app is not running starts the activity of the filter.
        home.pause().stop().destroy()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("$APP/virtuo-delivered"))
        AppHost.waitForScreen(Robolectric.buildActivity(CarConnectionActivity::class.java, link).setup().visible().get(), "VirtuoDeliveredFragment")
    }

    /** The home screen's service cards open their pages, each closing back to home; the green page has its texts. */
    @Test
    fun homeCardsOpenPagesThatCloseBackToHome() {
        routes(openHome(), listOf("$APP/feature/show_virtuo_green_card/enable" to "SplashActivity"))
        val home = openHome().get()
        listOf(
            Triple(R.string.home_services_how_it_works_title, "HowDoesItWorkFragment", R.id.closeButton),
            Triple(R.string.home_services_delivered_title, "VirtuoDeliveredFragment", R.id.secondaryCtaButton),
            Triple(R.string.home_services_virtuo_green_title, "MelteRenFragment", R.id.close),
        ).forEach { (card, page, close) ->
            val list = AppHost.shown<RecyclerView>(home, R.id.timelineRecyclerView)
            var view: View = waitFor { findText(list, home.getString(card)) ?: null.also { list.scrollBy(0, list.height / 2) } }
            while (!view.hasOnClickListeners()) view = view.parent as View
            view.performClick()
            val shown = AppHost.waitForScreen(home, page)
            if (page == "MelteRenFragment") assertTrue(home.getString(R.string.net_zero_commitment_description) in AppHost.texts(shown.requireView()))
            shown.requireView().requireViewById<View>(close).performClick()
            AppHost.waitForScreen(home, "QuanoRelFragment")
        }
    }

    @Test
    fun loggedInAppPathsReachBobsScreens() {
        val home = openHome()
        // A partner code link opened before the log-in: once logged in, the app opens its own add-credit link.
        routes(home, listOf("$APP/addcredit?voucher=PARTNER50" to "WelcomeFragment"))
        logInAsBob(home.get())
        val addCredit = waitFor { shadowOf(home.get()).nextStartedActivity }
        assertEquals(CarConnectionActivity::class.java.name, AppHost.app.packageManager.resolveActivity(addCredit, 0)?.activityInfo?.name)
        routes(home, listOf(
            addCredit.dataString!! to "PartnerCreditRedeemedFragment",
            "$APP/credits" to "CreditFragment",
            "$APP/cards" to "CardsFragment",
            "$APP/dvla" to "DvlaFragment",
            "$APP/addcredit" to "CreditFragment",
            "$APP/sponsorship" to "WebviewFragment",
            "$APP/voucher?code=PARTNER50" to "CreditFragment",
            "$APP/virtuo-referral" to "WebviewFragment",
            "$APP/booking/rating?booking_id=bk-bob-past" to "RatingFragment",
            "$APP/my-bookings?booking_id=bk-bob-past" to "BookingDetailFragment",
            "$APP/booking/see-receipt-detail?booking_id=bk-bob-past" to "ReceiptDetailFragment",
            "$APP/after-booking?booking_id=bk-bob-past" to "BookingDetailFragment",
            "$APP/login" to "ProfileFragment",
            "$APP/end?booking_id=bk-bob-past" to "BookingDetailFragment",
            "$APP/booking/bill?booking_id=bk-bob-past" to "InvoicesFragment",
            "$APP/active-booking-detail" to "BookingsFragment",
        ))
        // The site's links to the account and bookings.
        routes(home, listOf(
            "$site/account/payments" to "CardsFragment",
            "$site/account/credits" to "CreditFragment",
            "$site/account/bookings" to "BookingsFragment",
            "$site/account/sponsorship" to "WebviewFragment",
            "$site/account/addcredit?voucher=PARTNER50" to "CreditFragment",
            "$site/bookings/bk-bob-past/modify" to "BookingDetailFragment",
            "$site/invoices" to "BookingsFragment",
            "$site/account/invoices" to "BookingsFragment",
            "$site/booking/modify?booking_id=bk-bob-past" to "BookingDetailFragment",
            "$site/bookings/bk-bob-past" to "BookingDetailFragment",
            "$APP/bills" to "BookingsFragment",
            // The link under which the app indexes a booking.
            "$site/booking/bk-bob-past" to "BookingDetailFragment",
            // A company invitation, from the site or the app's step-2 link, joins Bob to the company.
            "$site/?invitation_id=inv-acme&company_name=Acme%20Logistics" to "BusinessInvitationSuccessFragment",
            "$APP/create-account/step-2?invitation_id=inv-acme&company_name=Acme" to "BusinessInvitationSuccessFragment",
            "$APP/disconnect" to "WelcomeFragment",
        ))
    }

    @Test
    fun webUrlsReachTheirScreens() {
        val home = openHome()
        // A car's link opens that car's page.
        routes(home, listOf("$site/cars/suv-hybrid" to "AboutCarFragment"))
        assertEquals("Room for everyone", waitFor { current(home.get())?.view?.findViewById<TextView>(R.id.subTitleTextView)?.text?.toString()?.takeIf { it.isNotBlank() } })
        routes(home, listOf(
            "$site/password?password_token=tok-1" to "CreateAccountPasswordFragment",
            "$site/cars/compact-hybrid" to "AboutCarFragment",
            "$site/account/payments" to "WelcomeFragment",
            "$site/help/t-key/how-to-unlock" to "HelpThemeFragment",
            "$site/profile" to "WelcomeFragment",
            "$site/bookings/bk-bob-past/modify" to "BookingsFragment",
            "$site/booking/modify?email=new@example.com" to "WelcomeFragment",
            "$site/invoices" to "WelcomeFragment",
            "$site/payment" to "CreateAccountNameFragment",
            "$site/search?station_id=loc-paris-gare-de-lyon" to "CarResultsFragment",
            "$site/bookings/details?station_id=loc-paris-gare-de-lyon" to "CarResultsFragment",
            "$site/app/account" to "WelcomeFragment",
            "$site/stations/paris/paris-gare-de-lyon" to "FennoVikFragment",
            "$site/booking/bk-bob-past" to "BookingsFragment",
            "$site/offers" to "QuanoRelFragment",
        ))
        // Once the first launch is past, a notification's link starts the app through its splash, which hands it on.
        home.pause().stop().destroy()
        AppHost.waitForScreen(openHome(Intent().putExtra("url", "$site/cars/compact-hybrid")).get(), "AboutCarFragment")
    }
}

/** A booking waiting for confirmation, with no rental under way (Finn, seed): its link reopens the booking's funnel. */
class PendingBookingRouteJobsTest : JobTest() {
    @Test
    fun thePendingBookingLinkReopensTheBooking() {
        val home = openHome()
        logIn(home.get(), "h3-finn@example.com", "Secret789!")
        routes(home, listOf("$APP/booking/pending" to "MakeBookingContainerFragment"))
    }
}

/** Rental routes: Dan (seed) has a started rental, a booking waiting for confirmation and an ended rental; a class of its own, for a backend of its own. */
class RentalRoutesJobsTest : JobTest() {
    @Test
    fun rentalRoutesReachTheRentalScreens() {
        val home = openHome()
        logIn(home.get(), "routes-dan@example.com", "Routes789!")
        routes(home, listOf(
            "$APP/active-booking-detail" to "BookingDetailFragment",
            "$APP/declare-accident" to "AccidentRouterFragment",
            "$APP/start?booking_id=routes-bk-started" to "BookingDetailFragment",
            "$APP/key/badgetransfer" to "SolmeZaFragment",
            "$APP/booking/extend" to "CalendarRevampFragment",
            "$APP/booking/modify?booking_id=routes-bk-started" to "KeyModifyBookingFragment",
            "$APP/booking/modify/km" to "KeyModifyBookingFragment",
            "$APP/booking/modify/car?booking_id=routes-bk-started" to "KeyModifyBookingFragment",
            "$APP/booking/modify/insurance?booking_id=routes-bk-started" to "KeyModifyBookingFragment",
            // The ended rental: its carbon offset is still to pay, and it has one invoice.
            "$APP/virtuo-carbon-offset" to "SollaLorFragment",
            "$APP/booking/bill?booking_id=routes-bk-offset" to "PdfViewFragment",
        ))
    }
}

/** A company invitation link joins Bob to the company, whose account the profile then shows. */
class BusinessRoutesJobsTest : JobTest() {
    /** Clicks the row of the screen's list that shows [text], scrolling the list down to it. */
    private fun clickRow(home: CarConnectionActivity, text: String) {
        val list = AppHost.shown<RecyclerView>(home, R.id.recycler_view)
        var row: View = waitFor { findText(list, text) ?: null.also { list.scrollBy(0, list.height / 2) } }
        while (row.parent !== list) row = row.parent as View
        row.performClick()
    }

    @Test
    fun anInvitationLinkMakesBobAMemberOfTheCompany() {
        val home = openHome()
        logIn(home.get())
        routes(home, listOf("https://www.app.example/en/?invitation_id=inv-acme&company_name=Acme%20Logistics" to "BusinessInvitationSuccessFragment"))
        AppHost.tab(home.get(), 2)
        AppHost.waitForScreen(home.get(), "ProfileFragment")
        clickRow(home.get(), "Business profile")
        val infos = AppHost.waitForScreen(home.get(), "VirtuoForBusinessAccountInfosFragment")
        waitFor { AppHost.texts(infos.requireView()).takeIf { "Acme Logistics" in it && "Paid by Acme Logistics" in it } }
        // Bob, a member with no business profile of his own yet, is offered to create one.
        home.get().onBackPressed()
        AppHost.waitForScreen(home.get(), "ProfileFragment")
        clickRow(home.get(), "Profile create business")
        AppHost.waitForScreen(home.get(), "AboutProProfileFragment")
        AppHost.shown<View>(home.get(), R.id.ok_button).performClick()
        AppHost.waitForScreen(home.get(), "CreateBusinessProfileFragment")
        // The billing address is found by the place service, and the profile is saved with it.
        AppHost.shown<View>(home.get(), R.id.billing_address_edittext).performClick()
        AppHost.shown<TextView>(home.get(), R.id.searchEditText).text = "99 rue de rivoli"
        FunnelHost.row(home.get(), "99 Rue de Rivoli").performClick()
        waitFor { AppHost.shown<TextView>(home.get(), R.id.billing_address_edittext).text.toString().takeIf { it == "99 Rue de Rivoli, 75001 Paris, FR" } }
        AppHost.shown<TextView>(home.get(), R.id.company_name_edittext).text = "Smith Consulting"
        AppHost.shown<View>(home.get(), R.id.confirm_button).performClick()
        AppHost.waitForScreen(home.get(), "AddCreditCardFragment")
        val businessAddress = { com.google.gson.JsonParser.parseString(backend("bob@example.com", "user", "Secret456!")).asJsonObject["user"].asJsonObject["business_address"].asJsonObject }
        val saved = businessAddress()
        assertEquals(listOf("99 Rue de Rivoli", "75001", "Paris", "FR", "Smith Consulting"),
            listOf("street_address", "zip_code", "city", "country", "company_name").map { saved[it].asString })
        // From the business profile, the billing address is changed to the place service's suggestion; the company stays.
        AppHost.tab(home.get(), 2)
        clickRow(home.get(), "Profile modify business")
        FunnelHost.row(home.get(), "99 Rue de Rivoli").performClick()
        AppHost.waitForScreen(home.get(), "ProProfileAddressModificationFragment")
        AppHost.shown<TextView>(home.get(), R.id.search_edittext).text = "12 rue de rivoli"
        FunnelHost.row(home.get(), "12 Rue de Rivoli").performClick()
        waitFor { AppHost.current(home.get())?.takeIf { it.javaClass.simpleName == "ProProfileFragment" && "12 Rue de Rivoli" in AppHost.texts(it.requireView()) } }
        assertEquals(listOf("12 Rue de Rivoli", "75004", "Smith Consulting"), businessAddress().let { a -> listOf("street_address", "zip_code", "company_name").map { a[it].asString } })
    }
}
