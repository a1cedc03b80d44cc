/*
 * Wires the upload-picture sheet's buttons: close dismisses the sheet, and the camera and library
 * titles start the claim's image picker with the presenter as its callback.
 */
package com.briraren.app.ui.presentation.screens.uploadpicturemodal

import com.briraren.app.databinding.BottomSheetUploadPictureBinding
import com.briraren.app.ui.util.PicassoLoader
import com.briraren.presentation.viewproxy.BaseViewProxy
import androidx.appcompat.app.AppCompatActivity
import com.briraren.app.ui.util.MobileUtil
import org.koin.core.qualifier.named

class UploadPictureModalViewProxy(viewBinding: BottomSheetUploadPictureBinding) : BaseViewProxy<UploadPictureModalDef.IPresenter>(
    viewBinding
), UploadPictureModalDef.IView {

    /**
     * Resolved lazily from the Koin scope with id environmentScope, which is created on first
     * access if it does not exist yet.
     */
    val picassoLoader: PicassoLoader by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment"))
            .get<PicassoLoader>()
    }

    init {
        viewBinding.close.setOnClickListener { (presenter as UploadPictureModalPresenter).bottomSheet.dismiss() }
        viewBinding.cameraTitle.setOnClickListener { launchPicker(MobileUtil.ImagePickerType.CAMERA) }
        viewBinding.libraryTitle.setOnClickListener { launchPicker(MobileUtil.ImagePickerType.PHOTO) }
    }

    private fun launchPicker(type: MobileUtil.ImagePickerType) {
        val presenter = presenter as UploadPictureModalPresenter
        (presenter.activity as? AppCompatActivity)?.let {
            presenter.claimViewModel.imagePicker.launchPicker(it, type, presenter)
        }
    }
}
