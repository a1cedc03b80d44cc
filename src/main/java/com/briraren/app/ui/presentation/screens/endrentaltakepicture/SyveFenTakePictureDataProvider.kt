package com.briraren.app.ui.presentation.screens.endrentaltakepicture

import com.briraren.app.core.manager.Bookings
import com.briraren.app.ui.presentation.presenter.BasePictureDataProvider
import com.briraren.app.ui.presentation.screens.endrentaltakepicture.SyveFenTakePictureDef.IPresenter

class SyveFenTakePictureDataProvider : BasePictureDataProvider<IPresenter>(), SyveFenTakePictureDef.IDataProvider {

    private val bookings: Lazy<Bookings> = lazy(SyveFenTakePictureDataProviderUserScopeInjection(this))

    override fun getPicturePath(): String {
        // The cast throws unless the presenter is an SyveFenTakePicturePresenter; with no active
        // booking, buildPath receives an empty reference.
        return (presenter as SyveFenTakePicturePresenter).pictureMode.buildFileName(bookings.value.findActiveBooking()?.id ?: "")
    }
}
