/*
 * Starts a manual selfie capture on click. It sets the presenter's manualSelfie flag and only then
 * calls takePicture, so the flag is already set for that call. The cast fails if the proxy holds
 * another presenter type.
 */
package app.listeners

import android.view.View
import com.briraren.app.ui.presentation.screens.selfietakepicture.SelfieTakePicturePresenter
import com.briraren.app.ui.presentation.screens.selfietakepicture.SelfieTakePictureViewProxy

class SelfieTakePictureClickListener(val proxy: SelfieTakePictureViewProxy) : View.OnClickListener {
    override fun onClick(view: View?) {
        val presenter = proxy.presenter as SelfieTakePicturePresenter
        presenter.manualSelfie = true
        presenter.takePicture()
    }
}
