/*
 * Handles taps on the end-of-rental picture check screen. The action number given at construction
 * picks one of four picture slots to retake; any other value runs the whole drop-off sequence.
 * That sequence goes through the presenter's data provider in order: it queues damage reports and
 * drop-off pictures for upload and locks the car. It then sends the end of the inspection with
 * fuel and mileage, records the return time, clears the booking selection and check-in state, and
 * finally opens the rating screen or the reservation category. Order matters: the booking is
 * looked up before its selection is cleared, and the damage list is copied before the manager's
 * damages are cleared.
 */
package com.briraren.app.ui.presentation.screens.endrentalverifypictures

import android.app.job.JobScheduler
import android.content.Context
import android.os.Bundle
import android.view.View
import com.briraren.app.core.manager.InspectionBuilder
import com.briraren.app.core.manager.PictureContext
import com.briraren.app.core.manager.car.VehicleData
import com.briraren.app.core.model.DamageRequest
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.model.server.Picture
import com.briraren.app.core.service.JobServiceUtil
import com.briraren.app.core.service.UpsellNotificationService
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.core.util.BookingUtil
import com.briraren.app.core.util.MileageUtil
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.screens.endrentaltakepicture.SyveFenTakePicturePresenter
import com.briraren.app.ui.presentation.screens.rating.RatingFragment
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import kotlin.NoWhenBranchMatchedException

/**
 * Actions 0 to 3 open the four picture slots; every other value, negatives included, ends the
 * rental.
 */
