/*
 * Handles clicks on the identity-check picture screen, and the mode fixed at construction decides
 * what a click does. Mode 0 opens the captured picture full screen with a shared-element
 * transition from the preview. Mode 1 accepts the picture: it logs analytics for the current
 * capture step, saves the picture, records the step as captured, gets the next step and shows the
 * matching screen. Any other mode runs the activity's back handling. The presenter and data
 * provider are reached by casting from the view proxy, so both must be this screen's concrete
 * types.
 */
package app.identitycheck

import android.view.View
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.IdentityManager
import com.briraren.app.core.manager.needsCapture
import com.briraren.app.core.model.server.IdType
import com.briraren.app.core.util.VLog
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.zallara.ZallaRaFragment
import com.briraren.app.ui.presentation.screens.choosetakeselfie.ChooseTakeSelfieFragment
import com.briraren.app.ui.presentation.screens.fullscreenpicture.FullScreenPictureFragment
import com.briraren.app.ui.presentation.screens.identificationloading.IdentificationLoadingFragment
import com.briraren.app.ui.presentation.screens.identitycheckpicture.IdentityCheckPictureDataProvider
import com.briraren.app.ui.presentation.screens.identitycheckpicture.IdentityCheckPicturePresenter
import com.briraren.app.ui.presentation.screens.identitycheckpicture.IdentityCheckPictureViewProxy
import com.briraren.app.ui.presentation.screens.identitytakepicture.IdentityTakePictureFragment
import com.briraren.app.ui.presentation.screens.selfietakepicture.SelfieTakePictureFragment
import java.io.File

// Click modes; any other mode goes back.
private const val WHEN_CHECK_PICTURE = 0
private const val WHEN_CHECK_PICTURE_VALIDATE = 1

/**
 * The mode never changes for an instance; 0 and 1 pick the picture actions, and any other value,
 * e.g. 2, goes back.
 */
