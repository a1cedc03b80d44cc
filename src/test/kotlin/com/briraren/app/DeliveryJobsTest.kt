package com.briraren.app

import android.view.View
import android.widget.EditText
import com.briraren.app.AppHost.bottomBar
import com.briraren.app.AppHost.logIn
import com.briraren.app.AppHost.openHome
import com.briraren.app.AppHost.shown
import com.briraren.app.AppHost.waitFor
import com.briraren.app.AppHost.waitForScreen
import com.briraren.app.FunnelHost.row
import com.briraren.app.FunnelHost.screenTexts
import com.briraren.app.ui.activity.CarConnectionActivity
import com.briraren.app.ui.view.VirtuoCalendarView
import com.google.android.material.appbar.MaterialToolbar
import java.time.LocalDate
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import stubs.places.ShadowPlaces

/** J9: the car delivered to an address found through the Places stand-in. */
@Config(shadows = [ShadowPlaces::class])
class DeliveryJobsTest : JobTest() {
    /** Home tab → search: the address typed and picked among the predictions, then the two days on the calendar. */
    private fun searchAddress(home: CarConnectionActivity, typed: String, picked: String, fromDay: Long, toDay: Long) {
        val bar = bottomBar(home)
        bar.selectedItemId = bar.menu.getItem(0).itemId
        waitForScreen(home, "QuanoRelFragment")
        shown<View>(home, R.id.bookACar).performClick()
        waitForScreen(home, "SearchLocationFragment")
        shown<EditText>(home, R.id.searchEditText).setText(typed)
        row(home, picked).performClick()
        // The place's details come back from the Places service before the address is the search's.
        waitFor { searchManager().searchLocation }
        shown<MaterialToolbar>(home, R.id.mat_toolbar).menu.performIdentifierAction(R.id.bottom_bar_done, 0)
        waitForScreen(home, "CalendarRevampFragment")
        val calendar = shown<VirtuoCalendarView>(home, R.id.calendar)
        listOf(fromDay, toDay).forEach { calendar.calendarState.uiState.value = calendar.calendarState.selectDate(LocalDate.now().plusDays(it)) }
        waitFor { shown<View>(home, R.id.cta).takeIf { it.isEnabled } }.performClick()
    }

    private fun searchManager() = org.koin.core.context.GlobalContext.get().getOrCreateScope("environmentScope", org.koin.core.qualifier.named("Environment"))
        .get<com.briraren.app.core.manager.SearchManager>()

    /** The clickable view holding the shown text. */
    private fun tapText(home: CarConnectionActivity, text: String) {
        fun find(v: View): View? = when {
            !v.isShown -> null
            v is android.widget.TextView && v.text.toString() == text -> v
            v is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        var v: View? = waitFor { find(home.window.decorView) }
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
    }

    @Test
    fun carDeliveredToATypedAddress() {
        val home = openHome()
        logIn(home)
        searchAddress(home, "12 rue de rivoli", "12 Rue de Rivoli", 24, 27)
        waitForScreen(home, "ChooseLocationFragment")
        println("H9 choose: " + screenTexts(home))
        tapText(home, home.getString(R.string.chooseloc_space_deliv_item_title_c))
        waitForScreen(home, "ConfirmDeliveryMapFragment")
        println("H9 confirm: " + screenTexts(home))
        assertTrue(screenTexts(home).containsAll(listOf("12, Rue de Rivoli", "Paris, 75004")))
        waitFor { shown<View>(home, R.id.confirm).takeIf { it.isEnabled } }.performClick()
        waitForScreen(home, "CarResultsWithHeaderFragment")
        println("H9 results: " + screenTexts(home))
        row(home, "Toyota Corolla Hybrid").performClick()
        waitForScreen(home, "OptionsWithHeaderFragment")
        println("H9 options: " + screenTexts(home))
        shown<View>(home, R.id.confirmBooking).performClick()
        waitForScreen(home, "InsurancesWithHeaderFragment")
        println("H9 ins: " + screenTexts(home))
    }
}
