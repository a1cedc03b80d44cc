/*
 * Groups the selfie screen's view, presenter and data-provider contracts. Each one merges the base
 * contract with its take-picture counterpart and adds nothing of its own.
 */
package com.briraren.app.ui.presentation.screens.selfietakepicture

import com.briraren.app.ui.presentation.presenter.ITakePictureDataProvider
import com.briraren.app.ui.presentation.presenter.ITakePicturePresenter
import com.briraren.app.ui.presentation.presenter.ITakePictureViewProxy
import com.briraren.presentation.definition.Base

interface SelfieTakePictureDef {

    interface IView : Base.IView,
        ITakePictureViewProxy {

    }

    interface IPresenter : Base.IPresenter,
        ITakePicturePresenter {

    }

    interface IDataProvider : Base.IDataProvider,
        ITakePictureDataProvider {

    }

}
