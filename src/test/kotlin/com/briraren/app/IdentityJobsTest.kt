package com.briraren.app

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.briraren.app.AppHost.logIn
import com.briraren.app.AppHost.openHome
import com.briraren.app.AppHost.shown
import com.briraren.app.AppHost.tab
import com.briraren.app.AppHost.waitFor
import com.briraren.app.AppHost.waitForScreen
import com.briraren.app.core.manager.IdentityManager
import com.briraren.app.core.model.server.AcquisitionConfig
import com.briraren.app.core.model.server.IdType
import com.briraren.app.ui.activity.CarConnectionActivity
import com.google.android.material.appbar.MaterialToolbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.google.mlkit.common.sdkinternal.MlKitContext
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.camera.ShadowCameraProviderCompanion
import stubs.camera.ShadowImageCapture
import stubs.camera.ShadowProcessCameraProvider
import java.io.File
import java.util.Locale

/** h11-nina, not yet validated, starts her documents from the home screen: licence and ID card photographed and checked, finish later, then licence, passport and the selfie, and all is sent; h11-owen's plastic licence stands for the ID. */
@Config(shadows = [ShadowCameraProviderCompanion::class, ShadowProcessCameraProvider::class, ShadowImageCapture::class])
class IdentityJobsTest : JobTest() {
    private val NINA = "h11-nina@example.com"
    private val OWEN = "h11-owen@example.com"

    @Test
    fun theLicenceAndIdArePhotographedAndAFacelessSelfieIsTakenByHand() {
        shadowOf(AppHost.app).grantPermissions(android.Manifest.permission.CAMERA)
        // Android creates the manifest's providers at start; Robolectric on first use: ML Kit's context, set up once per JVM as its provider does.
        MlKitContext.initializeIfNeeded(AppHost.app)
        val home = openHome()
        logIn(home, NINA, "Secret789!")
        tab(home, 0)
        fun chooseId(button: Int) {
            waitForScreen(home, "ZallaRaFragment")
            shown<View>(home, button).performClick()
            shown<View>(home, R.id.confirm_button).performClick()
        }
        chooseLicence(home)
        // Both sides of the licence, then the ID card of the user's country, both sides.
        photograph(home, "DRIVING_LICENSE_front.jpg")
        photograph(home, "DRIVING_LICENSE_back.jpg")
        chooseId(R.id.id_button)
        photograph(home, "ID_CARD_front.jpg")
        photograph(home, "ID_CARD_back.jpg")
        // The four pictures reached the backend as soon as each was checked; the documents wait for the selfie.
        waitFor { backend(NINA, "images").takeIf { Regex("\"uploaded_at\"").findAll(it).count() == 4 } }
        assertTrue(backend(NINA, "user").contains("\"documents_submission_date\":null"))
        // Back from the selfie and closed, the flow offers to finish later; saved for later, home offers it again, from the start.
        waitForScreen(home, "SelfieTakePictureFragment")
        home.onBackPressed()
        waitForScreen(home, "IdentityCheckPictureFragment")
        shown<MaterialToolbar>(home, R.id.mat_toolbar).menu.performIdentifierAction(R.id.action_close, 0)
        waitForScreen(home, "IdentityGiveUpFragment")
        shown<View>(home, R.id.save_button).performClick()
        waitForScreen(home, "QuanoRelFragment")
        chooseLicence(home)
        photograph(home, "DRIVING_LICENSE_front.jpg")
        photograph(home, "DRIVING_LICENSE_back.jpg")
        // This time a passport, one side, stands for the ID.
        chooseId(R.id.passport_button)
        photograph(home, "PASSPORT_front.jpg")
        // The selfie: the camera's frames show no face, so no countdown starts and no picture is taken; tracking gives up
        // after 10 s and the shutter shows, for a selfie taken by hand.
        waitForScreen(home, "SelfieTakePictureFragment")
        val selfie = File(home.filesDir, "selfies_FRONT.jpg")
        val framesBefore = ShadowProcessCameraProvider.frames
        val shutter = shown<View>(home, R.id.take_picture_fab)
        assertTrue(ShadowProcessCameraProvider.frames > framesBefore + 100)
        assertFalse(selfie.exists())
        assertEquals(home.getString(R.string.selfie_manual_title), shown<TextView>(home, R.id.subtitle_textview).text.toString())
        shutter.performClick()
        waitForScreen(home, "IdentificationLoadingFragment")
        assertTrue(selfie.exists())
        // The documents, with the selfie (its face check skipped), are sent for validation: the passport without the ID card's back.
        waitFor { backend(NINA, "user").takeIf { !it.contains("\"documents_submission_date\":null") } }
        assertFalse(Regex("\"PASSPORT\"[^\\[]*\"back_image_id\"").containsMatchIn(backend(NINA, "__documents")))
    }

