/*
 * Ends the current rental: checkOut verifies that the current booking exists and is still STARTED
 * by the async sender, then hands off to upload, lockDoors and the sending of an ENDED inspection.
 * upload writes damages and drop-off pictures into the sender's maps keyed by booking id, and the
 * inspection builder later reads those maps, so upload must run first. lockDoors starts a
 * background Rx chain on the vehicle connection that locks the car, may close the windows and then
 * sets max range. Afterwards the return time is saved, the current booking is removed from the
 * booking flows and the check-in/out manager is cleared.
 */
package com.briraren.app.ui.presentation.screens.endrentalverifypictures

import android.app.job.JobScheduler
import android.content.Context

import androidx.core.content.edit
import androidx.lifecycle.ViewModel

import com.briraren.app.core.manager.AsyncBookingSender
import com.briraren.app.core.manager.AsyncImageManager
import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.CheckInOutManager
import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.manager.InspectionBuilder
import com.briraren.app.core.manager.Locations
import com.briraren.app.core.manager.PictureContext
import com.briraren.app.core.manager.car.VehicleData
import com.briraren.app.core.manager.car.VehicleStateManager
import com.briraren.app.core.manager.car.vehicleIdOf
import com.briraren.app.core.model.DamageRequest
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.CheckoutPosition
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.model.server.Picture
import com.briraren.app.core.net.APIException
import com.briraren.app.core.service.JobServiceUtil
import com.briraren.app.core.service.UpsellNotificationService
import com.briraren.app.core.util.BookingUtil
import com.briraren.app.core.util.CarModelSettingsProvider
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.MileageUtil
import com.briraren.app.core.util.VPreference
import com.briraren.app.ui.presentation.screens.endrentaltakepicture.SyveFenTakePicturePresenter.PictureMode

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.ArrayList

