package com.briraren.app

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.briraren.app.AppHost.current
import com.briraren.app.AppHost.openHome
import com.briraren.app.AppHost.shown
import com.briraren.app.AppHost.tab
import com.briraren.app.AppHost.texts
import com.briraren.app.AppHost.waitFor
import com.briraren.app.AppHost.waitForScreen
import com.briraren.app.ui.activity.CarConnectionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * Managing existing bookings. The seed account h3-dana has three upcoming bookings in Paris:
 * a Peugeot 3008 (bk-h3-cancel), a Corolla with 100 km bought (bk-h3-modify) and a Tesla Model 3 with an additional driver (bk-h3-drivers).
 * For the rules, h3-finn has two Corollas in Milan starting in under two days, the later one with a baby seat
 * (bk-h3-late, bk-h3-seat), a Tesla Model 3 in three weeks (bk-h3-quote) and a booking never confirmed (bk-h3-pending).
 */
class ManageBookingJobsTest : JobTest() {
    /** Opens the booking's additional drivers list, the address book read as the user allows. */
    private fun openDriversList(home: CarConnectionActivity): RecyclerView {
        // The user lets the app read the address book when it asks.
        shadowOf(AppHost.app).grantPermissions(android.Manifest.permission.READ_CONTACTS)
        (inList<View>(home, R.id.bookingItems, R.id.additionalDriversRecyclerView).parent as View).findViewById<View>(R.id.callToAction)!!.performClick()
        val drivers = waitForScreen(home, "AdditionalDriversFragment").requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        // Android runs the address-book service that the screen starts.
        val contacts = waitFor { shadowOf(AppHost.app).nextStartedService }
        org.robolectric.Robolectric.buildIntentService(com.briraren.app.core.service.ContactsService::class.java, contacts).create().startCommand(0, 1)
        return drivers
    }

    /** Logs in (Dana unless told), opens the BOOKINGS tab and the booking whose row names [car]. */
    private fun openBooking(car: String, email: String = "h3-dana@example.com"): CarConnectionActivity {
        val home = openHome()
        AppHost.logIn(home, email, "Secret789!")
        tab(home, 1)
        openRow(home, car)
        return home
    }

