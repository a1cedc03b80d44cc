/*
 * Wires the camera screen's controls to a picture presenter. In init, the shutter, lens switch,
 * lens selector, flash and toolbar each get a listener that forwards to the presenter, and any
 * optional view that is null simply gets no listener. After each flash toggle the icon is redrawn
 * from the flash mode the presenter now reports.
 */
package com.briraren.app.ui.viewproxy

import androidx.camera.core.ImageCapture
import com.briraren.app.ui.presentation.presenter.BasePicturePresenter
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.presenter.ITakePicturePresenter
import com.briraren.app.ui.presentation.presenter.ITakePictureViewProxy
import com.briraren.presentation.definition.Base
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R

/**
 * The switch, flash and back actions also cast presenter to BasePicturePresenter or BasePresenter<*, *>,
 * so presenter must be those types too.
 */
abstract class BaseTakePictureViewProxy<P> constructor(
    val views: TakePictureViews
) : BaseViewProxy<P>(views.rootLayout), ITakePictureViewProxy where P : Base.IPresenter, P : ITakePicturePresenter {

    var zoomLevel: Float = 0.0F

    init {
        // Every toolbar menu item acts as back, and returning true reports the click as consumed.
        views.toolbar?.setOnMenuItemClickListener {
            onBackPressed()
            true
        }

        // Goes through the open takePicture, so a subclass override, such as the selfie one,
        // changes what the shutter does.
        views.shutterButton.setOnClickListener { takePicture() }

        views.switchButton?.setOnClickListener {
            (presenter as BasePicturePresenter<*, *>).toggleLensFacing()
        }
        views.flashButton?.setOnClickListener {
            (presenter as BasePicturePresenter<*, *>).toggleFlashMode()
            // Runs after the toggle so that the icon reflects the new mode read back from the
            // presenter.
            updateFlashIcon()
        }

        views.cameraLensSelector?.setOnCameraLensChangeListener {
            (presenter as BasePicturePresenter<*, *>).toggleLensFacing()
        }
    }

    /**
     * Does nothing without a flash button. The flash-on mode shows the flash-on icon; any other mode shows
     * the flash-off icon.
     */
    fun updateFlashIcon() {
        with(views.flashButton) {
            if (this == null) {
                return@with
            }

            val flashStatus = (presenter as BasePicturePresenter<*, *>).getFlashMode()
            setImageResource(if (flashStatus == ImageCapture.FLASH_MODE_ON) R.drawable.ic_kyc_flash_on else R.drawable.ic_kyc_flash_off)
        }
    }

    open fun onBackPressed() {
        (presenter as BasePresenter<*, *>).getActivity().onBackPressed()
    }

    open fun takePicture() {
        (presenter as ITakePicturePresenter).takePicture()
    }

}
