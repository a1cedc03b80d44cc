/*
 * Drives the identity document capture screen on top of BasePicturePresenter. At construction it
 * reads the current verification step from the provider's IdentityManager. From that step it
 * chooses the camera lens and fills the title, subtitle, icon and text style for the document type
 * and side. When a picture is taken it opens the picture check screen, and its
 * isSyveFenVerifyPictures override trims the step history before resetting the document flow.
 */
package com.briraren.app.ui.presentation.screens.identitytakepicture

import com.briraren.app.core.util.NavigationUtil
import android.view.View
import androidx.camera.core.CameraSelector
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AsyncAnalyticsRetriever
import com.briraren.app.core.manager.IdentityManager
import com.briraren.app.core.manager.IdentityManager.DocumentVerificationStep.DocumentCapture
import com.briraren.app.core.manager.IdentityManager.DocumentVerificationStep.DocumentCapture.Licence
import com.briraren.app.core.model.server.IdType
import com.briraren.app.core.util.resetDocumentFlow
import com.briraren.app.ui.presentation.presenter.BasePicturePresenter
import com.briraren.app.ui.presentation.screens.identitycheckpicture.IdentityCheckPictureFragment
import com.virtuo.customer.R
import java.io.File

@AnalyticsLoggerAnnotation
class IdentityTakePicturePresenter(provider: IdentityTakePictureDataProvider, view: IdentityTakePictureViewProxy):
    BasePicturePresenter<IdentityTakePictureDef.IDataProvider, IdentityTakePictureDef.IView>(provider, view),
                        IdentityTakePictureDef.IPresenter, AsyncAnalyticsRetriever {

    // region Camera management
    init {
        // Only the selfie with credit card step uses the front camera. Every other case, including
        // a step that is not a document capture, uses the back lens.
        setLensFacing(
            if ((provider.identityManager.documentVerificationStep as? DocumentCapture)?.idType?.type == IdType.Type.SELFIE_WITH_CREDIT_CARD)
                CameraSelector.LENS_FACING_FRONT else CameraSelector.LENS_FACING_BACK
        )
    }

    // end region

    init {
        (provider.identityManager.documentVerificationStep as? DocumentCapture)?.idType?.let {
            // This block runs only when the step is a document capture with an id type; otherwise
            // the bound texts stay as the layout defines them. The side comes from isBackSide on
            // the manager, while the data provider's file name uses the step's own isBack.
            val isBack = provider.identityManager.isBackSide
            val isInternational = (provider.identityManager.documentVerificationStep as? Licence)?.international == true
            // An international process asks for the international licence after the national one
            val needsInternationalLicense = (provider.identityManager.documentVerificationStep as? Licence)?.isInternationalProcess == true
            // Default subtitle. Only the selfie and licence-step branches below replace it.
            var textInfo: String = view.context.getString(R.string.identity_scan_info)
            val screenTitleText: String = when (it.type) {
                IdType.Type.ID_CARD -> {
                    view.context.getString(if (isBack) R.string.identity_id_back else R.string.identity_id_front)
                }
                IdType.Type.PASSPORT -> {
                    view.context.getString(if (isBack) R.string.identity_passport_back else R.string.identity_passport_front)
                }
                IdType.Type.RESIDENCE_PERMIT -> {
                    view.context.getString(if (isBack) R.string.identity_residence_permit_back else R.string.identity_residence_permit_front)
                }
                IdType.Type.DRIVING_LICENSE -> {
                    if (isInternational) {
                        view.context.getString(if (isBack) R.string.identity_license_inernational_back else R.string.identity_license_inernational_front)
                    } else {
                        // Shows the side as a step number out of a total. The front of a national
                        // licence in an international process gives 1 of 2, and its back gives 2
                        // of 2.
                        view.context.getString(
                            R.string.identity_license_steps,
                            if (isBack) 2 else 1,
                            if (needsInternationalLicense) 2 else 1
                        )
                    }
                }
                IdType.Type.SELFIE_WITH_CREDIT_CARD -> {
                    view.context.getString(R.string.identity_selfie_with_credit_card)
                }
                else -> ""
            }
            var textTitle: String = screenTitleText
            // The selfie step keeps its screen title but swaps both the title and the subtitle for
            // selfie-specific texts.
            if (it.type == IdType.Type.SELFIE_WITH_CREDIT_CARD) {
                textTitle = view.context.getString(R.string.identity_scan_selfie_with_credit_card_title)
                textInfo = view.context.getString(R.string.identity_scan_selfie_with_credit_card_info)
            }

            // The large licence layout applies only to a national licence when an international
            // one is still to follow. International and stand-alone licences use the plain title
            // style.
            val isLicenseUi = it.type == IdType.Type.DRIVING_LICENSE && !isInternational && needsInternationalLicense
            view.binding.apply {
                var drawable: Int = 0
                var styleRes: Int = 0
                if (isLicenseUi) {
                    // The icon, plus the scan-specific title and subtitle here, override anything
                    // chosen above for this case.
                    drawable = if (isBack) R.drawable.ic_identity_back else R.drawable.ic_identity_front
                    identityIcon.visibility = View.VISIBLE
                    identityIcon.setImageResource(drawable)
                    textTitle = view.context.getString(if (isBack) R.string.identity_license_scan_title_back else R.string.identity_license_scan_title_front)
                    textInfo = view.context.getString(if (isBack) R.string.identity_license_scan_subtitle_back else R.string.identity_license_scan_subtitle_front)
                    styleRes = R.style.TextAppearance_Virtuo_Camera_BigTitle
                } else {
                    // Every other case hides the icon and uses the block title style.
                    identityIcon.visibility = View.GONE
                    styleRes = R.style.TextAppearance_Virtuo_BlocTitle
                }
                // screenTitle always gets the per-type text, whereas title and subtitle carry any
                // overrides made above.
                screenTitle.text = screenTitleText
                title.text = textTitle
                title.setTextAppearance(styleRes)
                subtitle.text = textInfo
            }
        }
    }

    // region Overrides
    override fun analyticsEnabled() {
        // no-op
    }

    /**
     * Nothing to prepare, since the screen is filled in the constructor.
     */
    override fun prepare() {
        // no-op
    }

    override fun fragmentContainerIdentifier() {
    }

    override fun getScreenName(): String {
        // Reports the class name of the fragment currently shown inside this presenter if there is
        // one, otherwise the presenter's own class name.
        return (currentFragment ?: this).javaClass.name
    }

    override fun onPictureTaken(file: File) {
        // Opens the picture check screen through addFragment, passing false as the second
        // argument.
        addFragment(IdentityCheckPictureFragment(), false)
    }

    override fun isSyveFenVerifyPictures(): Boolean {
        // Reads the manager through the concrete provider type, which is the only type this
        // presenter's constructor accepts.
        val identityManager: IdentityManager = (dataProvider as IdentityTakePictureDataProvider).identityManager
        // Drop the latest step from the history before resetting the document flow
        if (identityManager.stepHistory.isNotEmpty()) {
            // An empty history skips the removal, and the reset below still happens.
            identityManager.stepHistory.removeAt(identityManager.stepHistory.lastIndex)
        }
        // Returns whatever NavigationUtil.resetDocumentFlow reports for the current activity.
        return NavigationUtil.resetDocumentFlow(activity)
    }

    // end region
}
