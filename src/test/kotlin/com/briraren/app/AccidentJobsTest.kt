package com.briraren.app

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.briraren.app.AppHost.logIn
import com.briraren.app.AppHost.openHome
import com.briraren.app.AppHost.shown
import com.briraren.app.AppHost.waitFor
import com.briraren.app.AppHost.waitForScreen
import com.briraren.app.core.manager.AccidentManager
import com.briraren.app.ui.activity.CarConnectionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.camera.ShadowCameraProviderCompanion
import stubs.camera.ShadowImageCapture
import stubs.camera.ShadowProcessCameraProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** During h5-chloe's rental, an accident is declared from the app's link: pictures of the car's four faces, the damage, what happened. */
@Config(shadows = [ShadowCameraProviderCompanion::class, ShadowProcessCameraProvider::class, ShadowImageCapture::class])
class AccidentJobsTest : JobTest() {
    @Test
    fun anAccidentIsDeclaredWithPicturesDuringTheRental() {
        shadowOf(AppHost.app).grantPermissions(android.Manifest.permission.CAMERA)
        logIn(openHome(), "h5-chloe@example.com", "Secret789!")
        val home = openLink("/declare-accident")
        waitForScreen(home, "AccidentRouterFragment")
        shown<View>(home, R.id.assistance_no_button).performClick()
        shown<View>(home, R.id.thirdparty_no_button).performClick()
        shown<View>(home, R.id.continue_button).performClick()
        waitForScreen(home, "AccidentFragment")
        // Each step goes on only once it is done: the four pictures, a damage chosen, what happened told.
        assertFalse(shown<View>(home, R.id.step_button).isEnabled)
        shown<View>(home, R.id.take_picture_chip).performClick()
        for (face in listOf("front", "left", "rear", "right")) {
            waitForScreen(home, "AccidentTakePictureFragment")
            // The shutter works once the camera is bound; a tap before that takes nothing.
            var tapped = 0L
            waitFor {
                home.filesDir.listFiles()!!.firstOrNull { it.name.endsWith("face_$face.jpg") }
                    ?: null.also { if (System.currentTimeMillis() - tapped > 1000) { tapped = System.currentTimeMillis(); shown<View>(home, R.id.take_picture_fab).performClick() } }
            }
        }
        waitForScreen(home, "AccidentFragment")
        assertTrue(shown<View>(home, R.id.step_button).isEnabled)
        shown<View>(home, R.id.step_button).performClick()
        assertFalse(shown<View>(home, R.id.step_button).isEnabled)
        clickText(home, home.getString(AccidentManager.AccidentCause.BODYWORK.labelResource))
        assertTrue(shown<View>(home, R.id.step_button).isEnabled)
        shown<View>(home, R.id.step_button).performClick()
        shown<TextView>(home, R.id.explanation_edittext).text = "   "
        assertFalse(shown<View>(home, R.id.step_button).isEnabled)
        shown<TextView>(home, R.id.explanation_edittext).text = "Scraped a pillar while parking"
        assertTrue(shown<View>(home, R.id.step_button).isEnabled)
        shown<View>(home, R.id.step_button).performClick()
        // The report is sent, then its pictures are uploaded under the ids the backend answered.
        waitForScreen(home, "AccidentFinishedFragment", 40)
        assertEquals(4, Regex("\"uploaded_at\"").findAll(backend("h5-chloe@example.com", "images")).count())
        // The car's damages now hold the four pictures, reported by the driver.
        waitFor { backend("h5-chloe@example.com", "bookings/current").takeIf { Regex("\"is_reported_by_user\":true").findAll(it.substringBefore("\"future\"")).count() == 4 } }
    }

    /** A link of the app opened from outside (a message, a web page), taken by the main activity's link filter (manifest). */
    private fun openLink(path: String): CarConnectionActivity {
        val main = ComponentName(AppHost.app, CarConnectionActivity::class.java)
        val filter = shadowOf(AppHost.app.packageManager).getIntentFiltersForActivity(main).first { it.countDataSchemes() > 0 }
        val link = Uri.parse("${filter.getDataScheme(0)}://${filter.getDataAuthority(0).host}$path")
        return Robolectric.buildActivity(CarConnectionActivity::class.java, Intent(Intent.ACTION_VIEW, link).setComponent(main)).setup().visible().get()
    }

    /** Clicks the shown view that bears this text. */
    private fun clickText(home: CarConnectionActivity, text: String) {
        fun find(v: View): View? = if (v.isShown && v is TextView && v.text.toString() == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        waitFor { find(home.window.decorView) }.performClick()
    }
}
