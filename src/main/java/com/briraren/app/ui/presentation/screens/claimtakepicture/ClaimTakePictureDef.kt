/*
 * Declares the view, presenter and data provider contracts for the claim camera screen. Each
 * contract extends both the shared base contract and its take-picture counterpart, so the generic
 * picture presenter can drive this screen.
 */
package com.briraren.app.ui.presentation.screens.claimtakepicture

import com.briraren.app.ui.presentation.presenter.ITakePictureDataProvider
import com.briraren.app.ui.presentation.presenter.ITakePicturePresenter
import com.briraren.app.ui.presentation.presenter.ITakePictureViewProxy
import com.briraren.presentation.definition.Base
import java.io.File
import androidx.camera.view.PreviewView

interface ClaimTakePictureDef {
    interface IView: Base.IView, ITakePictureViewProxy {
        val cameraView: PreviewView
        fun updateFlashIcon()
    }
    interface IPresenter: Base.IPresenter, ITakePicturePresenter {
        /**
         * Returns the directory that captured pictures are written into.
         */
        fun getPictureDirectory(): File
        /**
         * Called once the captured image file exists on disk.
         */
        fun onPictureSaved(output: File)
    }
    interface IDataProvider: Base.IDataProvider, ITakePictureDataProvider {
    }
}
