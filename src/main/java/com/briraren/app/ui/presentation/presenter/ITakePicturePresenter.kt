package com.briraren.app.ui.presentation.presenter

import java.io.File

/**
 * Drives the camera (flash, lens, capture) and receives the file of a picture once it has been
 * taken.
 */
interface ITakePicturePresenter {
    fun onPictureTaken(file: File)
    fun getFlashMode(): Int
    fun setFlashMode(value: Int)
    fun getLensFacing(): Int
    fun setLensFacing(value: Int)
    fun bindCamera()
    fun takePicture()
}
