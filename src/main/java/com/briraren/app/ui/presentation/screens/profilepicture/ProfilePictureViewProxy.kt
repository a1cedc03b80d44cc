/*
 * Binds the profile picture layout and forwards its clicks to the presenter. Toolbar menu items go
 * back, the delete button removes the picture, and the camera and library buttons open the
 * presenter's ImagePicker with the presenter as callback. showUserPicture chooses between a
 * placeholder and a Picasso load with a chosen cache policy.
 */
package com.briraren.app.ui.presentation.screens.profilepicture

import androidx.appcompat.app.AppCompatActivity
import com.briraren.app.ui.util.MobileUtil
import android.text.TextUtils
import com.briraren.app.databinding.FragmentProfilePictureBinding
import com.briraren.app.ui.util.PicassoLoader
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R
import org.koin.core.qualifier.named

class ProfilePictureViewProxy(viewBinding: FragmentProfilePictureBinding): BaseViewProxy<ProfilePicturePresenter>(viewBinding), ProfilePictureDef.IView {

    val binding = viewBinding
    val picassoLoader by lazy { getKoin().getOrCreateScope("environmentScope", named("Environment")).get<PicassoLoader>() }

    /**
     * The placeholder is shown only when thumb is null or empty and Picasso holds no cached image
     * for imageId. Otherwise Picasso loads the image with the placeholder as fallback. For
     * example, at start the presenter passes true, giving DiskCacheOnly; after an upload it passes
     * false, giving ForceRefresh.
     */
    fun showUserPicture(thumb: String?, imageId: String?, useOnlyDiskCache: Boolean) {
        if (TextUtils.isEmpty(thumb) && !picassoLoader.hasCachedImage(imageId)) {
            binding.userPictureImageview.setImageResource(R.drawable.ic_profile_placeholder)
        } else {
            val cachePolicy = if (useOnlyDiskCache) PicassoLoader.ImageLoadingPolicy.DiskCacheOnly else PicassoLoader.ImageLoadingPolicy.ForceRefresh
            picassoLoader.loadWithPolicy(binding.userPictureImageview, thumb, imageId, true, R.drawable.ic_profile_placeholder, cachePolicy)
        }
    }

    init {
        // Any menu item click is treated as back navigation and reported as handled.
        binding.matToolbar.setOnMenuItemClickListener {
            presenter.onBackPressed()
            true
        }

        binding.delete.setOnClickListener { (presenter as ProfilePicturePresenter).onPickerUnavailable() }
        // The picker starts only when the presenter's activity is an AppCompatActivity; otherwise
        // the click does nothing.
        binding.fromCamera.setOnClickListener {
            val profilePresenter = presenter as ProfilePicturePresenter
            (profilePresenter.activity as? AppCompatActivity)?.let { profilePresenter.imagePicker.launchPicker(it, MobileUtil.ImagePickerType.CAMERA, profilePresenter) }
        }
        binding.fromLibrary.setOnClickListener {
            val profilePresenter = presenter as ProfilePicturePresenter
            (profilePresenter.activity as? AppCompatActivity)?.let { profilePresenter.imagePicker.launchPicker(it, MobileUtil.ImagePickerType.PHOTO, profilePresenter) }
        }
    }
}
