package com.briraren.app

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.briraren.app.AppHost.logIn
import com.briraren.app.AppHost.openHome
import com.briraren.app.AppHost.shown
import com.briraren.app.AppHost.tab
import com.briraren.app.AppHost.waitFor
import com.briraren.app.AppHost.waitForScreen
import com.briraren.app.FunnelHost.row
import com.briraren.app.FunnelHost.screenTexts
import com.briraren.app.ui.activity.CarConnectionActivity
import com.briraren.app.ui.view.PopinEditText
import com.briraren.app.ui.view.VirtuoCalendarView
import com.google.android.material.appbar.MaterialToolbar
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The car delivered and collected at an address found through the Places and geocoder stand-ins (stubs/places). */
class DeliveryJobsTest : JobTest() {
    /** Eve's bookings with that status, as the backend holds them (read with a session of its own). */
    private fun eveBookings(status: String): JsonArray {
        val auth = (URL("${AppHost.BACKEND}/auth").openConnection() as HttpURLConnection).apply {
            requestMethod = "POST"; doOutput = true; setRequestProperty("Content-Type", "application/json")
            outputStream.write("""{"login":"h9-eve@example.com","password":"Deliver789!"}""".toByteArray())
        }
        val cookie = auth.getHeaderField("Set-Cookie").substringBefore(";")
        val list = URL("${AppHost.BACKEND}/bookings?status=$status").openConnection().apply { setRequestProperty("Cookie", cookie) }
        return JsonParser.parseString(list.getInputStream().reader().readText()).asJsonObject["bookinglist"].asJsonArray
    }

