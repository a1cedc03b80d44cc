/*
 * Reacts to image-picker results for the upload-picture sheet, serving as the
 * ImagePicker.PickerCallback that the view proxy hands over when the camera or library is chosen.
 * A successful pick is reported to the activity-scoped ClaimViewModel, the cached image is dropped
 * and the sheet closes. A picker that fails to start or a failed file copy shows a generic error
 * banner.
 */
package com.briraren.app.ui.presentation.screens.uploadpicturemodal

import kotlinx.coroutines.CoroutineScope

import androidx.lifecycle.LifecycleCoroutineScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.presenter.showErrorBannerFromResource
import com.briraren.app.ui.presentation.screens.createclaim.ClaimViewModel
import com.briraren.app.ui.util.ImagePicker
import com.virtuo.customer.R
import org.koin.core.component.inject
import java.io.File

class UploadPictureModalPresenter(
    provider: UploadPictureModalDataProvider,
    view: UploadPictureModalViewProxy,
    val bottomSheet: BottomSheetDialogFragment,
    lifecycleCoroutineScope: LifecycleCoroutineScope,
    val claimViewModel: ClaimViewModel
) : BasePresenter<UploadPictureModalDataProvider, UploadPictureModalDef.IView>(
    provider, view
),
    UploadPictureModalDef.IPresenter, ImagePicker.PickerCallback {

    override val coroutineScope: CoroutineScope = lifecycleCoroutineScope

    private val imagePicker: ImagePicker by inject()
    /**
     * Computed once at construction and returned by getFileName whenever the picker asks for the
     * target name.
     */
    private val pictureFileName: String = claimViewModel.claimFileName()

    override fun onPickerUnavailable() {}

    override fun onError(errorType: ImagePicker.PickerCallback.ErrorType) {
        when (errorType) {
            ImagePicker.PickerCallback.ErrorType.PickerFailedToStart -> showErrorBannerFromResource(R.string.unexpected_error)
            is ImagePicker.PickerCallback.ErrorType.FileCopyError -> showErrorBannerFromResource(R.string.unexpected_error)
            // A failed camera capture shows no banner and leaves the sheet open.
            ImagePicker.PickerCallback.ErrorType.TakePictureError -> Unit
        }
    }

    override fun getFileName(): String {
        return pictureFileName
    }

    override fun onSuccess() {
        claimViewModel.pictureState.value = ClaimViewModel.ClaimPictureState.PictureSelected()
        // Evicting the cached entry for this path makes the loader read the file again instead of
        // showing an earlier picture kept under the same path.
        val imagePath = File(claimViewModel.imagePicker.imageDir, claimViewModel.claimFileName())
        (view as UploadPictureModalViewProxy).picassoLoader.evictFromCache(imagePath)
        bottomSheet.dismiss()
    }
}
