package com.briraren.app

import android.view.View
import android.view.ViewGroup
import com.briraren.app.AppHost.logIn
import com.briraren.app.AppHost.openHome
import com.briraren.app.AppHost.shown
import com.briraren.app.AppHost.tab
import com.briraren.app.AppHost.waitFor
import com.briraren.app.AppHost.waitForScreen
import com.briraren.app.ui.activity.CarConnectionActivity
import com.briraren.app.ui.view.PopinEditText
import com.briraren.app.FunnelHost.bookings
import com.briraren.app.FunnelHost.logInDana
import com.briraren.app.FunnelHost.screenTexts
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.net.HttpURLConnection
import java.net.URL

/** A voucher (gift) code becomes a booking; new rental terms accepted on the way. */
class VoucherJobsTest : JobTest() {
    /** Bookings tab → add a voucher → its code, confirmed. */
    private fun enterVoucher(home: CarConnectionActivity, code: String) {
        tab(home, 1)
        waitForScreen(home, "BookingsFragment")
        shown<View>(home, R.id.addAVoucher).performClick()
        waitForScreen(home, "AddVoucherFragment")
        shown<PopinEditText>(home, R.id.voucherEditText).setText(code)
        waitFor { shown<View>(home, R.id.confirm_button).takeIf { it.isEnabled } }.performClick()
    }

    @Test
    fun aVoucherBecomesABooking() {
        val home = openHome()
        logInDana(home)
        enterVoucher(home, "FUNNEL-GIFT")
        waitForScreen(home, "VoucherConfirmationFragment")
        assertTrue(screenTexts(home).contains("Paris Gare de Lyon"))
        shown<View>(home, R.id.cta_button).performClick()
        waitForScreen(home, "MakeBookingContainerFragment")
        // The deposit card: Dana's saved card.
        shown<ViewGroup>(home, R.id.cardList).getChildAt(0).performClick()
        waitForScreen(home, "BookingsFragment")
        // The voucher is burnt into a confirmed booking of its car, place and dates, paid by the voucher.
        val booking = bookings("upcoming").single().asJsonObject
        assertEquals(listOf("confirmed", "suv_hybrid", "loc-paris-gare-de-lyon", "card_visa_4242_1230_funnel"),
            listOf(booking["status"], booking["vehicle_code"], booking["location_id"], booking["creditcard"].asJsonObject["id"]).map { it.asString })
        assertTrue(booking["from_voucher"].asBoolean)
        assertEquals(0, booking["total"].asInt)
    }

    /** Lou accepted older rental terms (seed), so the voucher flow asks for the current ones, which the backend records. */
    @Test
    fun j38PendingRentalTermsAreAcceptedInTheVoucherFlow() {
        val home = openHome()
        logIn(home, "terms.lou@example.com", "Terms789!")
        enterVoucher(home, "TERMS-GIFT")
        val terms = waitForScreen(home, "TermsAndConditionsFragment")
        waitFor { terms.view?.findViewById<View>(R.id.confirm_button)?.takeIf { it.isShown } }.performClick()
        // Accepted, the terms let the voucher go on: it becomes a booking with no second confirm.
        waitForScreen(home, "BookingsFragment")
        val auth = (URL("${AppHost.BACKEND}/auth").openConnection() as HttpURLConnection).apply {
            requestMethod = "POST"; doOutput = true; setRequestProperty("Content-Type", "application/json")
            outputStream.write("""{"login":"terms.lou@example.com","password":"Terms789!"}""".toByteArray())
        }
        val lou = JsonParser.parseString(auth.inputStream.reader().readText()).asJsonObject
        val term = lou["user"].asJsonObject["rental_term"].asJsonObject
        assertEquals(listOf(true, 3, 1), listOf(term["accepted"].asBoolean, term["version"].asInt, lou["bookings"].asJsonObject["future"].asJsonArray.size()))
    }
}
