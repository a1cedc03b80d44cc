/*
 * Builds the file name for a damage photo from the active booking id, an inspection counter stored
 * per booking in the async booking preferences, and the number of damages the check-in/out manager
 * currently holds. The three dependencies are looked up from Koin scopes only on first use.
 */
package com.briraren.app.ui.presentation.screens.damagetakepicture

import com.briraren.app.core.manager.AsyncBookingSender
import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.CheckInOutManager
import com.briraren.app.ui.presentation.presenter.BasePictureDataProvider
import org.koin.core.qualifier.named

class DamageTakePictureDataProvider :
        BasePictureDataProvider<DamageTakePictureDef.IPresenter>(),
    DamageTakePictureDef.IDataProvider {

  //
  //  KOIN | Injections
  //

  private val checkInOutManager: CheckInOutManager by lazy {
    // Created or reused under the "environmentScope" id, so repeated calls share one scope
    // instance.
    getKoin().getOrCreateScope("environmentScope", named("Environment")).get<CheckInOutManager>()
  }
  private val asyncBookingSender: AsyncBookingSender by lazy {
    getKoin().getOrCreateScope("userScope", named("User")).get<AsyncBookingSender>()
  }
  private val bookings: Bookings by lazy {
    getKoin().getOrCreateScope("userScope", named("User")).get<Bookings>()
  }

  //
  //  BASE PICTURE DATA PROVIDER
  //

  override fun getPicturePath(): String {
    val bookingId = bookings.findActiveBooking()?.id ?: ""
    // The count is read at call time, so the same booking and inspection give a different name
    // once another damage is added.
    val damagePicturesNumber = checkInOutManager.damages.size
    // inspection counter stored per booking in the async booking preferences
    val inspectionNumber = asyncBookingSender.preferences
        .getPreferences("_pref_async_booking", false)
        .getInt("_pref_inspection_number_for_booking_$bookingId", 0)

    // For example, booking "B1", inspection 2 and 3 damages give "B1_2_3_damage.jpg". With no
    // active booking, the id part is empty and the name starts with an underscore.
    return "${bookingId}_${inspectionNumber}_${damagePicturesNumber}_damage.jpg"
  }
}
