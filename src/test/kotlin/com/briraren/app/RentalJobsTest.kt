package com.briraren.app

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.briraren.app.AppHost.logIn
import com.briraren.app.AppHost.openHome
import com.briraren.app.AppHost.shown
import com.briraren.app.AppHost.waitFor
import com.briraren.app.AppHost.waitForScreen
import org.junit.Test

/** The jobs of a rental under way (h5-chloe's electric car, started, at Paris Montparnasse). */
class RentalJobsTest : JobTest() {
    /** J24: from the rental's detail, the map of chargers around the station, filtered to fast chargers. */
    @Test
    fun theChargersAroundTheStationAreFoundForTheElectricCar() {
        val home = openHome()
        logIn(home, "h5-chloe@example.com", "Secret789!")
        openCurrentBooking(home)
        val items = shown<RecyclerView>(home, R.id.bookingItems)
        items.scrollToPosition(items.adapter!!.itemCount - 1)
        shown<View>(home, R.id.callToAction).performClick()
        waitForScreen(home, "VelriVoFragment")
        shown<View>(home, R.id.fastChargerChoice).performClick()
        // One fast charging point lies within reach of the station (Bercy).
        waitFor { shown<TextView>(home, R.id.numberOfCharger).text.toString().takeIf { it == "1" } }
    }
}

/** Bookings tab → the current booking's detail. */
internal fun openCurrentBooking(home: com.briraren.app.ui.activity.CarConnectionActivity) {
    AppHost.tab(home, 1)
    shown<View>(home, R.id.seeDetailsCta).performClick()
    waitForScreen(home, "BookingDetailFragment")
}
