/*
 * Exposes the identity picture screen's views to the picture layer: the camera preview surface,
 * the flash icon refresh, and the click listeners for capture, flash, flip and close, all wired at
 * construction.
 */
package com.briraren.app.ui.presentation.screens.identitytakepicture

import androidx.camera.view.PreviewView
import app.clicks.createaccount.CloseMenuItemListener
import com.briraren.app.databinding.FragmentIdentityTakePictureBinding
import com.briraren.app.ui.presentation.presenter.BasePicturePresenter
import com.briraren.app.ui.presentation.presenter.ITakePictureViewProxy
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R
import app.ui.identitypicture.IdentityTakePictureClickListener

class IdentityTakePictureViewProxy(viewBinding: FragmentIdentityTakePictureBinding):
    BaseViewProxy<IdentityTakePictureDef.IPresenter>(viewBinding), IdentityTakePictureDef.IView {

    // region Dependencies
    val binding: FragmentIdentityTakePictureBinding = viewBinding
    // end region

    // region Camera management
    override fun getPreviewView(): PreviewView = binding.cameraView

    /**
     * Starting the camera here only refreshes the flash icon: flash mode 1 shows the on icon, and
     * any other value shows the off icon. It needs the presenter attached, because it reads the
     * mode from it.
     */
    override fun startCamera() {
        binding.flashImagebutton.setImageResource(if((presenter as BasePicturePresenter<*, *>).getFlashMode() == 1) R.drawable.ic_kyc_flash_on else R.drawable.ic_kyc_flash_off)
    }
    // end region

    init {
        binding.apply {
            // The three camera controls share IdentityTakePictureClickListener and are told apart
            // by the indices 0, 1 and 2. The toolbar close item uses CloseMenuItemListener with
            // its own value.
            takePictureFab.setOnClickListener(IdentityTakePictureClickListener(this@IdentityTakePictureViewProxy,  0))
            flashImagebutton.setOnClickListener(IdentityTakePictureClickListener(this@IdentityTakePictureViewProxy, 1))
            flipImagebutton.setOnClickListener(IdentityTakePictureClickListener(this@IdentityTakePictureViewProxy, 2))
            matToolbar.setOnMenuItemClickListener(CloseMenuItemListener(this@IdentityTakePictureViewProxy, 29))
        }
    }
}
