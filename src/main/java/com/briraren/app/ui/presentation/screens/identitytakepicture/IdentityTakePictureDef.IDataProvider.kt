/*
 * Declares the identity picture screen's contracts. Each one combines the Base layer role with the
 * matching take-picture interface from the shared picture layer, and none adds members.
 */
package com.briraren.app.ui.presentation.screens.identitytakepicture

import com.briraren.app.ui.presentation.presenter.ITakePictureDataProvider
import com.briraren.app.ui.presentation.presenter.ITakePicturePresenter
import com.briraren.presentation.definition.Base

interface IdentityTakePictureDef {
    interface IDataProvider: Base.IDataProvider, ITakePictureDataProvider {

    }

    interface IView : Base.IView, com.briraren.app.ui.presentation.presenter.ITakePictureViewProxy

    interface IPresenter: Base.IPresenter, ITakePicturePresenter {


    }
}
