/*
 * Names the picture file for the identity document being captured, from the current step of an
 * IdentityManager pulled lazily from the Koin user scope.
 */
package com.briraren.app.ui.presentation.screens.identityfrenchlicensetakepicture

import com.briraren.app.core.manager.IdentityManager
import com.briraren.app.ui.presentation.presenter.BasePictureDataProvider
import org.koin.core.qualifier.named

class IdentityFrenchLicenseTakePictureDataProvider :
    BasePictureDataProvider<IdentityFrenchLicenseTakePictureDef.IPresenter>(),
    IdentityFrenchLicenseTakePictureDef.IDataProvider {

    val identityManager by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<IdentityManager>()
    }

    override fun getPicturePath(): String {
        // Any current step other than DocumentCapture yields the fixed name error.jpg.
        val step = identityManager.currentStep.let { it as? IdentityManager.DocumentVerificationStep.DocumentCapture } ?: return "error.jpg"
        // For example, an idType string X on the back side gives X_back.jpg.
        return step.idType.idType + "_" + (if (step.isBack) "back" else "front") + ".jpg"
    }
}