import logging.Logger

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class SyveFenViewModel(
	context: Context,
	val vPreference: VPreference,
	val checkInOutManager: CheckInOutManager,
	val configurationLoader: ConfigurationLoader,
	val locations : Locations,
	val bookings: Bookings,
	val vehicleStateManager: VehicleStateManager,
	val asyncImageManager: AsyncImageManager,
	val asyncBookingSender: AsyncBookingSender,
) : ViewModel() {
	/**
	 * Drop-off picture files are resolved against this directory by pictureFile.
	 */
	val filesDir = context.filesDir
	/**
	 * The application context is kept rather than the passed one, and it is used to wrap failures
	 * into APIException.
	 */
	val appContext = context.applicationContext
	/**
	 * Caches the first non-null description taken from checkInOutManager, and logState reports it.
	 */
	var currentStatusDescription: String? = null

	companion object {
		/**
		 * Cancels the scheduled upsell notification job, doing nothing when the job scheduler
		 * service is unavailable.
		 */
		fun clearJobs(context: Context) {
			val jobScheduler : JobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as? JobScheduler ?: return
			jobScheduler.cancel(JobServiceUtil.jobIdFor(UpsellNotificationService::class.java))
		}
	}

	/**
	 * The file name joins the picture mode with the current booking id, so each booking gets its
	 * own set of drop-off picture files.
	 */
	fun pictureFile(mode: PictureMode): File {
		val id = bookings.currentBooking()?.id.orEmpty()
		val filename = mode.filename(id)
		return File(filesDir, filename)
	}

	/**
	 * Once a value has been cached, later calls return it even if the manager's description has
	 * changed since.
	 */
	fun statusDescription(): String? {
		currentStatusDescription?.let {
			return it
		}
		checkInOutManager.currentStatusDescription?.let {
			currentStatusDescription = it
			return it
		}

		return null
	}

	/**
	 * Leaves Crashlytics breadcrumbs just before a check-out failure is recorded, including each
	 * booking's local status next to its async sender status.
	 */
	fun logState(withDropOffPictures : Boolean, position: CheckoutPosition?) {
		CrashlyticsUtil.log("bookingsAndStatus=" + bookings.bookingList().map { "booking(id=${it.id}/status=${it.status()}) asyncStatus=${asyncBookingSender.statusOf(it)}" })
		CrashlyticsUtil.log("checkoutPosition=${position}")
		CrashlyticsUtil.log("withDamages=true withDropOffPictures=$withDropOffPictures")
		CrashlyticsUtil.log("currentStatusDescription=$currentStatusDescription")
	}

	fun checkOut(
		withDropOffPictures: Boolean,
		position: CheckoutPosition?,
		onSuccess: (Booking) -> Unit,
		onError: (APIException) -> Unit,
	) {
		val bookings = bookings
		val active = bookings.currentBooking()

		// Both guards below log state, record the exception and report onError, and they return
		// before any upload, lock or state change.
		if (active == null) {
			logState(withDropOffPictures,  position)
			val ex = Exception("Impossible to check-out a null booking")
			CrashlyticsUtil.recordException(ex)
			onError(APIException.fromException(appContext, ex))
			return
		}

		val requestsSender = asyncBookingSender
		if (requestsSender.statusOf(active) != Booking.Status.STARTED) {
			logState(withDropOffPictures,  position)
			val ex = Exception("Impossible to check-out a non-started booking")
			CrashlyticsUtil.recordException(ex)
			onError(APIException.fromException(appContext, ex))
			return
		}

		// The current booking is read again here, and upload runs only if it is still non-null.
		val activeBooking = bookings.currentBooking()
		activeBooking?.let {
			upload(it, withDropOffPictures, requestsSender, checkInOutManager)
		}

		// This runs while the current booking is still set, because lockDoors reads it
		// synchronously before the flow is cleared further down.
		lockDoors()

		// A missing vehicle data reading falls back to zero battery and zero mileage.
		val batteryLevel = vehicleStateManager.vehicleData()?.energyLevel?.value?.toFloat() ?: 0f
		val mileage = vehicleStateManager.vehicleData()?.mileage?.value?.toInt() ?: 0
		// The country comes from the booking's agglomeration and is matched against the configured
		// countries, with the default country used when there is no booking or no match.
		val country = bookings.currentBooking()?.let {
			val locationId = BookingUtil.locationIdOf(it, locations)
			val agglomeration = locations.findAgglomeration(locationId)
			val id = agglomeration?.country ?: Init.Country.defaultCountry()
			configurationLoader.countries.find { it.code == id }
		} ?: Init.Country.defaultCountry()
		// In a country that does not use metric units, a mileage of 100 goes through
		// kilometersToMiles before being sent, while metric countries send 100 unchanged.
		val distance = (if (!country.usesMetricUnits()) MileageUtil.kilometersToMiles(mileage) else mileage).toLong()
		val deliveryAddress = checkInOutManager.deliveryAddress
		val vehicleLocation = checkInOutManager.vehicleLocation
		val statusDescription = checkInOutManager.statusDescription
		val hasDeliveryFlag = checkInOutManager.hasDeliveryFlag

		// The inspection asks for a drop-off prompt only when no drop-off pictures were taken.
		val requiresDropOffPrompt = !withDropOffPictures

		// The status is checked again after upload, and if it is no longer STARTED nothing is
		// sent, yet local state is still cleared and onSuccess is still called.
		if (requestsSender.statusOf(active) != Booking.Status.STARTED) {
			Logger.error("Impossible to check-out a non-started booking")
		} else {
			// These values are the ones upload just stored, and they are null when upload removed
			// the entry.
			val damages = requestsSender.damageRequests[active.id]
			val pictures = requestsSender.pictures[active.id]

			val builder = InspectionBuilder(active)
			builder.damages = damages
			builder.pictures = pictures
			builder.deliveryAddress = deliveryAddress
			builder.vehicleLocation = vehicleLocation

			requestsSender.send(builder.build(
					Booking.Status.ENDED,
					batteryLevel,
					distance,
					builder.vehicleLocation,
					builder.deliveryAddress,
					statusDescription,
					hasDeliveryFlag,
					requiresDropOffPrompt,
					position
			))
		}

		val prefs = vPreference
		// Stores the return time in epoch milliseconds.
		prefs.sharedPreferences.edit {
			putLong(
					"__pref_returned_at",
					DateTime(DateTimeZone.getDefault()).millis
			)
		}

		// Resets the bookings flow from the remaining bookings and clears the current booking, and
		// onSuccess gets the booking captured before this clearing.
		bookings.bookingsFlow.value = bookings.otherBookings() + bookings.selectedBookings()
		bookings.currentBookingFlow.value = null
		checkInOutManager.clear()
		onSuccess(active)
	}

	private fun upload(
			activeBooking: Booking,
			withDropOffPictures: Boolean,
			requestsSender: AsyncBookingSender,
			checkInOutManager: CheckInOutManager
	) {
		// Does nothing for a booking that is no longer STARTED.
		if (requestsSender.statusOf(activeBooking) != Booking.Status.STARTED) return

		// Only damages with a type are sent.
		val inspectionDamages = checkInOutManager.damages.filter { it.type != null }
		val damages = DamageRequest.fromDamages(
				asyncImageManager,
				activeBooking.id,
				inspectionDamages
		)
		requestsSender.damageRequests.putOrRemove(activeBooking.id, damages)

		// When withDropOffPictures is false, modes is null, so the pictures entry for the booking
		// gets removed.
		val modes : Iterable<PictureMode>? = PictureMode.entries.takeIf { withDropOffPictures }
		// Each mode's file is uploaded, and a mode whose upload returns no URL is skipped instead
		// of failing the list.
		val dropOffPictures = modes?.mapNotNull { mode ->
			val path = pictureFile(mode).absolutePath
			asyncImageManager.uploadPicture(path, PictureContext.DamageReport(activeBooking.id))?.let {
				Picture(code = mode.code, url = it, takenAt = DateTime().toString())
			}
		}
		requestsSender.pictures.putOrRemove(activeBooking.id, dropOffPictures)

		// Empties the manager's lists, since they have already been moved into the sender.
		checkInOutManager.pictures = ArrayList()
		checkInOutManager.damages = ArrayList()
	}

	private fun lockDoors() {
		// Returns without sending any command unless the vehicle connection reports itself
		// connected.
		if (vehicleStateManager.activeConnection()?.isConnected() != true) return
		val description = statusDescription()
		// The description is checked up front, before the Rx chain starts on the io scheduler.
		val hasStatusDescription = !description.isNullOrEmpty()

		val activeBooking = bookings.currentBooking() ?: return
		val connectedDevice = vehicleStateManager.activeConnection() ?: return

		val carModel = configurationLoader.carModelFor(activeBooking.carModelId)

		// A null fallback value makes the chain fail, so the final onErrorReturn ends it
		connectedDevice.observeDeviceId()
				.subscribeOn(Schedulers.io())
				.onErrorReturn { null }
				.map {
					// Sends Lock using the emitted device id, which may be null after an error.
					vehicleStateManager.sendCommand(
						vehicleIdOf(activeBooking), VehicleData.Command.Lock, it)
				}
				.flatMap {
					val provider = CarModelSettingsProvider.Builder().apply {
						this.booking = activeBooking
						this.carModel = carModel
					}.build()

					// The windows are closed only when the car model settings ask for it after
					// checkout.
					if (provider.settings?.closeWindowsAfterCheckout == true) {
						connectedDevice.observeDeviceName()
								.subscribeOn(Schedulers.io())
								.onErrorReturn { null }
								.map { vehicleStateManager.sendCommand(
									vehicleIdOf(activeBooking), VehicleData.Command.CloseWindows, it) }
					} else {
						// A placeholder emission keeps the chain going, so setMaxRange still runs.
						Observable.just("")
					}
				}
				.flatMap { connectedDevice.setMaxRange() }
				.onErrorReturn { Unit }
				.subscribe(
						{
							// Hands over to key mode only when a status description was present,
							// and errors along the chain end silently.
							if (hasStatusDescription) {
								switchToKey()
							}
						},
						{ }
				)
	}

	/**
	 * Starts observing the started booking's vehicle and ignores the results and errors. It
	 * returns early when there is no started booking or vehicle id.
	 */
	fun switchToKey() {
		val bookings = bookings
		val startedBooking = bookings.startedBooking()

		val id = startedBooking?.vehicleId ?: return
		val scanTag = vehicleStateManager.activeConnection()
				?.observeVehicle(id)
				?.subscribeOn(Schedulers.io())
				?.observeOn(AndroidSchedulers.mainThread())

		scanTag?.subscribe(
				{ },
				{ }
		)
	}
}

// Stores the value under the key, or removes the key when there is no value
private fun <K, V> MutableMap<K, V>.putOrRemove(
	key: K,
	value: V?
) {
	if (value == null) {
		remove(key)
	} else {
		put(key, value)
	}
}
