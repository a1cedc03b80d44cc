/*
 * Carries one SyveFenTakePicturePresenter.PictureMode value, compared by value as a data class.
 */
package com.briraren.app.core.bus.event

import com.briraren.app.ui.presentation.screens.endrentaltakepicture.SyveFenTakePicturePresenter

data class UpdateSyveFenPhotoEvent(
    val mode: SyveFenTakePicturePresenter.PictureMode
)
