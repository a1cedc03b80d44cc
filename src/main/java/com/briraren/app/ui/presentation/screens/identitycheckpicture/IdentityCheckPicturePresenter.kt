/*
 * Shows the captured document picture and sets the screen's titles, all during construction. The
 * init block looks up the file named by the data provider in the app's files directory and loads
 * it with Picasso into the preview. Then, on a document capture step, it picks the title and
 * toolbar text from the identity manager's current step. The prepare, analytics and container
 * overrides do nothing.
 */
package com.briraren.app.ui.presentation.screens.identitycheckpicture

import android.content.res.Resources
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AsyncAnalyticsRetriever
import com.briraren.app.core.manager.IdentityManager
import com.briraren.app.core.model.server.IdType
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.util.CropAndCenterTopSquare
import com.virtuo.customer.R
import java.io.File

@AnalyticsLoggerAnnotation
class IdentityCheckPicturePresenter(provider: IdentityCheckPictureDataProvider,
                                    view: IdentityCheckPictureViewProxy
) : BasePresenter<IdentityCheckPictureDef.IDataProvider, IdentityCheckPictureDef.IView>(provider, view),
    IdentityCheckPictureDef.IPresenter, AsyncAnalyticsRetriever {

    override fun prepare() {

    }

    override fun analyticsEnabled() {

    }

    override fun fragmentContainerIdentifier() {

    }

    /**
     * The class name of the current fragment, or null when there is none.
     */
    override fun getScreenName(): String? = currentFragment?.javaClass?.name

    init {
        val picFile = File(
            context.filesDir,
            provider.buildPictureFileName()
        )

        // The target width is 80% of the device screen width, truncated, so 1080 px gives 864. A
        // height of 0 keeps the aspect ratio before the square crop.
        view.picassoLoader.picasso
            .load(picFile)
            .resize(Resources.getSystem().displayMetrics.widthPixels.times(0.8).toInt(), 0)
            .transform(CropAndCenterTopSquare())
            .into(view.binding.checkPicture)

        val docCapture = provider.documentCapture

        // When the current step is not a document capture, nothing below runs and the layout's own
        // titles stay.
        docCapture?.idType?.let { idType ->
            val isBackSide = provider.identityManager.isBackSide
            val isInternational =
                (provider.identityManager.getCurrentStep() as? IdentityManager.DocumentVerificationStep.DocumentCapture.Licence)?.international ?: false
            val isScanned =
                (provider.identityManager.getCurrentStep() as? IdentityManager.DocumentVerificationStep.DocumentCapture.Licence)?.isCompleted ?: false
            // An international process asks for the international licence after the national one
            val needsInternationalLicense =
                (provider.identityManager.getCurrentStep() as? IdentityManager.DocumentVerificationStep.DocumentCapture.Licence)?.isInternationalProcess ?: false

            // driving licence with an international capture still pending: show the step count and a side-specific title
            val titleText = if (idType.type == IdType.Type.DRIVING_LICENSE && !isInternational &&
                needsInternationalLicense && !isScanned
            ) {
                // The toolbar shows the step as current of total: 1 of 2 for the front and 2 of 2
                // for the back. The total is always 2 in this branch, since it requires
                // needsInternationalLicense.
                view.binding.matToolbar.title = view.context
                    .getString(R.string.identity_license_steps,
                        if(isBackSide) 2 else 1,
                        if (needsInternationalLicense)
                            2
                        else
                            1
                    )
                view.context.getString(if (isBackSide) R.string.identity_license_check_scan_title_back else R.string.identity_license_check_scan_title_front)
            } else {
                // Other documents, international licences and licences already scanned get the
                // generic title, and the toolbar title is left unchanged.
                view.context.getString(R.string.identity_picture_check_title)
            }
            view.binding.title.text = titleText
        }
    }
}
