package com.briraren.app.ui.presentation.screens.damagetakepicture

import androidx.camera.core.ImageCapture
import androidx.camera.view.PreviewView
import com.briraren.app.databinding.FragmentDamageTakePictureBinding
import com.briraren.app.ui.presentation.presenter.BasePicturePresenter
import com.briraren.app.ui.presentation.presenter.ITakePictureViewProxy
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R

/**
 * Connects the damage photo layout to its presenter. It forwards toolbar, shutter, flip and flash
 * taps to the presenter, and it gives the camera preview view to the picture logic. When the
 * camera starts, it sets the flash icon from the presenter's current flash mode.
 */
class DamageTakePictureViewProxy(private val viewBinding: FragmentDamageTakePictureBinding) :
        BaseViewProxy<DamageTakePictureDef.IPresenter>(viewBinding), DamageTakePictureDef.IView {

  //
  //  ITakePictureViewProxy
  //

  override fun getPreviewView(): PreviewView = viewBinding.cameraView

  /**
   * The presenter is read only inside the click lambdas, so it is used when a tap happens, not
   * while the proxy is being built.
   */
  init {
    // Every toolbar menu item closes the screen, whichever item was chosen.
    viewBinding.matToolbar.setOnMenuItemClickListener {
      presenter.close()
      true
    }

    // These casts rely on the presenter being a BasePicturePresenter, which
    // DamageTakePicturePresenter is.
    viewBinding.takePictureFab.setOnClickListener { (presenter as BasePicturePresenter<*, *>).takePicture() }
    viewBinding.flipImagebutton.setOnClickListener { (presenter as BasePicturePresenter<*, *>).toggleLensFacing() }
    viewBinding.flashImagebutton.setOnClickListener { (presenter as BasePicturePresenter<*, *>).toggleFlashMode() }
  }

  override fun startCamera() {
    // Only FLASH_MODE_ON counts as on. Any other flash mode shows the "off" icon.
    val isTorchOn = (presenter as BasePicturePresenter<*, *>).getFlashMode() == ImageCapture.FLASH_MODE_ON

    viewBinding.flashImagebutton.setImageResource(if (isTorchOn) R.drawable.ic_kyc_flash_on else R.drawable.ic_kyc_flash_off)
  }
}
