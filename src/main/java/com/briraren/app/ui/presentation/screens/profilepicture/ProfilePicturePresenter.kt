/*
 * Runs the profile picture screen. It shows the current picture at start and handles ImagePicker
 * results by queuing an upload of the picked file. It also deletes the picture through the image
 * service. Both the upload and the delete run on Main in the lifecycle scope and send any
 * exception to handleError. When either finishes, it evicts the cached file from Picasso, shows
 * the new picture state and sets the toolbar title to the profile screen's name.
 */
package com.briraren.app.ui.presentation.screens.profilepicture

import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.PictureContext
import com.briraren.app.core.net.request.ImageService
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.presenter.showErrorBannerFromResource
import com.briraren.app.ui.presentation.screens.profile.ProfileFragment
import com.briraren.app.ui.util.ImagePicker
import com.virtuo.customer.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AnalyticsLoggerAnnotation(tag = "Update Profile Photo")
class ProfilePicturePresenter(provider: ProfilePictureDataProvider, view: ProfilePictureViewProxy, scope: LifecycleCoroutineScope, mode: ProfilePictureFragment.Mode)
    : ProfilePictureDef.IPresenter, ImagePicker.PickerCallback,  BasePresenter<ProfilePictureDef.IDataProvider, ProfilePictureDef.IView>(provider, view) {

    private val lifecycleScope: LifecycleCoroutineScope = scope

    val imagePicker: ImagePicker by lazy { getKoin().get() }

    /**
     * Called after a successful pick. It shows the navigation bar first; the bar is hidden again
     * only when onPictureSent runs.
     */
    override fun onSuccess() {
        updateBottomBar(true)
        val dataProvider = dataProvider as ProfilePictureDataProvider
        lifecycleScope.launch(Dispatchers.Main) {
            try {
                // The user's current imageId is required because the new upload request is tied to
                // it below, so a missing or blank id logs an exception and stops the upload.
                val otherPictureId = dataProvider.user?.imageId
                // Just to be sure...
                if (otherPictureId.isNullOrBlank()) {
                    CrashlyticsUtil.logException(Exception("Cannot continue with null profile imageId"))
                    return@launch
                }
                // The locally held image for the old id is removed before the new one is queued.
                dataProvider.asyncImageManager.removeByPictureId(otherPictureId)

                val file = dataProvider.pictureFile
                // addImageToSend returns a new picture id for the file. updatePictureId then links
                // it to the user's existing id, and only after that are pending UserAvatar images
                // sent.
                val asyncImageManager = dataProvider.asyncImageManager

                // Create a request to send the image
                val pictureId = asyncImageManager.addImageToSend(file.absolutePath, PictureContext.UserAvatar)
                // Make sure the new image is sent immediately
                asyncImageManager.updatePictureId(pictureId, otherPictureId)
                asyncImageManager.sendNextPending(PictureContext.UserAvatar)

                // Refresh the user
                dataProvider.userManager.refreshAndCacheSilently()

                // Runs only after refreshAndCacheSilently returns, so the view reads the user held
                // after that call.
                onPictureSent()
            } catch (exception: Exception) { handleError(exception) }
        }
    }

    override fun onError(errorType: ImagePicker.PickerCallback.ErrorType) {
        // FileCopyError is matched with a type check, while the other two cases are matched by
        // equality. A copy failure hides the navigation bar, a picker that fails to start shows
        // the unexpected-error banner, and a failed photo does nothing.
        when (errorType) {
            // Nothing to indicate
            is ImagePicker.PickerCallback.ErrorType.FileCopyError -> updateBottomBar(false)
            ImagePicker.PickerCallback.ErrorType.PickerFailedToStart -> showErrorBannerFromResource(R.string.unexpected_error)
            // Do nothing
            ImagePicker.PickerCallback.ErrorType.TakePictureError -> {}
        }
    }

    /**
     * The view's delete button also calls this, so both paths end in deletePicture.
     */
    override fun onPickerUnavailable() { deletePicture() }
    /**
     * Matches the file name that the data provider's pictureFile uses.
     */
    override fun getFileName(): String = "profile_picture.jpg"
    override val coroutineScope: CoroutineScope get() = lifecycleScope

    override fun updateBottomBar(visible: Boolean) { setNavigationVisible(visible) }

    /**
     * If the response or its user is null, nothing else happens and the navigation bar stays
     * visible. Otherwise the response is cached, the local image is removed under the returned
     * user's imageId when that id is not empty, and the view is reset.
     */
    fun deletePicture() {
        updateBottomBar(true)
        val dataProvider = dataProvider as ProfilePictureDataProvider
        lifecycleScope.launch(Dispatchers.Main) {
            try {
                val service = dataProvider.restServiceProvider.getService(ImageService::class.java)
                val response = service.delete()
                val user = response?.user
                if (user != null) {
                    // Store user in cache
                    dataProvider.userManager.cacheUser(response)
                    // Remove user profile picture
                    if (user.imageId.isNotEmpty()) {
                        dataProvider.asyncImageManager.removeByPictureId(user.imageId)
                    }
                    onPictureDeleted()
                }
            } catch (exception: Exception) { handleError(exception) }
        }
    }

    private fun onPictureDeleted() {
        updateBottomBar(false)
        val view = view as ProfilePictureViewProxy
        val dataProvider = dataProvider as ProfilePictureDataProvider
        val pictureFile = dataProvider.pictureFile
        // Evicting the cache file keeps Picasso from showing a stale bitmap for this path.
        view.picassoLoader.evictFromCache(pictureFile)
        view.showUserPicture(null, null, false)
        setToolbarTitle(ProfileFragment::class.java.name)
    }
    /**
     * Same steps as onPictureDeleted, but shows the refreshed user's picture.
     */
    private fun onPictureSent() {
        updateBottomBar(false)
        val view = view as ProfilePictureViewProxy
        val dataProvider = dataProvider as ProfilePictureDataProvider
        val pictureFile = dataProvider.pictureFile
        view.picassoLoader.evictFromCache(pictureFile)
        // false selects ForceRefresh in showUserPicture, so the new thumb is fetched rather than
        // read from the disk cache.
        view.showUserPicture(dataProvider.user?.thumb, dataProvider.user?.imageId, false)
        setToolbarTitle(ProfileFragment::class.java.name)
    }

    init {
        // Show the current profile picture by default
        val user = provider.user
        // true selects DiskCacheOnly, so opening the screen uses the cached picture.
        view.showUserPicture(user?.thumb, user?.imageId, true)
        // CREATE mode hides the delete button and shows the add title. Every other mode shows
        // delete and the change title.
        if (mode == ProfilePictureFragment.Mode.CREATE) {
            view.binding.delete.visibility = View.GONE
            view.binding.titleTextview.setText(R.string.add_profile_picture)
        } else {
            view.binding.delete.visibility = View.VISIBLE
            view.binding.titleTextview.setText(R.string.change_profile_picture)
        }
    }
}
