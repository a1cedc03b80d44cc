/*
 * Forwards clicks on the licence picture screen's camera controls to the proxy's presenter, which
 * must be a BasePicturePresenter. Action 0 takes a picture, action 1 toggles flash, and any other
 * action switches the lens.
 */
package app.ui.identity

import android.view.View

import com.briraren.app.ui.presentation.presenter.BasePicturePresenter
import com.briraren.app.ui.presentation.screens.identityfrenchlicensetakepicture.IdentityFrenchLicenseTakePictureViewProxy

/** Click handler for the camera controls of the licence picture screen, selected by [action]. */
class IdentityLicenseClickListener(val proxy: IdentityFrenchLicenseTakePictureViewProxy, val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> (proxy.presenter as BasePicturePresenter<*, *>).takePicture()
            1 -> {
                (proxy.presenter as BasePicturePresenter<*, *>).toggleFlashMode()
                // The camera is started again only after a flash toggle, never after a picture or
                // a lens switch.
                proxy.startCamera()
            }
            else -> (proxy.presenter as BasePicturePresenter<*, *>).toggleLensFacing()
        }
    }
}
