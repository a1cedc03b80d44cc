package com.briraren.app.ui.presentation.screens.endrentalverifypictures

import com.briraren.presentation.definition.Base

/**
 * Contract for the verify-pictures screen; it adds nothing to the Base interfaces.
 */
interface SyveFenVerifyPicturesDef {

    interface IDataProvider : Base.IDataProvider

    interface IView : Base.IView

    interface IPresenter : Base.IPresenter
}
