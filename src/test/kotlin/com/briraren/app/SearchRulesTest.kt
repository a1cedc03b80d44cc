/*
 * Drives a logged-in user from the home screen's booking button, through the choice of a place, to
 * the calendar. It then sets date ranges straight into the calendar's state and presses the
 * continue button. A 40-day range must leave the app on the calendar. A one-day range must open
 * the short-rental warning showing that day from 12:00 to 15:00. Each step waits for its screen or
 * view first.
 */
package com.briraren.app

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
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
import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.junit.Test

/** The search's date rules on the calendar: no rental longer than the country allows, a warning for one of 3 hours or less. */
class SearchRulesTest : JobTest() {
    @Test
    fun tooLongIsRefusedAndTooShortIsWarned() {
        val home = openHome()
        logInDana(home)
        tab(home, 0)
        shown<View>(home, R.id.bookACar).performClick()
        row(home, "Gare de Lyon").performClick()
        // The toolbar's done action confirms the chosen place and moves on to the calendar.
        shown<MaterialToolbar>(home, R.id.mat_toolbar).menu.performIdentifierAction(R.id.bottom_bar_done, 0)
        waitForScreen(home, "CalendarRevampFragment")
        val calendar = shown<VirtuoCalendarView>(home, R.id.calendar)
        // Each day offset goes through selectDate, and the result is written back to uiState, so
        // the first offset starts the range and the second ends it.
        fun pick(from: Long, to: Long) = listOf(from, to).forEach { calendar.calendarState.uiState.value = calendar.calendarState.selectDate(LocalDate.now().plusDays(it)) }
        // 40 days: more than France's 30 allowed, so no search starts.
        pick(5, 45)
        // The button is pressed only once it is enabled, so the click is not lost while the
        // selection settles.
        waitFor { shown<View>(home, R.id.cta).takeIf { it.isEnabled } }.performClick()
        // Two seconds of main-looper time let any navigation from the click run, so the check
        // below can show that none happened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals("CalendarRevampFragment", AppHost.current(home)?.javaClass?.simpleName)
        // One day at 12:00 to the end slider's 15:00: 3 hours, so the short-rental warning comes before any search.
        pick(10, 10)
        waitFor { shown<View>(home, R.id.cta).takeIf { it.isEnabled } }.performClick()
        waitForScreen(home, "ShortRentalWarningFragment")
        // The dd MMM pattern matches the warning's wording, with the same ten-day offset as the
        // pick.
        val day = org.joda.time.LocalDate.now().plusDays(10).toString("dd MMM")
        assertTrue(screenTexts(home).contains("$day 12:00 PM - $day 03:00 PM"))
    }
}
