/*
 * Drives the identity document camera screen. On creation it titles the screen for the document
 * type and side taken from the IdentityManager, and when a picture is taken it shows the picture
 * check screen. It also trims the step history and names the screen for analytics, while capture
 * itself comes from BasePicturePresenter.
 */
package com.briraren.app.ui.presentation.screens.identityfrenchlicensetakepicture

import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AsyncAnalyticsRetriever
import com.briraren.app.core.manager.IdentityManager
import com.briraren.app.core.model.server.IdType
import com.briraren.app.core.util.VLog
import com.briraren.app.ui.presentation.presenter.BasePicturePresenter
import com.briraren.app.ui.presentation.screens.endrentalverifypictures.SyveFenVerifyPicturesPresenter
import com.briraren.app.ui.presentation.screens.identitycheckpicture.IdentityCheckPictureFragment
import com.virtuo.customer.R
import java.io.File
import java.util.Objects

@AnalyticsLoggerAnnotation
class IdentityFrenchLicenseTakePicturePresenter(
    provider: IdentityFrenchLicenseTakePictureDataProvider,
    view: IdentityFrenchLicenseTakePictureViewProxy,
) : BasePicturePresenter<IdentityFrenchLicenseTakePictureDef.IDataProvider, IdentityFrenchLicenseTakePictureViewProxy>(provider, view),
    IdentityFrenchLicenseTakePictureDef.IPresenter,
    AsyncAnalyticsRetriever {

    init {

        // The title is set only when the current step is a DocumentCapture; otherwise the layout's
        // own title text stays.
        val step = provider.identityManager.currentStep.let { it as? IdentityManager.DocumentVerificationStep.DocumentCapture }
        val stepType = step?.idType
        if (stepType != null) {
            // The side comes from isCapturingBackSide, not from the step's isBack flag that the
            // data provider uses for the file name.
            val isSecondStep = provider.identityManager.isCapturingBackSide
            view.binding.titleTextview.text = if (!isSecondStep) {
                // Document types other than the four listed get an empty title.
                when (stepType.type) {
                    IdType.Type.ID_CARD -> view.context.getString(R.string.identity_id_front)
                    IdType.Type.PASSPORT -> view.context.getString(R.string.identity_passport_front)
                    IdType.Type.RESIDENCE_PERMIT -> view.context.getString(R.string.identity_residence_permit_front)
                    IdType.Type.DRIVING_LICENSE -> view.context.getString(R.string.identity_license_front)
                    else -> ""
                }
            } else
                when (stepType.type) {
                    IdType.Type.ID_CARD -> view.context.getString(R.string.identity_id_back)
                    IdType.Type.PASSPORT -> view.context.getString(R.string.identity_passport_back)
                    IdType.Type.RESIDENCE_PERMIT -> view.context.getString(R.string.identity_residence_permit_back)
                    IdType.Type.DRIVING_LICENSE -> view.context.getString(R.string.identity_license_back)
                    else -> ""
                }
        }
    }


    override fun prepare() {
    }

    override fun fragmentContainerIdentifier() {

    }

    /**
     * Logs the step history, drops its last entry when there is one, and then returns whether this
     * presenter is a SyveFenVerifyPicturesPresenter; an empty history is left unchanged.
     */
    override fun isSyveFenVerifyPictures(): Boolean {
        val identityManager = (dataProvider as IdentityFrenchLicenseTakePictureDataProvider).identityManager
        with(identityManager.stepHistory) {
            VLog.d { Objects.toString(this) }
            if (this.isNotEmpty()) {
                removeAt(lastIndex)
            }
        }

        return (this as Any) is SyveFenVerifyPicturesPresenter
    }

    override fun analyticsEnabled() {
    }

    /**
     * Reports currentFragment's class name when it is set, otherwise this presenter's own class
     * name.
     */
    override fun getScreenName(): String {
        return (currentFragment ?: this)::class.java.name
    }

    /**
     * The captured file is not passed on; the flow continues by adding an
     * IdentityCheckPictureFragment.
     */
    override fun onPictureTaken(file: File) {
        addFragment(IdentityCheckPictureFragment(), false)
    }
}
