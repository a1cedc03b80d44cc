/*
 * Drives the booking-update confirmation screen: it supplies the booking, its start and end times
 * in the location's zone and formatted mileage, and sends the confirmation to the server. At
 * construction it reads the update booking manager and picks extension or modification mode; every
 * later accessor reads that mode and throws if none was picked. Confirming runs confirmExtension
 * or confirmModification on the presenter's coroutine scope, then either starts the 3-D Secure
 * flow or calls onPaymentSuccessful, which refetches bookings and reports the updated booking.
 * Failures are retried after an init refresh or sent to the presenter's onError, so the presenter
 * must be an UpdateBookingConfirmRevampPresenter.
 */
package com.briraren.app.ui.presentation.screens.updatebookingconfirm.revamp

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
import com.briraren.app.core.model.server.BookingListResult
import com.briraren.app.core.model.server.BookingQuotationResult
import com.briraren.app.core.net.request.BookingService
import com.briraren.app.core.net.request.fetchBookings
import com.briraren.app.core.service.JobServiceUtil
import com.briraren.app.core.service.UpsellNotificationService
import com.briraren.app.core.util.DateUtil
import com.briraren.app.core.util.MileageUtil
import com.briraren.app.core.util.VLog
import com.briraren.app.core.util.awaitCompletion
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.updatebookingconfirm.UpdateBookingMode
import com.briraren.presentation.provider.Base3DSPaymentDataProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.koin.core.qualifier.named

