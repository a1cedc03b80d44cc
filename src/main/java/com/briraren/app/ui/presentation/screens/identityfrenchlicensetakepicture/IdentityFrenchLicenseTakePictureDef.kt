/*
 * Declares this screen's data provider and presenter contracts, each joining the shared Base
 * contract with the take-picture contract so the camera base classes can drive this screen.
 */
package com.briraren.app.ui.presentation.screens.identityfrenchlicensetakepicture

import com.briraren.app.ui.presentation.presenter.ITakePictureDataProvider
import com.briraren.app.ui.presentation.presenter.ITakePicturePresenter
import com.briraren.presentation.definition.Base

interface IdentityFrenchLicenseTakePictureDef {

    interface IDataProvider : Base.IDataProvider,
        ITakePictureDataProvider

    interface IPresenter : Base.IPresenter,
        ITakePicturePresenter

}
