/*
 * Runs Dana's booking funnel for a two-day rental with the free Basic protection and a promo code,
 * then checks both the screen's prices and the booking the backend stored. The FunnelHost helpers
 * log in, search and choose the protection. This test then refuses the tyre cover, applies the
 * code and confirms.
 */
package com.briraren.app

import android.view.View
import android.widget.TextView
import com.briraren.app.AppHost.openHome
import com.briraren.app.AppHost.shown
import com.briraren.app.AppHost.waitFor
import com.briraren.app.AppHost.waitForScreen
import com.briraren.app.FunnelHost.bookings
import com.briraren.app.FunnelHost.chooseProtection
import com.briraren.app.FunnelHost.logInDana
import com.briraren.app.FunnelHost.screenTexts
import com.briraren.app.FunnelHost.searchFromHome
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The funnel's price rules: the mandatory protection free and without tyre cover, a promo code's discount on the rental. */
class FunnelRulesTest : JobTest() {
    @Test
    fun theFreeProtectionWithoutTyreCoverAndAPromoCode() {
        val home = openHome()
        logInDana(home)
        // Days 5 to 7 from now give two rental days, at 5900 cents each.
        searchFromHome(home, "Gare de Lyon", 5, 7)
        // The mandatory Basic protection costs nothing; its tyre cover is refused.
        chooseProtection(home, "Toyota Corolla Hybrid", "Basic protection")
        shown<View>(home, R.id.refuse).performClick()
        waitForScreen(home, "MakeBookingContainerFragment")
        // Only the rental is charged here: 2 × €59 = €118.
        assertTrue(screenTexts(home).contains("€118"))
        // The promo code takes 10 % off the rental.
        shown<View>(home, R.id.addPromoCode).performClick()
        waitForScreen(home, "AddPromoCodeFragment")
        shown<TextView>(home, R.id.promo_code_edittext).text = "WELCOME10"
        // Clicks the confirm button only once it has become enabled.
        waitFor { shown<View>(home, R.id.confirm_button).takeIf { it.isEnabled } }.performClick()
        waitForScreen(home, "MakeBookingContainerFragment")
        // The discount is 10 % of 11800 cents, which is 1180, shown as -€11.80.
        assertTrue(screenTexts(home).containsAll(listOf("Promo code WELCOME10", "-€11.80")))
        shown<View>(home, R.id.confirmBooking).performClick()
        // Waits for the confirmation screen to resume before reading the backend.
        waitFor { home.supportFragmentManager.findFragmentByTag("CONFIRMED BOOKING")?.takeIf { it.isResumed } }
        // single() fails unless the backend holds exactly one upcoming booking for Dana.
        val booking = bookings("upcoming").single().asJsonObject
        // 11800 − 1180 = 10620 cents.
        assertEquals(2 * 5900 - 2 * 5900 / 10, booking["total"].asInt)
        // The list is compared in order; no tyre-cover charge may appear.
        assertEquals(listOf("day", "default-mileage", "insurance", "coupon-welcome10"), booking["charges"].asJsonArray.map { it.asJsonObject["code"].asString })
    }
}
