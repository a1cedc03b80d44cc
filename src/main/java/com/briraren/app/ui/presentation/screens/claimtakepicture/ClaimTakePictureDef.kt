package com.briraren.app.ui.presentation.screens.claimtakepicture

import com.briraren.app.ui.presentation.presenter.ITakePictureDataProvider
import com.briraren.app.ui.presentation.presenter.ITakePicturePresenter
import com.briraren.app.ui.presentation.presenter.ITakePictureViewProxy
import com.briraren.presentation.definition.Base

/**
 * Each screen role also takes on the shared take-picture contract, so the common picture base
 * classes can drive it.
 */
interface ClaimTakePictureDef {
    interface IView: Base.IView, ITakePictureViewProxy
    interface IPresenter: Base.IPresenter, ITakePicturePresenter
    interface IDataProvider: Base.IDataProvider, ITakePictureDataProvider
}
