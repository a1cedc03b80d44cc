package com.briraren.app

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.briraren.app.AppHost.current
import com.briraren.app.AppHost.logIn
import com.briraren.app.AppHost.openHome
import com.briraren.app.AppHost.shown
import com.briraren.app.AppHost.tab
import com.briraren.app.AppHost.texts
import com.briraren.app.AppHost.waitFor
import com.briraren.app.AppHost.waitForScreen
import com.briraren.app.ui.activity.CarConnectionActivity
import com.google.android.material.appbar.MaterialToolbar
import com.briraren.app.ui.view.VirtuoCalendarView
import java.time.LocalDate
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.briraren.app.FunnelHost.bookings
import com.briraren.app.FunnelHost.chooseProtection
import com.briraren.app.FunnelHost.logInDana
import com.briraren.app.FunnelHost.row
import com.briraren.app.FunnelHost.screenTexts
import com.briraren.app.FunnelHost.searchFromHome
import org.junit.Test

/** The funnel tests' account (Dana, seeded for them), its log-in and reads of the screens and the backend. */
internal object FunnelHost {
    fun screenTexts(home: CarConnectionActivity) = current(home)?.view?.let { texts(it) } ?: emptyList()

    /** The shown row (of any list on the screen) whose texts contain [text]. */
    fun row(home: CarConnectionActivity, text: String): View = waitFor {
        fun find(v: View): View? = when {
            !v.isShown -> null
            v.parent is RecyclerView && texts(v).any { it.contains(text) } -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        find(home.window.decorView)
    }

    /** Home tab → search: the station among the past bookings' places, then the two days tapped on the calendar → the results. */
    fun searchFromHome(home: CarConnectionActivity, station: String, fromDay: Long, toDay: Long) {
        tab(home, 0)
        waitForScreen(home, "QuanoRelFragment")
        shown<View>(home, R.id.bookACar).performClick()
        waitForScreen(home, "SearchLocationFragment")
        row(home, station).performClick()
        shown<MaterialToolbar>(home, R.id.mat_toolbar).menu.performIdentifierAction(R.id.bottom_bar_done, 0)
        waitForScreen(home, "CalendarRevampFragment")
        val calendar = shown<VirtuoCalendarView>(home, R.id.calendar)
        listOf(fromDay, toDay).forEach { calendar.calendarState.uiState.value = calendar.calendarState.selectDate(LocalDate.now().plusDays(it)) }
        waitFor { shown<View>(home, R.id.cta).takeIf { it.isEnabled } }.performClick()
        waitForScreen(home, "CarResultsWithHeaderFragment")
    }

    /** From the results: the car [car] (null: already chosen) → its options → the protection [name], chosen and confirmed. */
    fun chooseProtection(home: CarConnectionActivity, car: String?, name: String) {
        car?.let { row(home, it).performClick() }
        waitForScreen(home, "OptionsWithHeaderFragment")
        shown<View>(home, R.id.confirmBooking).performClick()
        waitForScreen(home, "InsurancesWithHeaderFragment")
        row(home, name).performClick()
        waitFor { shown<View>(home, R.id.confirmBooking).takeIf { it.isEnabled } }.performClick()
    }

    fun logInDana(home: CarConnectionActivity) = logIn(home, "funnel.dana@example.com", "Funnel789!")

    /** Dana's bookings with that status, as the backend holds them (read with a session of its own). */
    fun bookings(status: String): JsonArray {
        val auth = (URL("${AppHost.BACKEND}/auth").openConnection() as HttpURLConnection).apply {
            requestMethod = "POST"; doOutput = true; setRequestProperty("Content-Type", "application/json")
            outputStream.write("""{"login":"funnel.dana@example.com","password":"Funnel789!"}""".toByteArray())
        }
        val cookie = auth.getHeaderField("Set-Cookie").substringBefore(";")
        val list = URL("${AppHost.BACKEND}/bookings?status=$status").openConnection().apply { setRequestProperty("Cookie", cookie) }
        return JsonParser.parseString(list.getInputStream().reader().readText()).asJsonObject["bookinglist"].asJsonArray
    }
}

/** From the home tab's search to a paid booking, as one path. */
class BookingFunnelJobsTest : JobTest() {
    @Test
    fun searchChooseConfigureAndPay() {
        val home = openHome()
        logInDana(home)
        // 24 days from now for three days.
        searchFromHome(home, "Gare de Lyon", 24, 27)
        // Free at Gare de Lyon over those dates: the compacts and the SUV, priced from their rates.
        assertTrue(screenTexts(home).containsAll(listOf("Toyota Corolla Hybrid", "€59 per day", "(€177 in total)", "Peugeot 3008 Hybrid", "€89 per day")))
        chooseProtection(home, "Toyota Corolla Hybrid", "Plus protection")
        // The tyre cover offered with the Plus protection is added.
        shown<View>(home, R.id.addProtection).performClick()
        waitForScreen(home, "MakeBookingContainerFragment")
        assertTrue(screenTexts(home).containsAll(listOf("€177", "Plus protection", "€36", "Tyre cover", "€9", "•••• **** 4242")))
        shown<View>(home, R.id.confirmBooking).performClick()
        waitFor { home.supportFragmentManager.findFragmentByTag("CONFIRMED BOOKING")?.takeIf { it.isResumed } }
        // The booking is confirmed and paid: 3 days at 59 + Plus protection 12/day + tyre cover 3/day.
        val booking = bookings("upcoming").single { it.asJsonObject["vehicle_code"].asString == "compact_hybrid" }.asJsonObject
        assertEquals("confirmed", booking["status"].asString)
        assertEquals(3 * (5900 + 1200 + 300), booking["total"].asInt)
        assertEquals("card_visa_4242_1230_funnel", booking["creditcard"].asJsonObject["id"].asString)
    }

    /** Remi's €50 of credit pays first and her personal card the rest. */
    @Test
    fun creditPaysFirstAndThePersonalCardTheRest() {
        val home = openHome()
        logIn(home, "h5-remi@example.com", "Secret789!")
        searchFromHome(home, "Gare de Lyon", 30, 32)
        chooseProtection(home, "Toyota Corolla Hybrid", "Plus protection")
        shown<View>(home, R.id.addProtection).performClick()
        waitForScreen(home, "MakeBookingContainerFragment")
        assertTrue(screenTexts(home).contains("•••• **** 4444"))
        shown<View>(home, R.id.confirmBooking).performClick()
        waitFor { home.supportFragmentManager.findFragmentByTag("CONFIRMED BOOKING")?.takeIf { it.isResumed } }
        val booking = JsonParser.parseString(backend("h5-remi@example.com", "bookings?status=upcoming")).asJsonObject["bookinglist"].asJsonArray.single().asJsonObject
        assertEquals(-5000, booking["charges"].asJsonArray.single { it.asJsonObject["code"].asString == "credit" }.asJsonObject["price"].asInt)
        assertEquals(2 * (5900 + 1200 + 300) - 5000, booking["total"].asInt)
        assertEquals("card_visa_4444_1230", booking["creditcard"].asJsonObject["id"].asString)
    }
}