class IdentityCheckPictureClickListener(
    val viewProxy: IdentityCheckPictureViewProxy,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            WHEN_CHECK_PICTURE -> {
                // This cast throws ClassCastException if the proxy holds a different presenter
                // type.
                val presenter = viewProxy.presenter as IdentityCheckPicturePresenter
                // The file name comes from the same data provider method that the validate branch
                // uses when it saves the picture.
                val fragment = FullScreenPictureFragment.newInstance(
                    (presenter.dataProvider as IdentityCheckPictureDataProvider).buildPictureFileName(),
                    null,
                    true
                )
                // The preview view checkPicture is the only shared element, so the transition
                // animates from it into the full-screen fragment.
                presenter.addFragmentWithSharedElements(
                    fragment,
                    true,
                    true,
                    true,
                    listOf((presenter.view as IdentityCheckPictureViewProxy).binding.checkPicture),
                    ContainerActivity.FragmentDisplayMode.NORMAL
                )
            }
            WHEN_CHECK_PICTURE_VALIDATE -> {
                val presenter = viewProxy.presenter as IdentityCheckPicturePresenter
                val dataProvider = presenter.dataProvider as IdentityCheckPictureDataProvider
                // step is null when there is no current documentCapture, and then no screen is
                // shown; otherwise it is the value returned at the end of the run block, which may
                // itself be null.
                val step = dataProvider.documentCapture?.run {
                    VLog.d("nextStep with: hasToCaptureBackPart  = ${dataProvider.documentCapture.needsCapture()}, isBackCaptured = $isBackCaptured, captureStep = ${javaClass.simpleName}")
                    // Only the analytics differ per capture kind; this when has no else, so any
                    // other capture skips the events and still goes on to save and record the
                    // picture.
                    when {
                        this is IdentityManager.DocumentVerificationStep.DocumentCapture.Identity -> {
                            // After the front is captured, Id Front is logged; if no back capture
                            // is needed, Id Back is logged at once with the third argument true.
                            if (!this.isBackCaptured) {
                                dataProvider.analyticsManager.trackEvent(AnalyticsEvent.createAutomatic("Id Front", "Id_Front", false))
                                if (!dataProvider.documentCapture.needsCapture()) {
                                    dataProvider.analyticsManager.trackEvent(AnalyticsEvent.createAutomatic("Id Back", "Id_Back", true))
                                }
                            } else {
                                dataProvider.analyticsManager.trackEvent(AnalyticsEvent.createAutomatic("Id Back", "Id_Back", false))
                            }
                        }
                        this is IdentityManager.DocumentVerificationStep.DocumentCapture.Licence -> {
                            // The international events apply only when the licence allows
                            // international and the international side was captured; every other
                            // licence capture logs the domestic licence events.
                            if (this.allowsInternationalLicence && this.isInternationalCaptured) {
                                if (!this.isBackCaptured) {
                                    dataProvider.analyticsManager.trackEvent(AnalyticsEvent.createAutomatic("International License Front", "International_License_Front", false))
                                    if (!dataProvider.documentCapture.needsCapture()) {
                                        dataProvider.analyticsManager.trackEvent(AnalyticsEvent.createAutomatic("International License Back", "International_License_Back", true))
                                    }
                                } else {
                                    dataProvider.analyticsManager.trackEvent(AnalyticsEvent.createAutomatic("International License Back", "International_License_Back", false))
                                }
                            } else {
                                if (!this.isBackCaptured) {
                                    dataProvider.analyticsManager.trackEvent(AnalyticsEvent.createAutomatic("License Front", "License_Front", false))
                                    // When international licences are not allowed, both
                                    // international events are sent with true along with the
                                    // domestic front event.
                                    if (!allowsInternationalLicence) {
                                        dataProvider.analyticsManager.trackEvent(AnalyticsEvent.createAutomatic("International License Front", "International_License_Front", true))
                                        dataProvider.analyticsManager.trackEvent(AnalyticsEvent.createAutomatic("International License Back", "International_License_Back", true))
                                    }
                                    if (!dataProvider.documentCapture.needsCapture() && !allowsInternationalLicence) {
                                        dataProvider.analyticsManager.trackEvent(AnalyticsEvent.createAutomatic("License Back", "License_Back", true))
                                    }
                                } else {
                                    dataProvider.analyticsManager.trackEvent(AnalyticsEvent.createAutomatic("License Back", "License_Back", false))
                                }
                            }
                            if (false && (this.isBackCaptured || !dataProvider.documentCapture.needsCapture())) {
                                dataProvider.analyticsManager.trackEvent(AnalyticsEvent.createAutomatic("Id Select Type", "Id_Select_Type", true))
                                dataProvider.analyticsManager.trackEvent(AnalyticsEvent.createAutomatic("Id Select Country", "Id_Select_Country", true))
                                dataProvider.analyticsManager.trackEvent(AnalyticsEvent.createAutomatic("Id Front", "Id_Front", true))
                                dataProvider.analyticsManager.trackEvent(AnalyticsEvent.createAutomatic("Id Back", "Id_Back", true))
                            }
                        }
                        this == IdentityManager.DocumentVerificationStep.DocumentCapture.CaptureSelfieWithCreditCard -> {
                            // No analytics event for the selfie with credit card capture
                        }
                    }
                    // The picture is saved under the app's files directory, keyed by this
                    // capture's imageType.
                    dataProvider.identityManager.savePicture(
                        this.imageType,
                        File((dataProvider.presenter as BasePresenter<*, *>).context.filesDir, dataProvider.buildPictureFileName()).absolutePath
                    )
                    // If there is no user, orEmpty passes empty lists, so the next step is
                    // computed with no required or on-hold documents.
                    val nextStep = this.getNextStep(
                        dataProvider.userManager.user?.requiredDocuments.orEmpty(),
                        dataProvider.userManager.user?.actionableOnHoldDocuments.orEmpty()
                    )
                    VLog.d("documentCapture = ${dataProvider.documentCapture} , nextStep = $nextStep")
                    // This flag stops the licence being recorded twice: once both international
                    // sides are captured, a copy with isInternationalProcess = false is stored in
                    // place of the step itself.
                    var hasRegisteredInternationalLicenceStep = false
                    if (this is IdentityManager.DocumentVerificationStep.DocumentCapture.Licence && this.isInternationalCaptured && this.isBackCaptured) {
                        dataProvider.identityManager.capturedDocuments.add(copy(isInternationalProcess = false))
                        hasRegisteredInternationalLicenceStep = true
                    }
                    if (this is IdentityManager.DocumentVerificationStep.DocumentCapture.Identity && false) {
                        dataProvider.identityManager.capturedDocuments.add(this.copy(IdType.Unspecified))
                    } else if (!hasRegisteredInternationalLicenceStep) {
                        // The step itself is recorded here unless the international licence copy
                        // was added above.
                        dataProvider.identityManager.capturedDocuments.add(this)
                    }
                    // The capture is marked finished only after the document has been recorded.
                    dataProvider.identityManager.setCaptureInProgress(false)
                    // goToStep runs only when there is a next step; a null nextStep is also
                    // returned from the block, so no fragment is added.
                    nextStep?.let {
                        dataProvider.identityManager.goToStep(nextStep)
                    }
                    nextStep
                }

                step?.let {
                    // Selfie, End, SelfieWithCreditCard and TypeAndCountryIdentity each get their
                    // own screen; every other step, such as another document capture, reuses
                    // IdentityTakePictureFragment.
                    val nextFragment = when (it) {
                        is IdentityManager.DocumentVerificationStep.Selfie -> {
                            SelfieTakePictureFragment()
                        }
                        is IdentityManager.DocumentVerificationStep.End -> {
                            IdentificationLoadingFragment()
                        }
                        is IdentityManager.DocumentVerificationStep.SelfieWithCreditCard -> {
                            ChooseTakeSelfieFragment()
                        }
                        is IdentityManager.DocumentVerificationStep.TypeAndCountryIdentity -> {
                            ZallaRaFragment()
                        }
                        else -> {
                            IdentityTakePictureFragment()
                        }
                    }
                    // The next screen is added only after the identity manager has already moved
                    // to the new step.
                    presenter.addFragment(nextFragment, false)
                }
            }
            else -> {
                val presenter = viewProxy.presenter as IdentityCheckPicturePresenter
                // Every mode other than 0 and 1 has the same effect as pressing back.
                presenter.activity.onBackPressed()
            }
        }
    }

}
