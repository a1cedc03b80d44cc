package com.briraren.app

import android.view.View
import android.view.ViewGroup
import com.briraren.app.AppHost.openHome
import com.briraren.app.AppHost.shown
import com.briraren.app.AppHost.tab
import com.briraren.app.AppHost.waitFor
import com.briraren.app.AppHost.waitForScreen
import com.briraren.app.ui.view.PopinEditText
import com.briraren.app.FunnelHost.bookings
import com.briraren.app.FunnelHost.logInDana
import com.briraren.app.FunnelHost.screenTexts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** J13: a voucher (gift) code becomes a booking. */
class VoucherJobsTest : JobTest() {
    @Test
    fun aVoucherBecomesABooking() {
        val home = openHome()
        logInDana(home)
        tab(home, 1)
        waitForScreen(home, "BookingsFragment")
        shown<View>(home, R.id.addAVoucher).performClick()
        waitForScreen(home, "AddVoucherFragment")
        shown<PopinEditText>(home, R.id.voucherEditText).setText("FUNNEL-GIFT")
        waitFor { shown<View>(home, R.id.confirm_button).takeIf { it.isEnabled } }.performClick()
        waitForScreen(home, "VoucherConfirmationFragment")
        assertTrue(screenTexts(home).contains("Paris Gare de Lyon"))
        shown<View>(home, R.id.cta_button).performClick()
        waitForScreen(home, "MakeBookingContainerFragment")
        // The deposit card: Dana's saved card.
        shown<ViewGroup>(home, R.id.cardList).getChildAt(0).performClick()
        waitForScreen(home, "BookingsFragment")
        // The voucher is burnt into a confirmed booking of its car, place and dates, paid by the voucher.
        val booking = bookings("upcoming").single().asJsonObject
        assertEquals(listOf("confirmed", "suv-hybrid", "loc-paris-gare-de-lyon", "card_visa_4242_1230_funnel"),
            listOf(booking["status"], booking["vehicle_code"], booking["location_id"], booking["creditcard"].asJsonObject["id"]).map { it.asString })
        assertTrue(booking["from_voucher"].asBoolean)
        assertEquals(0, booking["total"].asInt)
    }
}
