package com.briraren.app

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import com.briraren.app.AppHost.app
import com.briraren.app.AppHost.current
import com.briraren.app.AppHost.openHome
import com.briraren.app.AppHost.shown
import com.briraren.app.AppHost.waitFor
import com.briraren.app.AppHost.waitForScreen
import com.briraren.app.core.manager.AsyncBookingSender
import com.briraren.app.core.model.InspectionRequest
import com.briraren.app.core.model.Stage
import com.briraren.app.core.service.LoggedOutInspectionWorker
import com.briraren.app.ui.activity.CarConnectionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.camera.ShadowCameraProviderCompanion
import stubs.camera.ShadowImageCapture
import stubs.camera.ShadowProcessCameraProvider
import stubs.carbox.OtaCarBox
import java.util.UUID

/**
 * At pick-up (deposit held, key in the phone), the first unlock asks for the car's check-in: h8-cara photographs
 * a damage, places it on the car, and the report goes to the backend with its picture, which starts the rental.
 */
@Config(shadows = [ShadowCameraProviderCompanion::class, ShadowProcessCameraProvider::class, ShadowImageCapture::class])
class CheckInJobsTest : JobTest() {
    @Test
    fun aDamageFoundAtPickUpIsReportedWithItsPicture() {
        realPhone()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        OtaCarBox(app, "box-funnel-cdg", "AA:BB:CC:00:08:01").advertise()
        val home = openKeyScreen("h8-cara@example.com")
        downloadAndConnect(home)
        tap(home, R.id.unlock_button)
        waitForScreen(home, "DamagesCheckinFragment")
        tap(home, R.id.continue_button)
        waitForScreen(home, "DamagesListFragment")
        tap(home, R.id.add_damage_button)
        waitForScreen(home, "DamageTakePictureFragment")
        // The shutter works once the camera is bound; a tap before that takes nothing.
        var tapped = 0L
        waitFor {
            current(home)?.takeIf { it.javaClass.simpleName == "DamagesSelectZoneFragment" }
                ?: null.also { if (System.currentTimeMillis() - tapped > 1000) { tapped = System.currentTimeMillis(); tap(home, R.id.take_picture_fab) } }
        }
        tap(home, R.id.front_button)
        waitForScreen(home, "DamagesSelectZoneInsideFragment")
        clickText(home, "Front bumper")
        waitForScreen(home, "DamagesAddedFragment")
        tap(home, R.id.confirm_button)
        // Back on the list, which now holds the damage.
        waitFor { waitForScreen(home, "DamagesListFragment").view?.takeIf { "Front bumper" in AppHost.texts(it) } }
        // The damage just declared can be taken back: its row bears the remove button.
        shown<View>(home, R.id.remove_damage_imageview)
        // Its marker is placed across the front view, where the bumper is, not mirrored off it.
        val cuts = waitFor { shown<RecyclerView>(home, R.id.recycler_view).findViewHolderForAdapterPosition(0)?.itemView as? ViewGroup }
        val marker = waitFor { (0 until cuts.childCount).map { cuts.getChildAt(it) }.firstOrNull { it.tag == "tag_indicator" } }
        val anchors = (marker.layoutParams as ConstraintLayout.LayoutParams).run { listOf(topToTop, bottomToBottom, leftToLeft, rightToRight) }
        assertEquals(List(4) { R.id.front_imageview }, anchors)
        tap(home, R.id.confirm_button)
        waitForScreen(home, "ConfirmInventoryFragment")
        tap(home, R.id.continue_button)
        // The check-in reaches the backend with the damage's picture: the rental starts, the car holds the reported damage.
        val booking = waitFor { backend("h8-cara@example.com", "bookings/current", "Password123!").takeIf { it.contains("\"is_reported_by_user\":true") } }
        assertTrue(booking, booking.contains("\"zone_id\":\"z-front-bumper\""))
        assertTrue(java.net.URL("${AppHost.BACKEND}/__bookings/h8-bk-checkin").readText().contains("\"status\":\"started\""))
        // Then the picture itself is uploaded under the id the backend answered.
        waitFor { backend("h8-cara@example.com", "images", "Password123!").takeIf { it.contains("\"uploaded_at\"") } }
    }

    /** A check-in report queued while logged out: the periodic inspection worker prompts the user to log in. */
    @Test
    fun aReportLeftToSendLoggedOutPromptsToLogIn() {
        openHome()
        GlobalContext.get().getOrCreateScope("userScope", named("User")).get<AsyncBookingSender>()
            .addDamageReport(InspectionRequest("h8-bk-checkin", null, Stage.CHECKIN, null))
        val work = WorkManagerImpl.getInstance(app)
        val config = work.configuration
        val run = LoggedOutInspectionWorker(app, WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(),
            0, 0, config.executor, config.workerCoroutineContext, work.workTaskExecutor, config.workerFactory,
            { _, _, _ -> error("no progress") }, { _, _, _ -> error("no foreground") })).startWork()
        assertEquals(ListenableWorker.Result.success(), waitFor { run.takeIf { it.isDone } }.get())
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(2009719547)
        assertEquals(app.getString(R.string.logged_out_inspection_notification_message), posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
    }

    /** Clicks the shown view that bears this text. */
    private fun clickText(home: CarConnectionActivity, text: String) {
        fun find(v: View): View? = if (v.isShown && v is TextView && v.text.toString() == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        waitFor { find(home.window.decorView) }.performClick()
    }
}
