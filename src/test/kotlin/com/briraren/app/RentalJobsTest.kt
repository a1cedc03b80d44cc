package com.briraren.app

import android.app.Notification
import android.app.NotificationManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Data
import androidx.work.WorkInfo
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import com.briraren.app.AppHost.logIn
import com.briraren.app.AppHost.openHome
import com.briraren.app.AppHost.shown
import com.briraren.app.AppHost.waitFor
import com.briraren.app.AppHost.waitForScreen
import com.briraren.app.FunnelHost.row
import com.briraren.app.core.service.BookingAndUserRefreshWorker
import com.briraren.app.core.service.BookingNotificationUpdateWorker
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.screens.velrivo.VelriVoPresenter
import com.google.android.gms.maps.model.LatLng
import org.joda.time.DateTimeUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The jobs of a rental under way (h5-chloe's electric car, started, at Paris Montparnasse; h4-june's return reminder). */
class RentalJobsTest : JobTest() {
    /** From the rental's detail, the map of chargers around the station, filtered to fast chargers, then around an address searched. */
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

    /** A started rental's reminder: log-in schedules the booking-notification worker, which posts the fuel to return near the end. */
    @Test
    fun theStartedRentalsReturnReminderIsPosted() {
        logIn(openHome(), "h4-june@example.com", "Password123!")
        val work = WorkManagerImpl.getInstance(AppHost.app)
        val scheduled = work.getWorkInfosForUniqueWork("booking_refresh_worker").get().single()
        // WorkManager's clock is the host's, so the test runs the worker as WorkManager does, an hour and a half on:
        // h4-june's rental (ending in three hours) is then within two hours of its end.
        DateTimeUtils.setCurrentMillisOffset(90 * 60_000L)
        try {
            val config = work.configuration
            val run = BookingNotificationUpdateWorker(AppHost.app, WorkerParameters(scheduled.id, Data.EMPTY, scheduled.tags, WorkerParameters.RuntimeExtras(),
                0, 0, config.executor, config.workerCoroutineContext, work.workTaskExecutor, config.workerFactory,
                { _, _, _ -> error("no progress") }, { _, _, _ -> error("no foreground") })).startWork()
            waitFor { run.takeIf { it.isDone } }
            val posted = shadowOf(AppHost.app.getSystemService(NotificationManager::class.java)).getNotification(258)
            // The Corolla Hybrid's 43 l tank, full at the start.
            assertTrue(posted.extras.getCharSequence(Notification.EXTRA_TEXT)!!.endsWith("with at least 43"))
        } finally {
            DateTimeUtils.setCurrentMillisSystem()
        }
    }

    /** The app's 30-second refresh of the bookings and the user, once queued, leaves the reminder's schedule in place. */
    @Test
    fun theReturnReminderStaysScheduledWhileTheAppRefreshes() {
        logIn(openHome(), "h4-june@example.com", "Password123!")
        val work = WorkManagerImpl.getInstance(AppHost.app)
        // A request's worker class is one of its tags.
        waitFor(60) { work.getWorkInfosByTag(BookingAndUserRefreshWorker::class.java.name).get().takeIf { it.isNotEmpty() } }
        assertEquals(listOf(WorkInfo.State.ENQUEUED), work.getWorkInfosByTag(BookingNotificationUpdateWorker::class.java.name).get().map { it.state })
    }
}

/** Bookings tab → the current booking's detail. */
internal fun openCurrentBooking(home: com.briraren.app.ui.activity.CarConnectionActivity) {
    AppHost.tab(home, 1)
    shown<View>(home, R.id.seeDetailsCta).performClick()
    waitForScreen(home, "BookingDetailFragment")
}
