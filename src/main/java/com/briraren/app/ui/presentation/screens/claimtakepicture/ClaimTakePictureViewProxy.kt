/*
 * Connects the claim camera layout to the presenter. It exposes the preview view, shows the
 * current flash mode in its icon, and routes toolbar, shutter, flash and flip taps to the
 * presenter. Every handler casts the presenter to BasePicturePresenter, so this proxy only works
 * with presenters of that type.
 */
package com.briraren.app.ui.presentation.screens.claimtakepicture

import androidx.camera.core.ImageCapture
import androidx.camera.view.PreviewView
import com.briraren.app.ui.presentation.presenter.BasePicturePresenter
import com.briraren.app.databinding.FragmentClaimTakePictureBinding
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R

class ClaimTakePictureViewProxy(
    private val viewBinding: FragmentClaimTakePictureBinding
): BaseViewProxy<ClaimTakePictureDef.IPresenter>(viewBinding), ClaimTakePictureDef.IView {

    /**
     * Returns the same view as getPreviewView.
     */
    override val cameraView: PreviewView get() = viewBinding.cameraView

    override fun getPreviewView(): PreviewView = viewBinding.cameraView

    /** The presenter binds the preview; starting the camera only refreshes the flash icon. */
    override fun startCamera() = updateFlashIcon()

    /**
     * Shows the "on" icon only for FLASH_MODE_ON. Any other mode, including auto, shows the "off"
     * icon.
     */
    override fun updateFlashIcon() {
        viewBinding.flashImagebutton.setImageResource(
            if ((presenter as BasePicturePresenter<*, *>).getFlashMode() == ImageCapture.FLASH_MODE_ON) { R.drawable.ic_kyc_flash_on } else {
                R.drawable.ic_kyc_flash_off
            }
        )
    }

    init {
        with(viewBinding) {
            // Every toolbar menu item acts as back, and the click is reported as handled.
            toolbar.setOnMenuItemClickListener { item ->
                (presenter as BasePicturePresenter<*, *>).activity.onBackPressed()
                true
            }

            fab.setOnClickListener { (presenter as BasePicturePresenter<*, *>).takePicture() }
            flashImagebutton.setOnClickListener { (presenter as BasePicturePresenter<*, *>).toggleFlashMode() }
            flipImagebutton.setOnClickListener { (presenter as BasePicturePresenter<*, *>).toggleLensFacing() }
        }
    }
}
