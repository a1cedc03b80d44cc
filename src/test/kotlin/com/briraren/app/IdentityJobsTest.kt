package com.briraren.app

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.briraren.app.AppHost.bottomBar
import com.briraren.app.AppHost.logIn
import com.briraren.app.AppHost.openHome
import com.briraren.app.AppHost.shown
import com.briraren.app.AppHost.waitFor
import com.briraren.app.AppHost.waitForScreen
import com.briraren.app.ui.activity.CarConnectionActivity
import org.junit.Assert.assertEquals
import com.google.mlkit.common.internal.MlKitInitProvider
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.camera.ShadowCameraProviderCompanion
import stubs.camera.ShadowImageCapture
import stubs.camera.ShadowProcessCameraProvider
import java.util.Locale

/** J6: h11-nina, not yet validated, starts the documents from the home screen: licence and ID photographed and checked, then the selfie. */
@Config(shadows = [ShadowCameraProviderCompanion::class, ShadowProcessCameraProvider::class, ShadowImageCapture::class])
class IdentityJobsTest : JobTest() {
    private val NINA = "h11-nina@example.com"

    @Test
    fun theLicenceAndIdArePhotographedThenTheSelfieWantsAFace() {
        shadowOf(AppHost.app).grantPermissions(android.Manifest.permission.CAMERA)
        // Android creates the manifest's providers at start; Robolectric on first use: ML Kit's sets up its context.
        Robolectric.setupContentProvider(MlKitInitProvider::class.java, "com.virtuo.customer.mlkitinitprovider")
        val home = openHome()
        logIn(home, NINA, "Secret789!")
        bottomBar(home).let { it.selectedItemId = it.menu.getItem(0).itemId }
        shown<View>(home, R.id.heroActionChip).performClick()
        // The licence: its country, a paper one (a plastic card would stand for the ID too), both sides.
        waitForScreen(home, "FenvaTorFragment")
        shown<View>(home, R.id.document_country_button).performClick()
        waitForScreen(home, "SelectIdCountryFragment")
        pickCountry(home, "GB")
        waitForScreen(home, "FenvaTorFragment")
        shown<View>(home, R.id.paper_document_button).performClick()
        shown<View>(home, R.id.confirm_button).performClick()
        photograph(home, "DRIVING_LICENSE_front.jpg")
        photograph(home, "DRIVING_LICENSE_back.jpg")
        // The ID card of the user's country, both sides.
        waitForScreen(home, "ZallaRaFragment")
        shown<View>(home, R.id.id_button).performClick()
        shown<View>(home, R.id.confirm_button).performClick()
        photograph(home, "ID_CARD_front.jpg")
        photograph(home, "ID_CARD_back.jpg")
        waitForScreen(home, "SelfieTakePictureFragment")
        // The four pictures reached the backend as soon as each was checked.
        waitFor { backend(NINA, "images").takeIf { Regex("\"uploaded_at\"").findAll(it).count() == 4 } }
    }

    /** Takes the picture (the shutter works once the camera is bound) and confirms it on the check screen. */
    private fun photograph(home: CarConnectionActivity, file: String) {
        waitForScreen(home, "IdentityTakePictureFragment")
        var tapped = 0L
        waitFor {
            home.filesDir.listFiles()!!.firstOrNull { it.name == file }
                ?: null.also { if (System.currentTimeMillis() - tapped > 1000) { tapped = System.currentTimeMillis(); shown<View>(home, R.id.take_picture_fab).performClick() } }
        }
        waitForScreen(home, "IdentityCheckPictureFragment")
        shown<View>(home, R.id.confirm_button).performClick()
    }

    /** Taps the row of this country in the country list. */
    private fun pickCountry(home: CarConnectionActivity, code: String) {
        val list = shown<RecyclerView>(home, R.id.recycler_view)
        val name = Locale("", code).displayCountry
        waitFor { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { AppHost.texts(it).contains(name) } }.performClick()
    }
}
