/*
 * Sends a button click to a camera action on the view proxy's presenter, choosing the action by
 * the integer buttonAction fixed at construction. Each branch casts the presenter to
 * BasePicturePresenter, so a presenter of any other type throws ClassCastException.
 */
package app.ui.identitypicture

import android.view.View
import com.briraren.app.ui.presentation.presenter.BasePicturePresenter
import com.briraren.app.ui.presentation.screens.identitytakepicture.IdentityTakePictureViewProxy

class IdentityTakePictureClickListener(val identityTakePictureViewProxy: IdentityTakePictureViewProxy, val buttonAction: Int) :
    View.OnClickListener {

    override fun onClick(view: View) {
        // A value of 0 takes a picture and 1 toggles flash. Any other value, negatives included,
        // toggles lens facing.
        when (buttonAction) {
            0 -> (identityTakePictureViewProxy.presenter as BasePicturePresenter<*, *>).takePicture()
            1 -> {
                (identityTakePictureViewProxy.presenter as BasePicturePresenter<*, *>).toggleFlashMode()
                // The camera is started again only after flash mode has been toggled.
                identityTakePictureViewProxy.startCamera()
            }
            else -> (identityTakePictureViewProxy.presenter as BasePicturePresenter<*, *>).toggleLensFacing()
        }
    }
}
