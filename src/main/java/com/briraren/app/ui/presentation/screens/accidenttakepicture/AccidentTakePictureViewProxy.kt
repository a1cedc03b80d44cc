/*
 * Binds the camera screen's widgets: the flip, flash and shutter buttons forward to the
 * presenter's camera actions, the toolbar and subtitle show the titles the presenter sets, and the
 * camera view is handed out as the preview surface.
 */
package com.briraren.app.ui.presentation.screens.accidenttakepicture

import androidx.camera.core.ImageCapture
import androidx.camera.view.PreviewView
import com.briraren.app.databinding.FragmentAccidentTakePictureBinding
import com.briraren.app.ui.presentation.presenter.BasePicturePresenter
import com.briraren.app.ui.presentation.presenter.ITakePictureViewProxy
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R

class AccidentTakePictureViewProxy(viewBinding: FragmentAccidentTakePictureBinding) : BaseViewProxy<AccidentTakePictureDef.IPresenter>(viewBinding), ITakePictureViewProxy {

  // region Public members to access binding
  val binding: FragmentAccidentTakePictureBinding = viewBinding
  // endregion

  // region Initializer
  init {
    //<editor-fold desc="Listeners initialization">@FragmentAccidentTakePictureBinding
    viewBinding.flipImagebutton.setOnClickListener { (presenter as BasePicturePresenter<*, *>).toggleLensFacing() }
    // Like the flip listener above, these cast the presenter to BasePicturePresenter, so the
    // presenter must be of that type.
    viewBinding.flashImagebutton.setOnClickListener { (presenter as BasePicturePresenter<*, *>).toggleFlashMode() }
    viewBinding.takePictureFab.setOnClickListener { (presenter as BasePicturePresenter<*, *>).takePicture() }
    //</editor-fold>
  }
  // endregion

  // region Public methods
  fun setTitles(title: String, subtitle: String) {
    binding.matToolbar.title = title
    binding.subtitleTextview.text = subtitle
  }
  // endregion

  // region Public methods
  override fun getPreviewView(): PreviewView = binding.cameraView

  override fun startCamera() {
    // Only FLASH_MODE_ON shows the flash-on icon; every other mode, such as auto, shows the
    // flash-off icon.
    binding.flashImagebutton.setImageResource(if ((presenter as BasePicturePresenter<*, *>).getFlashMode() == ImageCapture.FLASH_MODE_ON) R.drawable.ic_kyc_flash_on else R.drawable.ic_kyc_flash_off)
  }
  // endregion
}
