/*
 * Routes camera screen clicks by action. 0 switches the lens facing, 1 toggles flash and restarts
 * the camera, and any other value takes a picture through the presenter.
 */
package app.syvefen.click

import android.view.View
import androidx.camera.core.ImageCapture
import com.briraren.app.ui.presentation.presenter.BasePicturePresenter
import com.briraren.app.ui.presentation.screens.endrentaltakepicture.SyveFenTakePictureViewProxy

class SyveFenTakePictureClickListener(val proxy: SyveFenTakePictureViewProxy, val action: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                (proxy.presenter as BasePicturePresenter<*, *>).toggleLensFacing()
            }
            1 -> {
                (proxy.presenter as BasePicturePresenter<*, *>).run {
                    // Only FLASH_MODE_OFF turns flash on. Any other mode, such as auto, becomes
                    // off.
                    setFlashMode(if (getFlashMode() == ImageCapture.FLASH_MODE_OFF) ImageCapture.FLASH_MODE_ON else ImageCapture.FLASH_MODE_OFF)
                }
                proxy.startCamera()
            }
            else -> {
                proxy.presenter.takePicture()
            }
        }
    }
}
