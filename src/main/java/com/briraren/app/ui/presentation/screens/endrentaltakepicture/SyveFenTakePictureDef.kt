/*
 * Contracts that tie the take-picture screen's presenter, data provider and view to the shared
 * take-picture interfaces; the presenter must also expose a pictureMode.
 */
package com.briraren.app.ui.presentation.screens.endrentaltakepicture

import com.briraren.app.ui.presentation.presenter.ITakePictureDataProvider
import com.briraren.app.ui.presentation.presenter.ITakePicturePresenter
import com.briraren.app.ui.presentation.presenter.ITakePictureViewProxy
import com.briraren.presentation.definition.Base

interface SyveFenTakePictureDef {
    interface IPresenter : Base.IPresenter, ITakePicturePresenter {
        /**
         * The data provider reads this to build the picture file name.
         */
        val pictureMode: SyveFenTakePicturePresenter.PictureMode
    }

    interface IDataProvider : Base.IDataProvider, ITakePictureDataProvider

    interface IView : Base.IView, ITakePictureViewProxy
}
