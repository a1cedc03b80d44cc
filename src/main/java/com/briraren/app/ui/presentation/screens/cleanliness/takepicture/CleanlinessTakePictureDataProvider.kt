package com.briraren.app.ui.presentation.screens.cleanliness.takepicture

import com.briraren.app.core.manager.Bookings
import com.briraren.app.ui.presentation.presenter.BasePictureDataProvider
import com.briraren.app.ui.presentation.presenter.ITakePictureDataProvider
import com.briraren.presentation.definition.Base
import org.koin.core.qualifier.named

/**
 * The key below keeps each booking and picture slot separate: booking 42, picture 3 gives
 * "cleanliness_42_3", and with no current booking it gives "cleanliness__3".
 */
class CleanlinessTakePictureDataProvider :
    BasePictureDataProvider<CleanlinessTakePictureDef.IPresenter>(),
    Base.IDataProvider,
    ITakePictureDataProvider {

    // Bookings is resolved from the Koin user scope
    private val bookings: Bookings by lazy {
        // This runs on the first getPicturePath call and creates the user scope if none exists.
        getKoin().getOrCreateScope("userScope", named("User")).get<Bookings>()
    }

    override fun getPicturePath(): String =
        "cleanliness_${bookings.currentBooking?.id ?: ""}_${(presenter as CleanlinessTakePicturePresenter).pictureIndex}"

}
