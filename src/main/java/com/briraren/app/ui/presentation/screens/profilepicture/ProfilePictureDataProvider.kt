/*
 * Gives the profile picture screen its user, REST and async image managers, and the cache file
 * that holds the picked picture. The managers come from named Koin scopes the first time each is
 * read. The file path uses the presenter's context, so a BasePresenter must be attached before
 * pictureFile is read.
 */
package com.briraren.app.ui.presentation.screens.profilepicture

import com.briraren.app.core.manager.AsyncImageManager
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.model.server.User
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.qualifier.named
import java.io.File

class ProfilePictureDataProvider: BaseDataProvider<ProfilePictureDef.IPresenter>(), ProfilePictureDef.IDataProvider {

    /**
     * userManager and asyncImageManager both resolve from the same "userScope" scope, while
     * restServiceProvider uses "environmentScope".
     */
    val userManager: UserManager by lazy { getKoin().getOrCreateScope("userScope", named("User")).get() }
    val restServiceProvider by lazy { getKoin().getOrCreateScope("environmentScope", named("Environment")).get<RestServiceProvider>() }
    val asyncImageManager by lazy { getKoin().getOrCreateScope("userScope", named("User")).get<AsyncImageManager>() }

    val pictureFile: File
        get() {
            // The path is worked out again on each read, and the user_images folder is created
            // when it is absent.
            val cacheDirPath = (presenter as BasePresenter<*, *>).context.cacheDir.absolutePath
            val profileImageDirPath = File(cacheDirPath, "user_images")
            if (!profileImageDirPath.exists()) {
                profileImageDirPath.mkdir()
            }
            return File(profileImageDirPath, "profile_picture.jpg")
        }

    val user: User?
        get() = userManager.user
}
