/*
 * When the attached task fails, reports an empty face list to the selfie presenter and then closes
 * the image proxy, so a failure is handled like a frame with no faces.
 */
package app.listeners

import androidx.camera.core.ImageProxy
import androidx.camera.core.SettableImageProxy
import com.google.android.gms.tasks.OnFailureListener
import com.briraren.app.ui.presentation.screens.selfietakepicture.SelfieTakePicturePresenter

class SelfieCaptureFailureListener(val presenter: SelfieTakePicturePresenter, image: SettableImageProxy) :
    OnFailureListener {
    val image: ImageProxy = image

    override fun onFailure(e: Exception) {
        presenter.onFacesDetected(emptyList())
        image.close()
    }
}
