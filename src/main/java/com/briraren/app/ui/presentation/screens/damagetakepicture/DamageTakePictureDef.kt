/*
 * Declares the presenter, data provider and view contracts that tie the damage photo screen to the
 * shared take-picture base types. The presenter also exposes close for the toolbar.
 */
package com.briraren.app.ui.presentation.screens.damagetakepicture

import com.briraren.app.ui.presentation.presenter.ITakePictureDataProvider
import com.briraren.app.ui.presentation.presenter.ITakePicturePresenter
import com.briraren.presentation.definition.Base

object DamageTakePictureDef {
  interface IPresenter : Base.IPresenter, ITakePicturePresenter {
        fun close()
    }
  interface IDataProvider : Base.IDataProvider, ITakePictureDataProvider
  interface IView : Base.IView, com.briraren.app.ui.presentation.presenter.ITakePictureViewProxy
}
