/*
 * Carries out confirmed booking changes: extending a booking's end date or distance, or confirming
 * a pending modification. Each of these launches a coroutine on the presenter's lifecycle scope
 * and sends a BookingUpdateRequest. The returned 3DS data decides whether to start the 3DS flow or
 * go straight to onPaymentSuccessful. That method reloads the booking list, refreshes the local
 * booking and reports it to the presenter.
 */
package com.briraren.app.ui.presentation.screens.updatebookingconfirm

import android.app.job.JobScheduler
import android.content.Context
import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.DeviceManager
import com.briraren.app.core.manager.Locations
import com.briraren.app.core.manager.UpdateBookingManager
import com.briraren.app.core.manager.car.CarConnectorFactory
import com.briraren.app.core.manager.car.VehicleStateManager
import com.briraren.app.core.model.BookingUpdateRequest
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.net.request.BookingService
import com.briraren.app.core.net.request.listAndRetryWhenDeviceNotRegistered
import com.briraren.app.core.service.JobServiceUtil
import com.briraren.app.core.service.UpsellNotificationService
import com.briraren.app.core.util.DateUtil
import com.briraren.app.core.util.observeAwait
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.presentation.provider.Base3DSPaymentDataProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.koin.core.qualifier.named

class UpdateBookingConfirmDataProvider : Base3DSPaymentDataProvider<UpdateBookingConfirmPresenter>(),
                                                  UpdateBookingConfirmDef.IDataProvider {

    companion object {
        /**
         * Static, so top-level actions such as addPromoCode can reach the service through a
         * provider instance. getService is called on every use rather than stored.
         */
        @JvmStatic
        fun bookingService(provider: UpdateBookingConfirmDataProvider): BookingService {
            return provider.restServiceProvider.getService(BookingService::class.java)
        }
    }

    /**
     * Locations, DeviceManager, CarConnectorFactory and UpdateBookingManager come from the
     * environment scope, while Bookings and VehicleStateManager come from the user scope.
     * getOrCreateScope opens a scope that does not exist yet, and nothing is resolved before first
     * use.
     */
    val locations: Locations by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<Locations>()
    }
    private val bookings: Bookings by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<Bookings>()
    }
    private val deviceManager: DeviceManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<DeviceManager>()
    }
    private val carConnectorFactory: CarConnectorFactory by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<CarConnectorFactory>()
    }
    val updateBookingManager: UpdateBookingManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<UpdateBookingManager>()
    }
    private val vehicleStateManager: VehicleStateManager by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<VehicleStateManager>()
    }

    override fun confirmExtension(bookingId: String, endDate: DateTime?, newDistance: Int?) {
        // An unknown bookingId ends the call silently: no request is sent and the presenter is not
        // told.
        val booking = bookings.findBooking(bookingId) ?: return
        var finalDistance = newDistance
        // cancel the pending upsell notification before updating the extension
        if (newDistance != null) {
            // The upsell job is cancelled only when a distance change is requested; an extension
            // of the end date alone leaves it scheduled.
            val jobScheduler = (presenter as BasePresenter<*, *>).context!!.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
            jobScheduler.cancel(JobServiceUtil.getJobId(UpsellNotificationService::class.java))

            // mileage update
            finalDistance = updateBookingManager.bookingMileage + newDistance
        }

        val presenter = presenter as UpdateBookingConfirmPresenter
        presenter.lifecycleCoroutineScope.launch(Dispatchers.Main) {
            try {
                // The end date is sent only when it is later than the current end. An equal or
                // earlier date, or null, sends null, so the request then changes only the
                // distance.
                val request = BookingUpdateRequest(
                        bookingId = bookingId,
                        bookingEndDate = endDate
                                ?.takeIf { it.isAfter(booking.endDate) }
                                ?.toString("yyyy-MM-dd'T'HH:mm:ss.SSSZZ"),
                        packageDistance = finalDistance)
                val bookingResult = bookingService(this@UpdateBookingConfirmDataProvider).update(request)
                val resultBooking = bookingResult.booking
                // A true result from updateThreedsecure hands over to launch3ds. A false result
                // treats the payment as done and reloads the bookings at once.
                if (!updateThreedsecure(resultBooking.threedsecure)) {
                    onPaymentSuccessful(booking)
                } else {
                    launch3ds()
                }
            } catch (t: Throwable) {
                if (isRetryableInitError(t)) {
                    // The retry calls confirmExtension again with the original arguments, so
                    // finalDistance is rebuilt from bookingMileage rather than added twice.
                    refreshInitAndRetry(onRefreshInitSuccess = {
                        confirmExtension(bookingId, endDate, newDistance)
                        }, onRefreshInitFailed = {
                            (presenter as UpdateBookingConfirmPresenter)
                                    .onError(it)
                        })
                } else {
                    (presenter as UpdateBookingConfirmPresenter)
                            .onError(t)
                }

            }
        }
    }

    override fun confirmModification(bookingModification: Booking, booking: Booking) {
        val presenter = presenter as UpdateBookingConfirmPresenter
        presenter.lifecycleCoroutineScope.launch(Dispatchers.Main) {
            try {
                // Confirmation goes by the modification id with status CONFIRMED; the separate
                // booking is kept only for the refresh after payment.
                val request = BookingUpdateRequest(status = Booking.Status.CONFIRMED, bookingModificationId = bookingModification.id)
                val result = bookingService(this@UpdateBookingConfirmDataProvider).confirmModification(request)
                val resultBooking = result.bookingmodification
                if (!updateThreedsecure(resultBooking.threedsecure)) {
                    // The original booking, not the modification, is passed on, so that is the
                    // booking refreshed and reported.
                    onPaymentSuccessful(booking)
                } else {
                    launch3ds()
                }
            } catch (t: Throwable) {
                if (isRetryableInitError(t)) {
                    refreshInitAndRetry(onRefreshInitSuccess = {
                        confirmModification(bookingModification, booking)
                    }, onRefreshInitFailed = {
                        (presenter as UpdateBookingConfirmPresenter)
                                .onError(it)
                    })
                } else {
                    (presenter as UpdateBookingConfirmPresenter)
                            .onError(t)
                }
            }
        }
    }

    /**
     * Converts dateTime into the time of the agglomeration found for parkingId; a null parkingId
     * is passed on to the lookup unchanged.
     */
    override fun toParkingTime(parkingId: String?, dateTime: DateTime): DateTime {
        return DateUtil.toAgglomerationTime(
                dateTime,
                locations.findAgglomerationByParkingId(parkingId))
    }

    fun onPaymentSuccessful(booking: Booking?) {
        val presenter = presenter as UpdateBookingConfirmPresenter
        presenter.lifecycleCoroutineScope.launch(Dispatchers.Main) {
            try {
                // The full list is fetched, with a retry when the device is not registered, and
                // merged into the local store before the single booking is refreshed.
                val bookings = listAndRetryWhenDeviceNotRegistered(deviceManager, carConnectorFactory,
                        bookingService(this@UpdateBookingConfirmDataProvider), false)
                this@UpdateBookingConfirmDataProvider.bookings.updateFromList(bookings.bookings)
                // A null booking gives a null bookingUpdated, which is still passed to
                // onUpdateSuccess.
                val bookingUpdated = booking?.let { this@UpdateBookingConfirmDataProvider.bookings.refreshBooking(it) }

                // Only a booking whose refreshed status is STARTED has its vehicle connector
                // resolved.
                if (bookingUpdated?.status == Booking.Status.STARTED) {
                    try {
                        vehicleStateManager.resolveConnector(bookingUpdated)
                    } catch (e: Exception) {
                        // vehicle errors do not prevent reporting the updated booking
                    }
                }
                presenter.onUpdateSuccess(bookingUpdated)
            } catch (t: Throwable) {
                // If the fetch or the merge fails, the booking is still refreshed from the local
                // store and reported through onUpdateSuccess, so the screen shows success rather
                // than an error.
                val bookingUpdated = booking?.let { this@UpdateBookingConfirmDataProvider.bookings.refreshBooking(it) }
                presenter.onUpdateSuccess(bookingUpdated)
            }
        }
    }

}
