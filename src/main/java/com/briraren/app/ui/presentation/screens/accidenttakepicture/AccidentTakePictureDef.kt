/*
 * Contracts of the accident take picture screen, combining the base MVP interfaces with the shared
 * take picture data provider and presenter interfaces.
 */
package com.briraren.app.ui.presentation.screens.accidenttakepicture

import com.briraren.app.ui.presentation.presenter.ITakePictureDataProvider
import com.briraren.app.ui.presentation.presenter.ITakePicturePresenter
import com.briraren.presentation.definition.Base

/**
 * Accident take picture fragment - MVP triad.
 *
 */
interface AccidentTakePictureDef {

  interface IDataProvider : Base.IDataProvider, ITakePictureDataProvider
  interface IPresenter : Base.IPresenter, ITakePicturePresenter
}
