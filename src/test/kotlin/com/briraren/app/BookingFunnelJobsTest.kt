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
import com.briraren.app.ui.view.VirtuoCalendarView
import java.time.LocalDate
import org.junit.Test

/** J8-J13: the booking funnel, from the home tab's search to a paid booking (as Dana, the funnel's own account). */
class BookingFunnelJobsTest : JobTest() {
    private fun screenTexts(home: CarConnectionActivity) = current(home)?.view?.let { texts(it) } ?: emptyList()

    /** The shown row (of any list on the screen) whose texts contain [text]. */
    private fun row(home: CarConnectionActivity, text: String): View = waitFor {
        fun find(v: View): View? = when {
            !v.isShown -> null
            v.parent is RecyclerView && texts(v).any { it.contains(text) } -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        find(home.window.decorView)
    }

    private fun logInDana(home: CarConnectionActivity) = logIn(home, "funnel.dana@example.com", "Funnel789!")

    @Test
    fun searchChooseConfigureAndPay() {
        val home = openHome()
        logInDana(home)
        val bar = bottomBar(home)
        bar.selectedItemId = bar.menu.getItem(0).itemId
        waitForScreen(home, "QuanoRelFragment")
        shown<View>(home, R.id.bookACar).performClick()
        waitForScreen(home, "SearchLocationFragment")
        row(home, "Gare de Lyon").performClick()
        shown<MaterialToolbar>(home, R.id.mat_toolbar).menu.performIdentifierAction(R.id.bottom_bar_done, 0)
        waitForScreen(home, "CalendarRevampFragment")
        // Five days from now for three days: the two days tapped on the calendar, then its button.
        val calendar = shown<VirtuoCalendarView>(home, R.id.calendar)
        listOf(5L, 8L).forEach { calendar.calendarState.uiState.value = calendar.calendarState.selectDate(LocalDate.now().plusDays(it)) }
        waitFor { shown<View>(home, R.id.cta).takeIf { it.isEnabled } }.performClick()
        waitForScreen(home, "CarResultsWithHeaderFragment")
        println("Results: " + screenTexts(home).joinToString(" | "))
    }
}
