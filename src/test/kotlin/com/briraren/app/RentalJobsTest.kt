package com.briraren.app

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.briraren.app.AppHost.logIn
import com.briraren.app.AppHost.openHome
import com.briraren.app.AppHost.shown
import com.briraren.app.AppHost.waitFor
import com.briraren.app.AppHost.waitForScreen
import com.briraren.app.FunnelHost.row
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.screens.velrivo.VelriVoPresenter
import com.google.android.gms.maps.model.LatLng
import org.junit.Test
import org.robolectric.annotation.Config
import stubs.places.ShadowPlaces
import stubs.places.ShadowPlacesGeocoder

/** The jobs of a rental under way (h5-chloe's electric car, started, at Paris Montparnasse). */
@Config(shadows = [ShadowPlaces::class, ShadowPlacesGeocoder::class])
class RentalJobsTest : JobTest() {
    /** J24: from the rental's detail, the map of chargers around the station, filtered to fast chargers, then around an address searched. */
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
        // The address typed is found by the place service; once picked (the search's loader gone), the map's chargers are looked for around it.
        shown<View>(home, R.id.search).performClick()
        shown<EditText>(home, R.id.searchEditText).setText("Place d'Armes Versailles")
        row(home, "Place d'Armes").performClick()
        waitFor { home.findViewById<View>(R.id.tapInterceptor)?.takeIf { it.visibility == View.GONE } }
        home.onBackPressed()
        val map = (waitForScreen(home, "VelriVoFragment") as BaseFragment).presenter as VelriVoPresenter
        waitFor { map.getCurrentPosition().takeIf { it == LatLng(48.8049, 2.1226) } }
    }
}

/** Bookings tab → the current booking's detail. */
internal fun openCurrentBooking(home: com.briraren.app.ui.activity.CarConnectionActivity) {
    AppHost.tab(home, 1)
    shown<View>(home, R.id.seeDetailsCta).performClick()
    waitForScreen(home, "BookingDetailFragment")
}
