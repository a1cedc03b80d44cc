/*
 * Routes camera-screen clicks to the picture presenter by mode: 0 switches lens facing, 1 switches
 * flash mode and then restarts the camera through the proxy, and any other value takes a picture.
 */
package app.prirovio

import android.view.View
import com.briraren.app.ui.presentation.presenter.BasePicturePresenter
import com.briraren.app.ui.presentation.screens.accidenttakepicture.AccidentTakePictureViewProxy

class PriroVioClickListener(private val proxy: AccidentTakePictureViewProxy, val mode: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when(this.mode) {
            // Each branch casts the proxy's presenter, so a presenter of any other type throws
            // ClassCastException on click.
            0 -> (this.proxy.presenter as BasePicturePresenter<*, *>).toggleLensFacing()
            1 -> {
                (this.proxy.presenter as BasePicturePresenter<*, *>).toggleFlashMode()
                this.proxy.startCamera()
            }
            else -> (this.proxy.presenter as BasePicturePresenter<*, *>).takePicture()
        }
    }
}