    @Test
    fun aPlasticLicenceStandsForTheIdAndIsSentWithTheSelfie() {
        shadowOf(AppHost.app).grantPermissions(android.Manifest.permission.CAMERA)
        MlKitContext.initializeIfNeeded(AppHost.app)
        val home = openHome()
        logIn(home, OWEN, "Plastic789!")
        tab(home, 0)
        chooseLicence(home, R.id.plastic_document_button)
        photograph(home, "DRIVING_LICENSE_front.jpg")
        photograph(home, "DRIVING_LICENSE_back.jpg")
        // No ID asked: the selfie, then the licence and selfie are sent for validation.
        waitForScreen(home, "SelfieTakePictureFragment")
        shown<View>(home, R.id.take_picture_fab).performClick()
        waitFor { backend(OWEN, "user", "Plastic789!").takeIf { !it.contains("\"documents_submission_date\":null") } }
    }

    /** The licence: its country (GB), a paper one or a plastic card, which stands for the ID too. */
    private fun chooseLicence(home: CarConnectionActivity, kind: Int = R.id.paper_document_button) {
        shown<View>(home, R.id.heroActionChip).performClick()
        waitForScreen(home, "FenvaTorFragment")
        assertEquals(home.getString(R.string.create_account_select_country_title), shown<TextView>(home, R.id.document_country_button).text.toString())
        shown<View>(home, R.id.document_country_button).performClick()
        waitForScreen(home, "SelectIdCountryFragment")
        pickCountry(home, "GB")
        waitForScreen(home, "FenvaTorFragment")
        shown<View>(home, kind).performClick()
        shown<View>(home, R.id.confirm_button).performClick()
        waitForScreen(home, "IdentityTakePictureFragment")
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

/** The document steps the job test does not take: a plastic licence stands for the ID, no selfie owed ends the flow, an account on hold owes what it was asked for. */
class IdentityRulesTest {
    @Test
    fun eachCaptureLeadsToTheNextDocumentOwed() {
        val required = listOf("ID_CARD", "DRIVING_LICENSE", "SELFIE")
        val plastic = IdentityManager.DocumentVerificationStep.DocumentCapture.Licence(
            IdType("DRIVING_LICENSE", AcquisitionConfig(true, false, true)), "GB", isBack = true, skipIdentityVerification = true)
        assertEquals(IdentityManager.DocumentVerificationStep.Selfie, plastic.getNextStep(required, emptyList()))
        val id = IdentityManager.DocumentVerificationStep.DocumentCapture.Identity(IdType("ID_CARD", AcquisitionConfig(true, true, true)), "FR", isBack = true)
        assertEquals(IdentityManager.DocumentVerificationStep.End, id.getNextStep(listOf("ID_CARD", "DRIVING_LICENSE"), emptyList()))
        assertEquals(IdentityManager.DocumentVerificationStep.SelfieWithCreditCard, id.getNextStep(required, listOf("SELFIE_WITH_CREDIT_CARD")))
    }
}
