/*
 * Supplies the file path for an accident photo, built by the booking sender from the active
 * booking's id and the presenter's picture type. Both services are resolved lazily from the user
 * Koin scope on first use. With no active booking an empty id is passed, and the attached
 * presenter must be an AccidentTakePicturePresenter for the cast to succeed.
 */
package com.briraren.app.ui.presentation.screens.accidenttakepicture

import com.briraren.app.core.manager.AsyncBookingSender
import com.briraren.app.core.manager.Bookings
import com.briraren.app.ui.presentation.presenter.BasePictureDataProvider
import org.koin.core.qualifier.named

/**
 *
 * @constructor Create empty Accident take picture data provider
 */
class AccidentTakePictureDataProvider : BasePictureDataProvider<AccidentTakePictureDef.IPresenter>(), AccidentTakePictureDef.IDataProvider {

  // region Internal members
  private val bookings: Bookings by lazy {
    getKoin().getOrCreateScope("userScope", named("User")).get<Bookings>()
  }
  private val asyncBookingSender: AsyncBookingSender by lazy {
    getKoin().getOrCreateScope("userScope", named("User")).get<AsyncBookingSender>()
  }
  // endregion

  // region Overridden methods
  override fun getPicturePath(): String =
    asyncBookingSender.buildPictureFileName(bookings.findActiveBooking()?.id ?: "", (presenter as AccidentTakePicturePresenter).pictureType)
  // endregion
}
