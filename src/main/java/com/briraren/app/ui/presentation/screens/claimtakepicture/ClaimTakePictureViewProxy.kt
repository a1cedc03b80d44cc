package com.briraren.app.ui.presentation.screens.claimtakepicture

import androidx.camera.view.PreviewView
import com.briraren.app.databinding.FragmentClaimTakePictureBinding
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R

class ClaimTakePictureViewProxy(
    private val viewBinding: FragmentClaimTakePictureBinding
): BaseViewProxy<ClaimTakePictureDef.IPresenter>(viewBinding), ClaimTakePictureDef.IView {

    override val cameraView: PreviewView get() = viewBinding.cameraView

    override fun updateFlashIcon() {
        viewBinding.flashImagebutton.setImageResource(
            if (presenter.isFlashEnabled()) { R.drawable.ic_kyc_flash_on } else {
                R.drawable.ic_kyc_flash_off
            }
        )
    }

    /**
     * The presenter is read only inside the click listeners, so it need not exist while this block
     * runs.
     */
    init {
        with(viewBinding) {
            matToolbar.setOnMenuItemClickListener { item ->
                presenter.onMenuItemClicked(item.itemId)
                // Every menu click is reported as handled, whatever the presenter does with it.
                true
            }

            takePictureFab.setOnClickListener { presenter.onTakePictureClicked() }
            flashImagebutton.setOnClickListener { presenter.onFlashClicked() }
            flipImagebutton.setOnClickListener { presenter.onFlipCameraClicked() }
        }
    }
}
