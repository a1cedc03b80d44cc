/*
 * Supplies the file name under which a captured identity picture is stored. The name comes from
 * the current document verification step held by the user-scoped IdentityManager, so it follows
 * that manager as the step changes through the flow.
 */
package com.briraren.app.ui.presentation.screens.identitytakepicture

import com.briraren.app.core.manager.IdentityManager
import com.briraren.app.core.manager.IdentityManager.DocumentVerificationStep.DocumentCapture
import com.briraren.app.core.manager.IdentityManager.DocumentVerificationStep.DocumentCapture.Licence
import com.briraren.app.ui.presentation.presenter.BasePictureDataProvider
import org.koin.core.qualifier.named

class IdentityTakePictureDataProvider:
    BasePictureDataProvider<IdentityTakePictureDef.IPresenter>(), IdentityTakePictureDef.IDataProvider {

    // region Dependencies
    val identityManager: IdentityManager by lazy {
        // Resolved on first access from the Koin scope with id userScope, and creates that scope
        // if it does not yet exist. The presenter also reads this manager through the provider.
        getKoin().getOrCreateScope("userScope", named("User")).get<IdentityManager>()
    }
    // end region

    // region Overrides
    override fun getPicturePath(): String {
        // Any step that is not a document capture yields error.jpg. Otherwise the name is the
        // idType, an international_ segment for international licence steps only, then back or
        // front. An international licence back side gives <idType>_international_back.jpg, and a
        // non-licence front gives <idType>_front.jpg.
        val documentCapture = identityManager.documentVerificationStep as? DocumentCapture
        return if (documentCapture == null) "error.jpg" else {
            "${documentCapture.idType.idType}_${
                if ((identityManager.documentVerificationStep as? Licence)?.international == true) "international_" else ""
            }${(if (documentCapture.isBack)"back" else "front")}.jpg"
        }
    }
    // end region
}