class SyveFenVerifyPicturesClickListener(private val viewProxy: SyveFenVerifyPicturesViewProxy, private val action: Int): View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> (viewProxy.presenter as SyveFenVerifyPicturesPresenter).openTakePicture(SyveFenTakePicturePresenter.PictureMode.FRONT)
            1 -> (viewProxy.presenter as SyveFenVerifyPicturesPresenter).openTakePicture(SyveFenTakePicturePresenter.PictureMode.RIGHT)
            2 -> (viewProxy.presenter as SyveFenVerifyPicturesPresenter).openTakePicture(SyveFenTakePicturePresenter.PictureMode.REAR)
            3 -> (viewProxy.presenter as SyveFenVerifyPicturesPresenter).openTakePicture(SyveFenTakePicturePresenter.PictureMode.LEFT)
            else -> {
                // Both casts throw ClassCastException if the presenter or its data provider is of
                // another type.
                val dataProvider = (viewProxy.presenter as SyveFenVerifyPicturesPresenter).dataProvider as SyveFenVerifyPicturesDataProvider
                // Only damages with a creation time are kept. filter builds a new list, so this
                // copy still holds them after clearDamages below and later supplies the
                // has-damages flag to endInspection.
                val damages = dataProvider.checkInOutManager.damages.filter { it.createdAt != null }
                val booking = dataProvider.getCurrentBooking()
                val asyncImageManagerLazy = dataProvider.asyncImageManager
                // Without a current booking no damages or pictures are queued; the block below
                // looks the booking up again on its own.
                if (booking != null) {
                    val damageRequests = DamageRequest.createDamageRequests(asyncImageManagerLazy, booking.id, ArrayList(damages))
                    dataProvider.asyncBookingSender.setDamagesByBooking(booking.id, damageRequests)
                    // One picture is attempted per PictureMode value, from the file the data
                    // provider keeps for that mode. mapNotNull drops any mode whose image could
                    // not be queued, so the list can hold fewer entries than there are modes.
                    val endSyveFenPictureRequests = SyveFenTakePicturePresenter.PictureMode.values().mapNotNull<SyveFenTakePicturePresenter.PictureMode, Picture> { pictureMode ->
                        val asyncImageManager = asyncImageManagerLazy
                        val asyncImage = asyncImageManager.addImageToSend(dataProvider.getPictureFile(pictureMode).absolutePath, PictureContext.DamageReport(
                            booking.id
                        ))
                        if (asyncImage != null) {
                            // The upload code is chosen by the enum's position, not its name:
                            // ordinal 0 sends "left" and ordinal 3 sends "front". Reordering
                            // PictureMode therefore changes which code each file gets, and a fifth
                            // value would reach the throwing branch.
                            val code = when (pictureMode.ordinal) {
                                0 -> "left"
                                1 -> "right"
                                2 -> "rear"
                                3 -> "front"
                                else -> throw NoWhenBranchMatchedException()
                            }
                            // Each picture is stamped with the current time as the ISO-8601 string
                            // that Joda's toString produces.
                            val now = DateTime()
                            Picture(code, asyncImage, null, now.toString())
                        } else null
                    }.toList()

                    val bookingSender = dataProvider.asyncBookingSender
                    val bookingId = booking.id
                    // The end inspection for this booking is a single entry built from the booking
                    // with the drop-off pictures swapped in. It replaces any list already stored
                    // under the same id.
                    bookingSender.endDamagesByBooking[bookingId] = arrayListOf(InspectionBuilder(booking).build().copy(dropOffPictures = endSyveFenPictureRequests))
                    val checkInOutManager = dataProvider.checkInOutManager
                    checkInOutManager.clearDamages()
                }

                val activeBooking = dataProvider.getCurrentBooking()
                if (activeBooking != null) {
                    // If the provider has no booking id, the check-in manager's id is used and is
                    // also stored back on the provider.
                    var providerBookingId = dataProvider.bookingId

                    if (providerBookingId == null) {
                        val checkInOutLocker = dataProvider.checkInOutManager.bookingId
                        if (checkInOutLocker != null) {
                            dataProvider.bookingId = checkInOutLocker
                            providerBookingId = checkInOutLocker
                        }
                    }

                    // True only for a non-null, non-empty id; an empty string, for example, gives
                    // false.
                    val hasRfidBadge: Boolean = if (providerBookingId == null) {
                        false
                    } else {
                        !providerBookingId.isEmpty()
                    }

                    val configurationLoader = dataProvider.configurationLoader
                    val target = configurationLoader.findVehicle(dataProvider.getCurrentBooking()?.vehicleCode)
                    val key = dataProvider.getCurrentBooking()?.keyProvider
                    val carConnector = dataProvider.vehicleStateManager.currentCarConnector()
                    // Lock the doors through the car connector and keep the vehicle data it reports
                    if (carConnector != null) {
                        // Locks (and closes the windows when the car needs it), then hands the
                        // key over to the next booking when there is one.
                        dataProvider.lockDoors(target, key, carConnector, hasRfidBadge)
                    }
                    val asyncBookingSenderLazy = dataProvider.asyncBookingSender
                    val vehicleData = dataProvider.vehicleStateManager.vehicleData
                    // Missing vehicle data reports fuel 0 and mileage 0 instead of skipping the
                    // end of the inspection.
                    val fuelLevel: Float = vehicleData?.fuelLevel?.value?.toFloat() ?: 0f
                    val mileage: Int = vehicleData?.mileage?.value?.toInt() ?: 0
                    val currentBooking = dataProvider.getCurrentBooking()
                    // The country falls back to the default at each miss: no booking, no
                    // agglomeration for the booking location, or no configured country with the
                    // agglomeration's code.
                    val country = if (currentBooking != null) {
                        val locations = dataProvider.locations
                        val bookingLocation = BookingUtil.getBookingLocation(currentBooking, locations)
                        val foundAgglomeration = locations.findAgglomeration(bookingLocation)
                        val agglomerationCountry = foundAgglomeration?.country ?: Init.Country.createDefault()
                        configurationLoader.countries.firstOrNull { it.code == agglomerationCountry } ?: Init.Country.createDefault()
                    } else Init.Country.createDefault()
                    // The vehicle reports metric mileage; convert it for countries that don't use it
                    val convertedMileage: Long = (if (!country.isMetric) MileageUtil.toMiles(mileage) else mileage).toLong()

                    val deliveryAddress = dataProvider.checkInOutManager.deliveryAddress
                    val vehicleLocation = dataProvider.checkInOutManager.vehicleLocation
                    // vehicleLocation and deliveryAddress are read here, before
                    // checkInOutManager.clear() runs below.
                    asyncBookingSenderLazy.endInspection(activeBooking , fuelLevel, convertedMileage , dataProvider.checkInOutManager.comment, damages.isNotEmpty(), false, vehicleLocation, deliveryAddress)
                    val bookingId = activeBooking.id
                    val sharedPreferences = dataProvider.preferences.sharedPreferences
                    sharedPreferences.edit().apply {
                        // Stores the return moment as epoch milliseconds, which the zone passed in
                        // does not change; apply() writes in the background.
                        putLong("__pref_returned_at", DateTime(DateTimeZone.getDefault()).millis)
                    }.apply()

                    val bookings = dataProvider.bookings
                    // The selected booking is cleared from here on, so later steps rely on the
                    // saved bookingId.
                    bookings.clearSelectedBooking()
                    dataProvider.checkInOutManager.clear()

                    val presenter = dataProvider.presenter as SyveFenVerifyPicturesPresenter
                    val context = presenter.getContext()
                    val scheduler = context?.getSystemService(Context.JOB_SCHEDULER_SERVICE) as? JobScheduler
                    // Cancels the pending upsell notification job; nothing happens if the context
                    // or the JobScheduler is unavailable.
                    scheduler?.cancel(JobServiceUtil.getJobId(UpsellNotificationService::class.java))

                    // Key usage time is stored per booking, with the booking id appended to the
                    // preference key; a missing or zero value logs no analytics event.
                    val totalKeyDuration = sharedPreferences.getLong("__pref_total_duration_time_on_key" + bookingId, 0L)
                    if (totalKeyDuration > 0L) {
                        val analyticsManager = presenter.analyticsManager
                        val bundle = Bundle()
                        bundle.putLong("timing", totalKeyDuration)
                        analyticsManager.eventLogger.logEvent(bundle, "Key_usage")
                    }

                    val presenterDataProvider = presenter.dataProvider as SyveFenVerifyPicturesDataProvider
                    // Repeats the booking id fallback on the presenter's own data provider, whose
                    // id decides the final screen.
                    var presenterBookingId = presenterDataProvider.bookingId
                    if (presenterBookingId == null) {
                        val bookingKey = presenterDataProvider.checkInOutManager.bookingId
                        if (bookingKey != null) {
                            presenterDataProvider.bookingId = bookingKey
                            presenterBookingId = bookingKey
                        }
                    }

                    // With no booking id, the rental-ended event is logged if the booking can
                    // still be found by id, the keyboard is hidden, and the rating screen opens
                    // when the activity is a ContainerActivity. With an id, the user goes to the
                    // make-reservation category instead.
                    if (presenterBookingId.isNullOrEmpty()) {
                        val endedBooking = presenterDataProvider.bookings.findBooking(bookingId)
                        if (endedBooking != null) {
                            presenter.analyticsManager.logRentalEnded(endedBooking)
                        }
                        AndroidUtil.hideKeyboard(presenter.getActivity())
                        val containerActivity = presenter.getActivity() as? ContainerActivity
                        containerActivity?.showFragment(RatingFragment.newInstance(bookingId, true))
                    } else {
                        presenter.selectCategory(BottomBarable.Category.MAKE_RESERVATION)
                    }
                }
            }
        }
    }
}