class UpdateBookingConfirmRevampDataProvider :
    Base3DSPaymentDataProvider<UpdateBookingConfirmRevampDef.IPresenter>(),
    UpdateBookingConfirmRevampDef.IDataProvider {

    /**
     * Dependencies resolve from Koin on first use; getOrCreateScope makes the "environmentScope"
     * scope if it does not exist yet.
     */
    private val locations: Locations by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment"))
            .get<Locations>()
    }

    /**
     * Bookings and the vehicle state manager come from the user scope rather than the environment
     * scope.
     */
    private val bookings: Bookings by lazy {
        getKoin().getOrCreateScope("userScope", named("User"))
            .get<Bookings>()
    }

    private val deviceManager: DeviceManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment"))
            .get<DeviceManager>()
    }

    private val carConnectorFactory: CarConnectorFactory by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment"))
            .get<CarConnectorFactory>()
    }

    /**
     * Read in init, so this one resolves while the object is being constructed.
     */
    private val updateBookingManager: UpdateBookingManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment"))
            .get<UpdateBookingManager>()
    }

    private val vehicleStateManager: VehicleStateManager by lazy {
        getKoin().getOrCreateScope("userScope", named("User"))
            .get<VehicleStateManager>()
    }

    /**
     * Assigned only in init and left unset when the manager has no booking or the chosen branch
     * finds no quotation or modification.
     */
    lateinit var updateBookingMode: UpdateBookingMode
    /**
     * Lets callers check whether a mode was chosen without triggering the uninitialized-property
     * exception that booking(), startTime() and endTime() would throw.
     */
    val mode: UpdateBookingMode? get() = if (::updateBookingMode.isInitialized) updateBookingMode else null

    /**
     * The quotation branch is checked first, so extension wins when both conditions hold; if
     * canUseQuotation() is true but quotationResult is null, the modification branch is not tried
     * and the mode stays unset.
     */
    init {
        updateBookingManager.booking?.let { booking ->
            when {
                updateBookingManager.canUseQuotation() -> {
                    updateBookingManager.quotationResult?.let {
                        updateBookingMode = UpdateBookingMode.BookingExtension(booking, it)
                    }
                }
                updateBookingManager.isModificationContext() -> {
                    updateBookingManager.bookingModification?.let {
                        updateBookingMode = UpdateBookingMode.BookingModification(booking, it)
                    }
                }
            }
        }
    }

    override fun booking(): Booking = updateBookingMode.booking

    /**
     * Hands the date and the zone that locations reports for locationId to DateUtil.withTimeZone.
     */
    fun applyLocationZone(locationId: String, date: DateTime): DateTime {
        val zone = locations.timeZone(locationId)
        return DateUtil.withTimeZone(date, zone)
    }

    /**
     * An extension keeps the booking's existing start, while a modification uses its own location
     * and start date.
     */
    override fun startTime(): DateTime = when (val mode = updateBookingMode) {
        is UpdateBookingMode.BookingExtension -> applyLocationZone(mode.booking.locationId, mode.booking.startDate)
        is UpdateBookingMode.BookingModification -> applyLocationZone(mode.bookingModification.locationId, mode.bookingModification.startDate)
    }

    /**
     * The country code comes from the agglomeration of the booking's parking, and the context from
     * the presenter, which must be a BasePresenter.
     */
    override fun formatMileage(mileage: Int): String {
        val mileageUnit = locations.getAgglomerationCountry(booking().parkingId).orEmpty()
        val formattedMileage = configurationLoader.countries
        val context = (presenter as BasePresenter<*, *>).context

        return MileageUtil.formatMileageForCountryCode(mileage, mileageUnit, formattedMileage, context)
    }


    /**
     * An extension ends at the quotation's "to" date in the current booking's zone; a modification
     * ends at its own end date in its own location's zone.
     */
    override fun endTime(): DateTime = when (val mode = updateBookingMode) {
        is UpdateBookingMode.BookingExtension -> applyLocationZone(booking().locationId, mode.quotation.to)
        is UpdateBookingMode.BookingModification -> applyLocationZone(mode.bookingModification.locationId, mode.bookingModification.endDate)
    }

    override fun updateBookingManager(): UpdateBookingManager = updateBookingManager

    /**
     * Refetches the whole booking list, replaces the stored list and looks up the new state of the
     * given booking; a null booking yields a null update for the presenter.
     */
    override fun onPaymentSuccessful(booking: Booking?) {
        (presenter as UpdateBookingConfirmRevampPresenter).coroutineScope.launch(Dispatchers.Main) {
            try {
                val service = restServiceProvider.getService(BookingService::class.java)

                val bookingListResult: BookingListResult = fetchBookings(deviceManager, carConnectorFactory, service, false)
                bookings.replaceAll(bookingListResult.bookings)
                val updatedBooking = booking?.let {
                    bookings.findUpdated(it)
                }
                // Only a booking that is already started gets its car connector resolved; a
                // failure there is swallowed so the presenter is still told.
                if (updatedBooking?.status == Booking.Status.STARTED) {
                    try {
                        vehicleStateManager.resolveConnector(updatedBooking)
                    } catch (e: Exception) {
                        VLog.logClassName
                    }
                }
                (presenter as UpdateBookingConfirmRevampPresenter).onBookingUpdated(updatedBooking)
            } catch (e: Throwable) {
                // On any failure the presenter is still told, using whatever the stored list
                // holds, which may be the list from before the refetch.
                val updatedBooking = booking?.let {
                    bookings.findUpdated(it)
                }
                (presenter as UpdateBookingConfirmRevampPresenter).onBookingUpdated(updatedBooking)
            }
        }
    }

    /**
     * The booking is taken from the local list first and from the quotation second; if neither has
     * it, the method returns without telling the presenter.
     */
    override fun confirmExtension(bookingId: String, quotation: BookingQuotationResult) {
        val booking = bookings.findById(bookingId)
            ?: quotation.booking
            ?: return

        // The end date may be null and is then not sent; for the price, a total of 5000 plus
        // extraMileage 200 times getDayCount() 3 gives an endPrice of 5600.
        val extensionDateTime = quotation.to
        var priceInCents = quotation.total

        // Cancel any pending upsell notification
        ((presenter as BasePresenter<*, *>).context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler)
            .cancel(JobServiceUtil.getJobId(UpsellNotificationService::class.java))

        // The extra mileage charge from updateBookingManager is added on top of the quoted price,
        // and both are in cents.
        priceInCents += updateBookingManager.run { extraMileage * getDayCount() }

        (presenter as UpdateBookingConfirmRevampPresenter).coroutineScope.launch(Dispatchers.Main) {
            try {
                val service = restServiceProvider.getService(BookingService::class.java)

                // Only endPrice is always sent; bookingEndDate is formatted with milliseconds and
                // a colon-separated offset.
                val bookingUpdateRequest = BookingUpdateRequest(
                        bookingId = bookingId,
                        bookingEndDate = extensionDateTime?.let {
                            // The comparison is strict, so an end date equal to the current one
                            // sends null and only changes the price.
                            if (it.isAfter(booking.endDate))
                                it.toString("yyyy-MM-dd'T'HH:mm:ss.SSSZZ")
                            else null
                        },
                        endPrice = priceInCents
                )

                // A 3-D Secure challenge hands over to the 3DS flow. Otherwise the
                // extension is reported at once.
                if (updateThreedsecure(service.update(bookingUpdateRequest).booking.threedsecure)) {
                    launch3ds()
                } else {
                    // Passes the booking found at the start, not the server's response, so
                    // onPaymentSuccessful looks up its refreshed copy by that booking.
                    onPaymentSuccessful(booking)
                }
            } catch (e: Throwable) {
                // A retry reruns the whole method, so the upsell cancel and the price calculation
                // repeat with the manager's values at that moment.
                if (isRetryableInitError(e)) {
                    refreshInitAndRetry(
                            { confirmExtension(bookingId, quotation) },
                            { (presenter as UpdateBookingConfirmRevampPresenter).onError(it) })
                } else {
                    (presenter as UpdateBookingConfirmRevampPresenter).onError(e)
                }
            }
        }
    }

    /** Confirms the change the screen shows: the modification or the extension of [booking]. */
    fun submitBooking(booking: Booking) = when (val mode = updateBookingMode) {
        is UpdateBookingMode.BookingModification -> confirmModification(mode.bookingModification, booking)
        is UpdateBookingMode.BookingExtension -> confirmExtension(booking.id, mode.quotation)
    }

    /**
     * Sends no price or dates; the server confirms the modification identified by its id.
     */
    override fun confirmModification(bookingModification: Booking, booking: Booking) {

        (presenter as UpdateBookingConfirmRevampPresenter).coroutineScope.launch(Dispatchers.Main) {
            try {
                val service = restServiceProvider.getService(BookingService::class.java)

                // The modification is confirmed by sending its id as bookingModificationId together
                // with CONFIRMED status.
                val result = service.confirmModification(
                        BookingUpdateRequest(
                                status = Booking.Status.CONFIRMED,
                                bookingModificationId = bookingModification.id
                        )
                )
                // A missing challenge in the result is passed on as null.
                if (updateThreedsecure(result.bookingmodification.threedsecure)) {
                    launch3ds()
                } else {
                    // The original booking, not the modification, is passed on, so the refreshed
                    // list is searched for the booking being changed.
                    onPaymentSuccessful(booking)
                }
            } catch (e: Throwable) {
                // A retry repeats the confirmation with the same modification and booking; other
                // errors go straight to the presenter.
                if (isRetryableInitError(e)) {
                    refreshInitAndRetry(
                            { confirmModification(bookingModification, booking) },
                            { (presenter as UpdateBookingConfirmRevampPresenter).onError(it) })
                } else {
                    (presenter as UpdateBookingConfirmRevampPresenter).onError(e)
                }
            }
        }
    }
}
