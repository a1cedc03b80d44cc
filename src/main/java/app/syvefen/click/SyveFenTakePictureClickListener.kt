package app.syvefen.click

import android.view.View
import com.briraren.app.ui.presentation.screens.endrentaltakepicture.SyveFenTakePictureViewProxy

/**
 * action 0 flips lens facing, 1 toggles flash then restarts the camera, any other value takes a
 * picture.
 */
class SyveFenTakePictureClickListener(val proxy: SyveFenTakePictureViewProxy, val action: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                proxy.presenter.toggleLensFacing()
            }
            1 -> {
                proxy.presenter.toggleFlashMode()
                proxy.startCamera()
            }
            else -> {
                proxy.presenter.takePicture()
            }
        }
    }
}
