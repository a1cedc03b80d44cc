package com.briraren.app.ui.presentation.presenter

import java.io.File

/**
 * Receives the file of a picture once it has been taken.
 */
interface ITakePicturePresenter {
    fun onPictureTaken(file: File)
}
