/*
 * Gives the selfie capture step a fixed picture file name and an identity manager from the user
 * scope. The other picture handling comes from the base provider.
 */
package com.briraren.app.ui.presentation.screens.selfietakepicture

import com.briraren.app.core.manager.IdentityManager
import com.briraren.app.ui.presentation.presenter.BasePictureDataProvider
import org.koin.core.qualifier.named

class SelfieTakePictureDataProvider
    : BasePictureDataProvider<SelfieTakePictureDef.IPresenter>(), SelfieTakePictureDef.IDataProvider {

    // Resolved from the user scope rather than the root scope
    val identityManager: IdentityManager by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<IdentityManager>()
    }

    override fun getPicturePath(): String = "selfies_FRONT.jpg"

}
