/*
 * Drives the profile picture sheet: it launches the camera or photo picker, uploads a picked
 * picture, or deletes the current avatar, then refreshes the shown picture and closes the sheet.
 * Server calls run as coroutines in the fragment's lifecycle scope on the main dispatcher.
 * showLoading(true) comes before each launch, and each exit path calls showLoading(false). The
 * data provider supplies the user manager, REST service provider, image manager and cache file.
 * The picker reports back through the PickerCallback methods, and onSuccess chains straight into
 * the upload.
 */
package com.briraren.app.ui.presentation.screens.profilepicturemodal

import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.briraren.app.R
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.PictureContext
import com.briraren.app.core.net.request.ImageService
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.presenter.showMessage
import com.briraren.app.ui.util.ImagePicker
import com.briraren.app.ui.util.ImagePicker.PickerCallback
import com.briraren.app.ui.util.MobileUtil
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.inject

/**
 * Presenter for the [ProfilePictureModalFragment]
 * The Presenter manages the Model (DataManagers) and the ViewProxy, mediating the
 * interaction between the actual user and the rest of the system.
 */
@AnalyticsLoggerAnnotation(tag = "Update Profile Photo")
internal class ProfilePictureModalPresenter(
    provider: ProfilePictureModalDataProvider,
    view: ProfilePictureModalViewProxy,
    private val bottomSheet: BottomSheetDialogFragment,
    private val scope: LifecycleCoroutineScope,
    mode: ProfilePictureModalFragment.Mode
) : BasePresenter<ProfilePictureModalDef.IDataProvider, ProfilePictureModalDef.IView>(provider, view),
    ProfilePictureModalDef.IPresenter,
    PickerCallback {
    /**
     * Returns the same file name that the data provider's getProfilePictureFile uses inside the
     * cache folder's user_images directory.
     */
    override fun getPictureFileName(): String {
        return "profile_picture.jpg"
    }

    override fun getFileName(): String = getPictureFileName()

    private val imagePicker: ImagePicker by inject()
    init {
        with (view as ProfilePictureModalViewProxy){
            // Only UPDATE mode shows the delete button; CREATE, which the fragment falls back to,
            // hides it.
            binding.delete.visibility = if (mode == ProfilePictureModalFragment.Mode.UPDATE) View.VISIBLE else View.GONE
        }
    }

    override fun onDeleteClick() {
        deletePicture()
    }

    fun onDeletePictureClick() = onDeleteClick()

    fun onCloseClick() {
        bottomSheet.dismiss()
    }

    /**
     * The picker starts only when the hosting activity is an AppCompatActivity; otherwise the tap
     * is ignored. This presenter is passed as the callback.
     */
    fun onTakePictureClick() {
        (activity as? AppCompatActivity)?.let { imagePicker.launchPicker(it, MobileUtil.ImagePickerType.CAMERA, this) }
    }

    /**
     * Same as onTakePictureClick, with the photo library instead of the camera.
     */
    fun onOpenMediaLibraryClick() {
        (activity as? AppCompatActivity)?.let { imagePicker.launchPicker(it, MobileUtil.ImagePickerType.PHOTO, this) }
    }

    /** Nothing can pick a picture: the sheet stays as it is. */
    override fun onPickerUnavailable() {}

    /** The picked picture is saved under getFileName(): upload it as the new avatar. */
    override fun onSuccess() {
        onSendClick()
    }

    override val coroutineScope: LifecycleCoroutineScope
        get() = scope

    override fun onError(errorType: PickerCallback.ErrorType) {
        // FileCopyError only clears the loading state, PickerFailedToStart shows the generic
        // error, and TakePictureError leaves the sheet unchanged.
        when (errorType) {
            is PickerCallback.ErrorType.FileCopyError -> showLoading(false)
            PickerCallback.ErrorType.PickerFailedToStart -> showMessage(R.string.app_generic_error)
            PickerCallback.ErrorType.TakePictureError -> {
                // ignored
            }
        }
    }

    private fun deletePicture() {
        showLoading(true)
        val provider = dataProvider as ProfilePictureModalDataProvider
        val presenter = provider.presenter as ProfilePictureModalPresenter
        // The job is tied to the fragment's lifecycle, so it is cancelled when that lifecycle is
        // destroyed; the main dispatcher keeps the view updates after the suspend call on the main
        // thread.
        presenter.coroutineScope.launch(Dispatchers.Main) {
            try {
                // A null result and a result without a user are both treated as failure.
                val result = provider.restServiceProvider.getService(ImageService::class.java).delete()
                val user = result?.user
                if (user != null) {
                    provider.userManager.cacheUser(result)

                    // remove the user avatar from the image manager
                    if (!user.imageId.isNullOrEmpty()) {
                        provider.asyncImageManager.remove(user.imageId)
                    }

                    presenter.onDeleteSuccess()
                } else {
                    presenter.showLoading(false)
                    showMessage(R.string.app_generic_error)
                }
            } catch (e: Exception) {
                presenter.showLoading(false)
                // Loading is cleared before the exception is handed to handleError.
                presenter.handleError(e)
            }
        }
    }

    /**
     * Reads thumb and imageId from the cached user, so it must run after cacheUser; thumb goes in
     * as the logo url and imageId as its fallback.
     */
    private fun onDeleteSuccess() {
        showLoading(false)
        val provider = dataProvider as ProfilePictureModalDataProvider
        (view as ProfilePictureModalViewProxy).setProfilePicture(
            provider.getProfilePictureFile(),
            provider.userManager.user?.thumb,
            provider.userManager.user?.imageId
        )
        bottomSheet.dismiss()
    }

    /**
     * Same steps as onDeleteSuccess, with the user cached from refreshUserSuspended.
     */
    private fun onSendSuccess() {
        showLoading(false)
        val provider = dataProvider as ProfilePictureModalDataProvider
        (view as ProfilePictureModalViewProxy).setProfilePicture(
            provider.getProfilePictureFile(),
            provider.userManager.user?.thumb,
            provider.userManager.user?.imageId
        )
        bottomSheet.dismiss()
    }

    override fun onSendClick() {
        showLoading(true)
        val provider = dataProvider as ProfilePictureModalDataProvider
        val presenter = provider.presenter as ProfilePictureModalPresenter
        presenter.coroutineScope.launch(Dispatchers.Main) {
            try {
                val imageId = provider.userManager.user?.imageId

                // a profile picture id is required to continue
                if (imageId.isNullOrBlank()) {
                    val ex = Exception("Cannot continue with null profile imageId")
                    // The missing id is recorded as a non-fatal exception, and the sheet stays
                    // open showing the generic error.
                    CrashlyticsUtil.recordException(ex)
                    presenter.showLoading(false)
                    showMessage(R.string.app_generic_error)
                    return@launch
                }

                // remove the old avatar
                if (imageId.isNotBlank()) {
                    provider.asyncImageManager.remove(imageId)
                }

                // register the new profile picture under the image id and upload it
                with(provider.asyncImageManager) {
                    // The new picture's key is built from the cache file's path with the
                    // UserAvatar context and bound to the same imageId whose old entry was just
                    // removed.
                    register(
                        getImageKey(
                            provider.getProfilePictureFile().absolutePath,
                            PictureContext.UserAvatar
                        ),
                        imageId
                    )
                    uploadAvatar(PictureContext.UserAvatar)
                }

                // The refreshed user is cached before onSendSuccess, which reads thumb and imageId
                // from it.
                provider.userManager.cacheUser(provider.userManager.refreshUserSuspended(false))

                presenter.onSendSuccess()
            } catch (e: Exception) {
                presenter.showLoading(false)
                presenter.handleError(e)
            }
        }
    }
}
