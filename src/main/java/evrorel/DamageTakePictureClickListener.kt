/*
 * Routes taps on the damage photo screen to the picture presenter. TAKE_PICTURE captures a
 * picture, SWITCH_CAMERA toggles lens facing, and any other mode toggles the flash.
 */
package evrorel

import android.view.View
import com.briraren.app.ui.presentation.presenter.BasePicturePresenter
import com.briraren.app.ui.presentation.screens.damagetakepicture.DamageTakePictureViewProxy

class DamageTakePictureClickListener(val viewProxy: DamageTakePictureViewProxy, val mode: Int) : View.OnClickListener {

    companion object {
        val TAKE_PICTURE = 0
        val SWITCH_CAMERA = 1
    }

    override fun onClick(v: View) {
        when (mode) {
            TAKE_PICTURE -> onClickForPictureCapture()
            SWITCH_CAMERA -> toggleLensLace()
            else -> toggleFlash()
        }
    }

    private fun onClickForPictureCapture() {
        (viewProxy.getPresenter() as BasePicturePresenter<*, *>).takePicture()
    }

    private fun toggleLensLace() {
        (viewProxy.getPresenter() as BasePicturePresenter<*, *>).toggleLensFacing()
    }

    private fun toggleFlash() {
        (viewProxy.getPresenter() as BasePicturePresenter<*, *>).toggleFlashMode()
        // The camera is restarted after the flash mode changes; the lens toggle path does not call
        // startCamera.
        viewProxy.startCamera()
    }
}
