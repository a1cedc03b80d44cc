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
import com.briraren.app.FunnelHost.row
import com.briraren.app.FunnelHost.searchFromHome
import org.junit.Assert.assertEquals
import org.junit.Test

/** Booking at an airport station, the customer says how they arrive (by plane, with the flight number). */
class AirportJobsTest : JobTest() {
    @Test
    fun flightDetailsGoWithTheBooking() {
        val home = openHome()
        logInDana(home)
        searchFromHome(home, "Charles de Gaulle", 6, 8)
        row(home, "Toyota Corolla Hybrid").performClick()
        waitForScreen(home, "AirportAccessRevampMeansFragment")
        shown<View>(home, R.id.byPlane).performClick()
        waitForScreen(home, "AirportAccessRevampFlightFragment")
        shown<View>(home, R.id.flightNumber).performClick()
        waitForScreen(home, "AirportAccessRevampFlightNumberFragment")
        shown<TextView>(home, R.id.flightNumberEdittext).text = "AF 1234"
        waitFor { shown<View>(home, R.id.cta).takeIf { it.isEnabled } }.performClick()
        // A flight number alone needs no look-up: the booking flow goes on to the options, at the airport.
        waitForScreen(home, "OptionsWithHeaderFragment")
        chooseProtection(home, null, "Plus protection")
        shown<View>(home, R.id.addProtection).performClick()
        waitForScreen(home, "MakeBookingContainerFragment")
        shown<View>(home, R.id.confirmBooking).performClick()
        waitFor { home.supportFragmentManager.findFragmentByTag("CONFIRMED BOOKING")?.takeIf { it.isResumed } }
        // Paid at the airport, with the flight it meets.
        val booking = bookings("upcoming").single().asJsonObject
        assertEquals(listOf("confirmed", "loc-paris-cdg"), listOf(booking["status"].asString, booking["location_id"].asString))
        assertEquals("AF 1234", booking["flight_informations"].asJsonObject["flight_number"].asString)
    }
}
