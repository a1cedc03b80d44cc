package com.briraren.app.ui.presentation.screens.uploadpicturemodal

import com.briraren.app.databinding.BottomSheetUploadPictureBinding
import com.briraren.app.ui.util.PicassoLoader
import com.briraren.presentation.viewproxy.BaseViewProxy
import listeners.UploadPictureModalClickListener
import org.koin.core.qualifier.named

class UploadPictureModalViewProxy(viewBinding: BottomSheetUploadPictureBinding) : BaseViewProxy<UploadPictureModalDef.IPresenter>(
    viewBinding
), UploadPictureModalDef.IView {

    /**
     * Resolved on first use from the environment Koin scope, which is created if absent.
     */
    val picassoLoader: PicassoLoader by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment"))
            .get<PicassoLoader>()
    }

    init {
        // Each index tells the shared listener which view was tapped.
        viewBinding.close.setOnClickListener(UploadPictureModalClickListener(this, 0))
        viewBinding.cameraTitle.setOnClickListener(UploadPictureModalClickListener(this, 1))
        viewBinding.libraryTitle.setOnClickListener(UploadPictureModalClickListener(this, 2))
    }
}
