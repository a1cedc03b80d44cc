/*
 * Declares the presenter contract for the cleanliness picture screen by combining the Jetpack
 * presenter and take-picture presenter interfaces.
 */
package com.briraren.app.ui.presentation.screens.cleanliness.takepicture

import com.briraren.app.ui.presentation.presenter.ITakePicturePresenter
import com.briraren.presentation.definition.JetpackPresenter
import java.io.File

interface CleanlinessTakePictureDef {

    interface IPresenter : JetpackPresenter, ITakePicturePresenter {
    }
}