    /** On the bookings list, opens the booking whose row names [car]. */
    private fun openRow(home: CarConnectionActivity, car: String) {
        val list = waitForScreen(home, "BookingsFragment").requireView().findViewById<RecyclerView>(R.id.bookings)!!
        var position = 0
        waitFor {
            (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { r -> texts(r).any { it.contains(car) } }
                ?: null.also { list.scrollToPosition(position++ % maxOf(1, list.adapter?.itemCount ?: 1)) }
        }.performClick()
        waitForScreen(home, "BookingDetailFragment")
    }

    /** A view of the current screen's list, scrolling the list until its row is laid out. */
    private fun <V : View> inList(home: CarConnectionActivity, listId: Int, id: Int): V {
        var position = 0
        return waitFor {
            val list = current(home)?.view?.findViewById<RecyclerView>(listId) ?: return@waitFor null
            list.findViewById<V>(id)?.takeIf { it.isShown }
                ?: null.also { list.scrollToPosition(position++ % maxOf(1, list.adapter?.itemCount ?: 1)) }
        }
    }

    private fun backend(path: String): String = java.net.URL(AppHost.BACKEND + path).readText()

    @Test
    fun j15MyBookingsListOpensTheDetailAndItsContractPdf() {
        val home = openBooking("Model 3")
        inList<View>(home, R.id.bookingItems, R.id.contracts).performClick()
        val pdf = waitForScreen(home, "PdfViewFragment")
        val container = pdf.requireView().findViewById<ViewGroup>(R.id.container)!!
        waitFor { container.getChildAt(0)?.let { (it as androidx.viewpager.widget.ViewPager).adapter } }
    }

    @Test
    fun j16CancelABookingFromItsDetail() {
        val home = openBooking("3008")
        inList<View>(home, R.id.bookingItems, R.id.cancelBooking).performClick()
        waitForScreen(home, "BookingCancelFragment")
        shown<View>(home, R.id.confirm).performClick()
        waitForScreen(home, "BookingsFragment")
        assertTrue(backend("/__bookings/bk-h3-cancel").contains("\"status\":\"canceled\""))
    }

    @Test
    fun j17AddMileageToABookingAtTheQuotedPrice() {
        val home = openBooking("Corolla")
        inList<View>(home, R.id.bookingItems, R.id.modifyBooking).performClick()
        shown<View>(home, R.id.extend_mileage).performClick()
        waitForScreen(home, "BookingModifyMileageFragment")
        shown<android.widget.SeekBar>(home, R.id.progress_bar).progress = 200
        shown<View>(home, R.id.loader_button).performClick()
        waitForScreen(home, "BookingModifyQuotationFragment")
        // The package of 500 km (100 of them bought) and 200 km more, at the car's 0.20 a km
        assertEquals(AppHost.app.getString(R.string.x_km, 700), shown<TextView>(home, R.id.bookingChangeValue).text.toString())
        val confirm = shown<com.briraren.app.ui.view.PhoenixBottomCTA>(home, R.id.confirm)
        assertEquals("Confirm €40", confirm.text)
        confirm.performClick()
        waitForScreen(home, "BookingModifyConfirmationFragment")
        val state = backend("/__bookings/bk-h3-modify")
        assertTrue(state, state.contains("\"package_distance\":700") && state.contains("\"amount\":4000"))
        // The confirmation leaves on its own, back to the booking's detail.
        waitForScreen(home, "BookingDetailFragment")
    }

    @Test
    fun j17ExtendTheRentalFromTheKeyScreen() {
        // A started rental is modified from its key screen: it now ends the day after tomorrow.
        realPhone()
        val home = openKeyScreen("h4-otis@example.com")
        val actions = shown<ViewGroup>(home, R.id.actions_container)
        waitFor { (0 until actions.childCount).map { actions.getChildAt(it) as TextView }.firstOrNull { it.text == AppHost.app.getString(R.string.key_action_modify) } }.performClick()
        shown<View>(home, R.id.extend_rental).performClick()
        waitForScreen(home, "CalendarRevampFragment")
        val calendar = shown<com.briraren.app.ui.view.VirtuoCalendarView>(home, R.id.calendar)
        calendar.calendarState.uiState.value = calendar.calendarState.selectDate(java.time.LocalDate.now().plusDays(2))
        waitFor { shown<View>(home, R.id.cta).takeIf { it.isEnabled } }.performClick()
        waitForScreen(home, "BookingModifyQuotationFragment")
        shown<View>(home, R.id.confirm).performClick()
        waitForScreen(home, "BookingModifyConfirmationFragment")
        // The days added are charged to the rental's card.
        val state = backend("/__bookings/h4-bk-ota")
        assertTrue(state, state.contains("\"label\":\"Change h4-bk-ota\",\"source\":\"booking\",\"paid\":true"))
        // The confirmation leaves on its own, back to the key screen.
        waitForScreen(home, "KeyFragment")
    }

    @Test
    fun j17AnAirportChosenFromItsStationDetailAsksForTheFlight() {
        val home = openBooking("Corolla")
        // Remote Config's activated config, as its server serves it with the booking modification revamp switched on.
        com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().d.cachedContainerTask = com.google.android.gms.tasks.Tasks.forResult(
            com.google.firebase.remoteconfig.internal.ConfigContainer.a(org.json.JSONObject()
                .put("configs_key", org.json.JSONObject().put("modify_booking_revamp", "true")).put("fetch_time_key", 0L)))
        inList<View>(home, R.id.bookingItems, R.id.modifyBooking).performClick()
        waitForScreen(home, "BookingModificationFragment")
        inList<View>(home, R.id.bookingItems, R.id.changeStation).performClick()
        val list = waitForScreen(home, "SelectParkingFragment").requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        var position = 0
        waitFor {
            (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { r -> texts(r).any { it.contains("Charles de Gaulle") } }
                ?: null.also { list.scrollToPosition(position++ % maxOf(1, list.adapter?.itemCount ?: 1)) }
        }.findViewById<View>(R.id.informations_imagebutton)!!.performClick()
        waitForScreen(home, "FennoVikFragment")
        shown<View>(home, R.id.select_parking_button).performClick()
        // Back on the modification, the airport asks how the customer arrives.
        waitForScreen(home, "AirportAccessRevampMeansFragment")
    }

    @Test
    fun j18AddADriverByHand() {
        val home = openBooking("Model 3")
        val drivers = openDriversList(home)
        waitFor { (0 until drivers.childCount).map { drivers.getChildAt(it) }.firstOrNull { texts(it).contains(AppHost.app.getString(R.string.add_manual_phone)) } }.performClick()
        waitForScreen(home, "AddManualContactFragment")
        shown<TextView>(home, R.id.first_name_edittext).text = "Eve"
        shown<TextView>(home, R.id.name_edittext).text = "Moreau"
        shown<TextView>(home, R.id.phone_number_edittext).text = "0698765432"
        shown<View>(home, R.id.confirm_button).performClick()
        // Back on the list, the new driver is picked; validating adds them to the booking.
        assertTrue(texts(waitForScreen(home, "AdditionalDriversFragment").requireView()).contains("Eve Moreau"))
        shown<View>(home, R.id.validate_button).performClick()
        waitFor { backend("/__bookings/bk-h3-drivers").takeIf { it.contains("\"name\":\"Eve Moreau\"") && it.contains("\"mobile\":\"+33698765432\"") } }
    }

    @Test
    fun j18ANumberSearchedWithItsCountryCodeFillsTheManualFormOnce() {
        val home = openBooking("Model 3")
        val drivers = openDriversList(home)
        // No contact matches the number typed in the search, so the user adds it by hand.
        shown<TextView>(home, R.id.searchEditText).text = "+33698765432"
        waitFor { (0 until drivers.childCount).map { drivers.getChildAt(it) }.firstOrNull { texts(it).contains(AppHost.app.getString(R.string.add_manual_phone)) } }.performClick()
        waitForScreen(home, "AddManualContactFragment")
        // The form shows +33 beside the number, so the number itself starts after the country code.
        assertEquals("698765432", shown<TextView>(home, R.id.phone_number_edittext).text.toString().filter { it.isDigit() })
    }

    @Test
    fun j19PrepareTheRentalFromItsDetail() {
        val home = openBooking("Corolla")
        inList<View>(home, R.id.bookingItems, R.id.howToStartMyRental).performClick()
        val screen = waitForScreen(home, "HowToStartMyRentalFragment").requireView()
        // Where to go: the station and its address, and the car waiting there.
        waitFor { texts(screen).takeIf { it.containsAll(listOf("Paris Gare de Lyon", "193 rue de Bercy 75012 Paris", "Toyota Corolla Hybrid")) } }
        // The next car's tips, from the home tab: a tip opens its detail.
        tab(home, 0)
        shown<View>(home, R.id.detailsButton).performClick()
        val tips = waitForScreen(home, "TravelPreparationFragment").requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        waitFor { tips.getChildAt(0) }.performClick()
        waitForScreen(home, "TravelPreparationDetailFragment")
    }

    @Test
    fun cancellingInsideTheStationsLimitIsLateUnlessAPhysicalExtraBringsItDownTo24HoursAndAPendingBookingIsDropped() {
        val home = openBooking("Corolla", "h3-finn@example.com")
        inList<View>(home, R.id.bookingItems, R.id.cancelBooking).performClick()
        var cancel = waitForScreen(home, "BookingCancelFragment").requireView()
        // About 36 hours ahead, inside the station's 48: a late cancellation, no "free until" warning.
        assertEquals(AppHost.app.getString(R.string.booking_cancellation_beyond_threshold_comment), cancel.findViewById<TextView>(R.id.subtitle)!!.text.toString())
        assertEquals(View.GONE, cancel.findViewById<View>(R.id.warningGroup)!!.visibility)
        shown<View>(home, R.id.confirm).performClick()
        waitForScreen(home, "BookingsFragment")
        assertTrue(backend("/__bookings/bk-h3-late").contains("\"status_description\":\"canceled_late\""))
        // About 46 hours ahead with a baby seat: the limit is 24 hours, so it is still free.
        openRow(home, "Corolla")
        inList<View>(home, R.id.bookingItems, R.id.cancelBooking).performClick()
        cancel = waitForScreen(home, "BookingCancelFragment").requireView()
        assertEquals(AppHost.app.getString(R.string.booking_cancellation_subtitle, 24), cancel.findViewById<TextView>(R.id.subtitle)!!.text.toString())
        assertEquals(View.VISIBLE, cancel.findViewById<View>(R.id.warningGroup)!!.visibility)
        // A booking never confirmed is dropped from the list instead: the backend forgets it.
        tab(home, 0)
        tab(home, 1)
        waitForScreen(home, "BookingsFragment")
        inList<View>(home, R.id.bookings, R.id.deleteCta).performClick()
        waitFor { backend("/__bookings/bk-h3-pending").takeIf { it.contains("\"booking\":null") } }
    }

    @Test
    fun extraMileageIsBoundedByTheQuoteAndPricedPerKmInSteps() {
        val home = openBooking("Model 3", "h3-finn@example.com")
        inList<View>(home, R.id.bookingItems, R.id.modifyBooking).performClick()
        shown<View>(home, R.id.extend_mileage).performClick()
        waitForScreen(home, "BookingModifyMileageFragment")
        val slider = shown<android.widget.SeekBar>(home, R.id.progress_bar)
        val confirm = shown<com.briraren.app.ui.view.PhoenixBottomCTA>(home, R.id.loader_button)
        // At most 700 km a day for two days, less the 500 km the package holds (250 a day); nothing added yet.
        assertEquals(900, slider.max)
        assertFalse(confirm.isEnabled)
        // Above 1,000 km the steps are of 50 km: 237 counts as 200, at 0.25 a km.
        slider.progress = 237
        waitFor { confirm.takeIf { it.isEnabled && it.text == "Confirm €50" } }
        // The slider's label moves after a delay: let it run before the next test's set-up.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
    }
}
