package com.briraren.app

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.briraren.app.AppHost.bottomBar
import com.briraren.app.AppHost.current
import com.briraren.app.AppHost.logIn
import com.briraren.app.AppHost.openHome
import com.briraren.app.AppHost.shown
import com.briraren.app.AppHost.texts
import com.briraren.app.AppHost.waitFor
import com.briraren.app.AppHost.waitForScreen
import com.briraren.app.ui.activity.CarConnectionActivity
import com.google.android.material.appbar.MaterialToolbar
import com.briraren.app.ui.view.PopinEditText
import com.briraren.app.ui.view.VirtuoCalendarView
import java.time.LocalDate
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.briraren.app.FunnelHost.bookings
import com.briraren.app.FunnelHost.logInDana
import com.briraren.app.FunnelHost.row
import com.briraren.app.FunnelHost.screenTexts
import com.briraren.app.FunnelHost.searchFromHome
import org.junit.Test

/** The funnel's price rules: the mandatory protection free and without tyre cover, a promo code's discount on the rental. */
class FunnelRulesTest : JobTest() {
    @Test
    fun theFreeProtectionWithoutTyreCoverAndAPromoCode() {
        val home = openHome()
        logInDana(home)
        searchFromHome(home, "Gare de Lyon", 5, 7)
        row(home, "Toyota Corolla Hybrid").performClick()
        waitForScreen(home, "OptionsWithHeaderFragment")
        shown<View>(home, R.id.confirmBooking).performClick()
        waitForScreen(home, "InsurancesWithHeaderFragment")
        // The mandatory Basic protection costs nothing; its tyre cover is refused.
        row(home, "Basic protection").performClick()
        waitFor { shown<View>(home, R.id.confirmBooking).takeIf { it.isEnabled } }.performClick()
        shown<View>(home, R.id.refuse).performClick()
        waitForScreen(home, "MakeBookingContainerFragment")
        assertTrue(screenTexts(home).contains("€118"))
        // The promo code takes 10 % off the rental.
        shown<View>(home, R.id.addPromoCode).performClick()
        waitForScreen(home, "AddPromoCodeFragment")
        shown<TextView>(home, R.id.promo_code_edittext).text = "WELCOME10"
        waitFor { shown<View>(home, R.id.confirm_button).takeIf { it.isEnabled } }.performClick()
        waitForScreen(home, "MakeBookingContainerFragment")
        assertTrue(screenTexts(home).containsAll(listOf("Promo code WELCOME10", "-€11.80")))
        shown<View>(home, R.id.confirmBooking).performClick()
        waitFor { home.supportFragmentManager.findFragmentByTag("CONFIRMED BOOKING")?.takeIf { it.isResumed } }
        val booking = bookings("upcoming").single().asJsonObject
        assertEquals(2 * 5900 - 2 * 5900 / 10, booking["total"].asInt)
        assertEquals(listOf("day", "default-mileage", "insurance", "coupon-welcome10"), booking["charges"].asJsonArray.map { it.asJsonObject["code"].asString })
    }
}