    /** The clickable view holding the shown text. */
    private fun tapText(home: CarConnectionActivity, text: String) {
        fun find(v: View): View? = when {
            !v.isShown -> null
            v is TextView && v.text.toString() == text -> v
            v is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        var v: View? = waitFor { find(home.window.decorView) }
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
    }

    private fun completeAddress(home: CarConnectionActivity, number: String, street: String, zip: String) {
        shown<PopinEditText>(home, R.id.streetNumber).setText(number)
        shown<PopinEditText>(home, R.id.streetName).setText(street)
        shown<PopinEditText>(home, R.id.zipCode).setText(zip)
        shown<View>(home, R.id.confirm_button).performClick()
    }

    /** Types [query] in the address search and picks the row showing [place], until the Places service's details make it the search's location. */
    private fun pickPlace(home: CarConnectionActivity, query: String, place: String) {
        val search = org.koin.core.context.GlobalContext.get().getOrCreateScope("environmentScope", org.koin.core.qualifier.named("Environment"))
            .get<com.briraren.app.core.manager.SearchManager>()
        val before = search.searchLocation
        shown<EditText>(home, R.id.searchEditText).setText(query)
        row(home, place).performClick()
        waitFor { search.searchLocation?.takeIf { it !== before } }
    }

    /** Done on the address search, then 24 to 27 days from now on the calendar → the choice of delivery or station. */
    private fun pickDates(home: CarConnectionActivity) {
        shown<MaterialToolbar>(home, R.id.mat_toolbar).menu.performIdentifierAction(R.id.bottom_bar_done, 0)
        waitForScreen(home, "CalendarRevampFragment")
        val calendar = shown<VirtuoCalendarView>(home, R.id.calendar)
        listOf(24L, 27L).forEach { calendar.calendarState.uiState.value = calendar.calendarState.selectDate(LocalDate.now().plusDays(it)) }
        waitFor { shown<View>(home, R.id.cta).takeIf { it.isEnabled } }.performClick()
        waitForScreen(home, "ChooseLocationFragment")
    }

    @Test
    fun carDeliveredAtACompletedAddress() {
        val home = openHome()
        // Eve: no unpaid invoice and a card that pays (Bob's unpaid invoice stops any booking).
        logIn(home, "h9-eve@example.com", "Deliver789!")
        tab(home, 0)
        waitForScreen(home, "QuanoRelFragment")
        shown<View>(home, R.id.bookACar).performClick()
        waitForScreen(home, "SearchLocationFragment")
        // An address out of every delivery zone: only stations are offered; back on the search, the next place is taken.
        pickPlace(home, "Place d'Armes", "Versailles")
        pickDates(home)
        val offered = waitFor { screenTexts(home).takeIf { texts -> texts.any { it.contains("Montparnasse") } } }
        assertTrue(offered.none { it == "Paris centre, 120 min" || it == home.getString(R.string.chooseloc_space_deliv_item_title_c) })
        repeat(2) { home.onBackPressed() }
        waitForScreen(home, "SearchLocationFragment")
        // The place typed is found by the Places service; it has no street, so the address must be completed.
        pickPlace(home, "jardin des tuil", "Jardin des Tuileries")
        pickDates(home)
        // In the Paris zone on those dates: delivery is offered beside the stations, with the zone's notice.
        assertTrue(screenTexts(home).contains("Paris centre, 120 min"))
        tapText(home, home.getString(R.string.chooseloc_space_deliv_item_title_c))
        // The pin: the address the geocoder gives at that point, a city with no street.
        waitForScreen(home, "ConfirmDeliveryMapFragment")
        assertEquals("Paris", waitFor { shown<TextView>(home, R.id.deliveryAddressLine2).text.toString().takeIf { it.isNotEmpty() } })
        waitFor { shown<View>(home, R.id.confirm).takeIf { it.isEnabled } }.performClick()
        waitForScreen(home, "CompleteAddressFragment")
        // An address more than 500 m from the pin is refused, and the form stays.
        completeAddress(home, "99", "Rue de Rivoli", "75001")
        waitFor { home.findViewById<com.briraren.app.ui.view.PhoenixMessageBanner?>(R.id.bannerView)?.takeIf { it.isShown }?.text?.toString()
            ?.takeIf { it == home.getString(R.string.complete_address_does_not_match_pin_error) } }
        completeAddress(home, "206", "Rue de Rivoli", "75001")
        // The delivered search at the completed address, then the car, its protection and the payment.
        waitForScreen(home, "CarResultsWithHeaderFragment")
        row(home, "Toyota Corolla Hybrid").performClick()
        waitForScreen(home, "OptionsWithHeaderFragment")
        shown<View>(home, R.id.confirmBooking).performClick()
        waitForScreen(home, "InsurancesWithHeaderFragment")
        row(home, "Plus protection").performClick()
        waitFor { shown<View>(home, R.id.confirmBooking).takeIf { it.isEnabled } }.performClick()
        shown<View>(home, R.id.addProtection).performClick()
        waitForScreen(home, "MakeBookingContainerFragment")
        assertTrue(screenTexts(home).containsAll(listOf("Delivery", "Collection", "€15", "€252", "206, Rue de Rivoli")))
        shown<View>(home, R.id.confirmBooking).performClick()
        waitFor { home.supportFragmentManager.findFragmentByTag("CONFIRMED BOOKING")?.takeIf { it.isResumed } }
        // Paid and delivered at the completed address, at the pin: 3 days at 59, Plus 12/day, tyres 3/day, delivery and collection 15 each.
        val booking = eveBookings("upcoming").single().asJsonObject
        assertEquals("confirmed", booking["status"].asString)
        assertEquals("dz-paris-center", booking["deliveryzone_id"].asString)
        val address = booking["delivery_address"].asJsonObject
        assertEquals(listOf("206", "Rue de Rivoli", "75001", "Paris"), listOf("street_number", "street", "zip_code", "city").map { address[it].asString })
        assertEquals(listOf(48.8635, 2.3275), listOf(address["latitude"].asDouble, address["longitude"].asDouble))
        assertEquals(3 * (5900 + 1200 + 300) + 2 * 1500, booking["total"].asInt)
    }
}
