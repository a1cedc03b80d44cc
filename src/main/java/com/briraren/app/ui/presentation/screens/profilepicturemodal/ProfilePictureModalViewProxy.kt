/*
 * Bottom-sheet view for changing a profile picture: the init block routes taps on close, camera,
 * library and delete to the presenter, and setProfilePicture refreshes Picasso's copy of the
 * image.
 */
package com.briraren.app.ui.presentation.screens.profilepicturemodal

import com.briraren.app.databinding.BottomSheetProfilePictureBinding
import com.briraren.app.ui.util.PicassoLoader
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.squareup.picasso.Callback
import com.squareup.picasso.NetworkPolicy
import java.io.File
import org.koin.core.qualifier.named

internal class ProfilePictureModalViewProxy(viewBinding: BottomSheetProfilePictureBinding) :
    BaseViewProxy<ProfilePictureModalDef.IPresenter>(viewBinding), ProfilePictureModalDef.IView {

    val binding: BottomSheetProfilePictureBinding = viewBinding

    // Resolved lazily from the environment Koin scope
    private val picassoLoader: PicassoLoader by lazy {
        // Runs on the first use of picassoLoader and creates the named scope if it does not exist
        // yet.
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<PicassoLoader>()
    }

    /**
     * Each tap casts presenter to ProfilePictureModalPresenter when clicked, so the bound
     * presenter must be that class or the click throws.
     */
    init {
        binding.close.setOnClickListener { (presenter as ProfilePictureModalPresenter).onCloseClick() }
        binding.fromCamera.setOnClickListener { (presenter as ProfilePictureModalPresenter).onTakePictureClick() }
        binding.fromLibrary.setOnClickListener { (presenter as ProfilePictureModalPresenter).onOpenMediaLibraryClick() }
        binding.delete.setOnClickListener { (presenter as ProfilePictureModalPresenter).onDeletePictureClick() }
    }

    override fun setProfilePicture(
        profilePictureFile: File,
        customerLogoUrl: String?,
        customerLogoUrlFallback: String?
    ) {
        picassoLoader.apply {
            evictFromCache(profilePictureFile)
            val url = resolveImageUrl(customerLogoUrl, customerLogoUrlFallback, true)
            if (!url.isNullOrBlank()) {
                // Fetch the image again from the network so the cached copy is replaced
                val creator = picasso.load(url)
                // NO_CACHE skips the cached copy on read, so fetch pulls a fresh image from the
                // network into Picasso's cache without showing it.
                creator.networkPolicy(NetworkPolicy.NO_CACHE)
                creator.noFade()
                // Both callbacks ignore the outcome, so a failed refresh goes unreported.
                creator.fetch(object : Callback {
                    override fun onSuccess() = Unit

                    override fun onError(e: Exception) = Unit
                })
            }
        }
    }
}
