/*
 * Gets the identity, user and analytics managers from named Koin scopes on first use, and works
 * out the picture file name from the identity manager's current step. The presenter reads the
 * identity manager, the current capture step and the file name from here.
 */
package com.briraren.app.ui.presentation.screens.identitycheckpicture

import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.manager.IdentityManager
import com.briraren.app.core.manager.UserManager
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.qualifier.named

class IdentityCheckPictureDataProvider : BaseDataProvider<IdentityCheckPictureDef.IPresenter>(),
    IdentityCheckPictureDef.IDataProvider {

    val identityManager: IdentityManager by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<IdentityManager>()
    }
    val userManager: UserManager by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<UserManager>()
    }
    val analyticsManager: AnalyticsManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }
    /**
     * Null whenever the current step is not a document capture.
     */
    val documentCapture
        get() = (identityManager.getCurrentStep() as? IdentityManager.DocumentVerificationStep.DocumentCapture)

    // returns the filename to get the file from
    fun buildPictureFileName(): String {
        // With a licence step marked international on the front, the name is the idType string
        // followed by "_international_front.jpg". A non-licence capture on the back gives the
        // idType string followed by "_back.jpg". With no capture step the name is "error.jpg".
        return documentCapture?.let {
            // Only a Licence step can add the international part; every other capture type adds
            // nothing here.
            val internationalString =
                (identityManager.getCurrentStep() as? IdentityManager.DocumentVerificationStep.DocumentCapture.Licence)
                    ?.let {lic ->
                        if(lic.international) "international_" else ""
                    } ?: ""
            val backOrFrontString = if (it.isBack) "back" else "front"
            it.idType.idType + "_" + internationalString + backOrFrontString + ".jpg"
        } ?: "error.jpg"
    }

}
