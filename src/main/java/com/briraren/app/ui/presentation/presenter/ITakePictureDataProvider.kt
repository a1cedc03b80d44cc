/*
 * Supplies, as a string, the path used for a taken picture.
 */
package com.briraren.app.ui.presentation.presenter

interface ITakePictureDataProvider {
    fun getPicturePath(): String
}
