package com.briraren.app

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.briraren.app.AppHost.bottomBar
import com.briraren.app.AppHost.current
import com.briraren.app.AppHost.logIn
import com.briraren.app.AppHost.openHome
import com.briraren.app.AppHost.texts
import com.briraren.app.AppHost.waitFor
import com.briraren.app.AppHost.waitForScreen
import com.briraren.app.ui.activity.CarConnectionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * J15-J19: managing existing bookings. The seed account h3-dana has three upcoming bookings in Paris:
 * a Peugeot 3008 (bk-h3-cancel), a Corolla (bk-h3-modify) and an electric sedan with an additional driver (bk-h3-drivers).
 */
class ManageBookingJobsTest : JobTest() {
    private fun debugExits() {
        val prev = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { t, e -> e.printStackTrace(System.out); prev?.uncaughtException(t, e) }
    }

    /** Logs in as Dana, opens the BOOKINGS tab and the booking whose row names [car]. */
    private fun openBooking(car: String): CarConnectionActivity {
        val home = openHome()
        debugExits()
        logIn(home, "h3-dana@example.com", "Secret789!")
        val bar = bottomBar(home)
        bar.selectedItemId = bar.menu.getItem(1).itemId
        val list = waitForScreen(home, "BookingsFragment").requireView().findViewById<RecyclerView>(R.id.bookings)!!
        val row = waitFor { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { r -> texts(r).any { it.contains(car) } } }
        row.performClick()
        waitForScreen(home, "BookingDetailFragment")
        return home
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
        val home = openBooking("3008")
        inList<View>(home, R.id.bookingItems, R.id.contracts).performClick()
        val pdf = waitForScreen(home, "PdfViewFragment")
        val container = pdf.requireView().findViewById<ViewGroup>(R.id.container)!!
        waitFor { container.getChildAt(0)?.let { (it as androidx.viewpager.widget.ViewPager).adapter } }
    }
}
