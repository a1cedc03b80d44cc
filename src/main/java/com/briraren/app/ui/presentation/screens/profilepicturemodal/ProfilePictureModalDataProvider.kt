package com.briraren.app.ui.presentation.screens.profilepicturemodal

import com.briraren.app.core.manager.AsyncImageManager
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.qualifier.named
import java.io.File

/**
 * The data provider for the [ProfilePictureModalFragment] screen.
 */
class ProfilePictureModalDataProvider : BaseDataProvider<ProfilePictureModalDef.IPresenter>(), ProfilePictureModalDef.IDataProvider {

    // resolved lazily from the user scope
    val userManager: UserManager by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<UserManager>()
    }

    // resolved lazily from the environment scope
    val restServiceProvider: RestServiceProvider by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<RestServiceProvider>()
    }

    // resolved lazily from the user scope
    val asyncImageManager: AsyncImageManager by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<AsyncImageManager>()
    }

    /**
     * The file for the profile picture
     */
    fun getProfilePictureFile(): File {
        // The cast reaches the presenter's context; the picture lives under the app cache
        // directory, which the system may clear at any time.
        val imagesFolder = File((presenter as BasePresenter<*,*>).context.cacheDir.absolutePath, "user_images")

        if (!imagesFolder.exists()) {
            // mkdir creates only this last folder and its result is ignored, so a failure shows up
            // only when the file is written.
            imagesFolder.mkdir()
        }

        // The name must stay equal to the presenter's getPictureFileName, or the picked image and
        // the uploaded one differ.
        return File(imagesFolder, "profile_picture.jpg")
    }
}
