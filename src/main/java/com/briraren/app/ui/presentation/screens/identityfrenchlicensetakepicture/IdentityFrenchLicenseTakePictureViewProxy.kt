/*
 * Binds the camera screen's widgets to click handlers and exposes the preview surface and flash
 * icon to the picture presenter. The buttons and the toolbar menu forward to listeners that get
 * this proxy and a fixed index, and startCamera only refreshes the flash icon from the presenter's
 * flash mode.
 */
package com.briraren.app.ui.presentation.screens.identityfrenchlicensetakepicture

import androidx.camera.core.ImageCapture
import androidx.camera.view.PreviewView
import app.clicks.createaccount.CloseMenuItemListener
import app.ui.identity.IdentityLicenseClickListener
import com.briraren.app.databinding.FragmentIdentityFrenchLicenseTakePictureBinding
import com.briraren.app.ui.presentation.presenter.BasePicturePresenter
import com.briraren.app.ui.presentation.presenter.ITakePictureViewProxy
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R

class IdentityFrenchLicenseTakePictureViewProxy(viewBinding: FragmentIdentityFrenchLicenseTakePictureBinding) :
    BaseViewProxy<IdentityFrenchLicenseTakePictureDef.IPresenter>(viewBinding),
    ITakePictureViewProxy {

    /**
     * Kept public so the presenter can set the title text directly.
     */
    val binding = viewBinding

    init {
        viewBinding.takePictureFab.setOnClickListener(IdentityLicenseClickListener(this, 0))
        viewBinding.flashImagebutton.setOnClickListener(IdentityLicenseClickListener(this, 1))
        viewBinding.flipImagebutton.setOnClickListener(IdentityLicenseClickListener(this, 2))
        viewBinding.matToolbar.setOnMenuItemClickListener(CloseMenuItemListener(this, 27))
    }

    override fun startCamera() {
        // Assumes the attached presenter is a BasePicturePresenter, since getFlashMode lives
        // there.
        val presenter = presenter as BasePicturePresenter<*, *>
        val drawable = if (presenter.getFlashMode() == ImageCapture.FLASH_MODE_ON) {
            R.drawable.ic_kyc_flash_on
        } else {
            R.drawable.ic_kyc_flash_off
        }
        binding.flashImagebutton.setImageResource(drawable)
    }

    /**
     * The camera preview is drawn into cameraView.
     */
    override fun getPreviewView(): PreviewView = binding.cameraView
}
