/*
 * Adapts the camera screen's binding to the take-picture view contract. It sends the flip, flash
 * and shutter buttons to click listeners and hands out the preview surface. It keeps the flash
 * icon in step with the presenter's flash mode and fills the toolbar title and subtitle.
 */
package com.briraren.app.ui.presentation.screens.endrentaltakepicture

import androidx.camera.core.ImageCapture
import androidx.camera.view.PreviewView

import com.briraren.app.databinding.FragmentSyveFenTakePictureBinding
import com.briraren.app.ui.presentation.presenter.BasePicturePresenter
import com.briraren.app.ui.presentation.presenter.ITakePictureViewProxy
import com.briraren.app.ui.presentation.screens.endrentaltakepicture.SyveFenTakePictureDef.IPresenter
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R

import app.syvefen.click.SyveFenTakePictureClickListener

class SyveFenTakePictureViewProxy(
    private val binding: FragmentSyveFenTakePictureBinding
) : BaseViewProxy<IPresenter>(binding), ITakePictureViewProxy, SyveFenTakePictureDef.IView {

    /**
     * The listeners are attached once, when the proxy is built.
     */
    init {
        with(binding) {
            // Listener ids: 0 flip camera, 1 toggle flash, 2 take picture
            flipImagebutton.setOnClickListener(SyveFenTakePictureClickListener(this@SyveFenTakePictureViewProxy, 0))
            flashImagebutton.setOnClickListener(SyveFenTakePictureClickListener(this@SyveFenTakePictureViewProxy, 1))
            takePictureFab.setOnClickListener(SyveFenTakePictureClickListener(this@SyveFenTakePictureViewProxy, 2))
        }
    }

    /**
     * Callers get the binding's cameraView and use it as the CameraX preview surface.
     */
    override fun getPreviewView(): PreviewView = binding.cameraView

    /**
     * Here this only refreshes the flash icon: FLASH_MODE_ON shows the on icon, and OFF or AUTO
     * both show the off icon.
     */
    override fun startCamera() {
        // The cast throws ClassCastException unless the attached presenter extends
        // BasePicturePresenter.
        val isFlashOn = (presenter as BasePicturePresenter<*, *>).getFlashMode() == ImageCapture.FLASH_MODE_ON
        binding.flashImagebutton.setImageResource(
            if (isFlashOn)
                R.drawable.ic_kyc_flash_on
            else
                R.drawable.ic_kyc_flash_off
        )
    }

    /**
     * The toolbar shows the shared heading and the subtitle names the side to shoot.
     */
    fun setTitles(title: String, subtitle: String) {
        // Each call replaces the title and subtitle set by the call before.
        binding.matToolbar.title = title
        binding.subtitleTextview.text = subtitle
    }
}
