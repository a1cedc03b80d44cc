/*
 * Drives the server side of a booking modification quotation. updateBooking sends the update
 * request and then either starts 3-D Secure or goes straight to doAfterPaymentSuccess.
 * doAfterPaymentSuccess refreshes the bookings, fetches a key for the active booking if needed,
 * tracks analytics and shows the confirmation screen. Both methods run on the presenter's
 * lifecycle scope with the main dispatcher.
 */
package com.briraren.app.ui.presentation.screens.bookingmodifyquotation

import android.app.job.JobScheduler
import android.content.Context

import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.DeviceManager
import com.briraren.app.core.manager.car.CarConnectorFactory
import com.briraren.app.core.manager.car.CarConnectorUtils
import com.briraren.app.core.manager.car.KeyElement
import com.briraren.app.core.manager.car.VehicleStateManager
import com.briraren.app.core.model.BookingUpdateRequest
import com.briraren.app.core.model.KeyDownloadedRequest
import com.briraren.app.core.net.request.BookingService
import com.briraren.app.core.net.request.KeyService
import com.briraren.app.core.net.request.listAndRetryWhenDeviceNotRegistered
import com.briraren.app.core.service.JobServiceUtil
import com.briraren.app.core.service.UpsellNotificationService
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.VPreference
import com.briraren.app.core.util.injectFromEnvironmentScope
import com.briraren.app.core.util.injectFromUserScope
import com.briraren.app.core.util.observeAwait
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.bookingmodifyconfirmation.BookingModifyConfirmationFragment
import com.briraren.presentation.provider.Base3DSPaymentDataProvider

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.joda.time.DateTime
import org.koin.core.component.inject

class BookingModifyQuotationDataProvider(private val navigateToConfirmation: Boolean) : Base3DSPaymentDataProvider<BookingModifyQuotationDef.IPresenter>(),
    BookingModifyQuotationDef.IDataProvider {

    /**
     * The delegates below are resolved lazily on first access. Bookings and vehicle state come
     * from the user scope, and the device manager and connector factory come from the environment
     * scope.
     */
    private val bookings: Bookings by injectFromUserScope()
    private val deviceManager: DeviceManager by injectFromEnvironmentScope()
    val preferences: VPreference by inject()
    private val carConnectorFactory: CarConnectorFactory by injectFromEnvironmentScope()
    private val vehicleStateManager: VehicleStateManager by injectFromUserScope()

    override fun doAfterPaymentSuccess() {

        presenter.lifecycleScope.launch(Dispatchers.Main)
        {

            // As this action is successful, the booking data has to be refreshed:
            // all the bookings are refreshed to be sure an up to date version is used.
            try {
                val service = restServiceProvider.getService(BookingService::class.java)
                val reply = service.listAndRetryWhenDeviceNotRegistered(
                    deviceManager,
                    carConnectorFactory,
                    false
                )

                // The stored bookings are replaced first, so findActiveBooking below works on the
                // refreshed list.
                bookings.updateFromList(reply.bookings)

                bookings.findActiveBooking()?.let {
                    // A key is downloaded only when none is stored for the active booking's id. A
                    // null keyId is passed as an empty string.
                    if (!CarConnectorUtils.isKeyStored(preferences, it.id)) {
                        // observeAwait suspends until the download emits. The cast throws if the
                        // result is not a KeyElement, and the catch below handles that.
                        val key = vehicleStateManager.resolveConnector(it).downloadKey(it.keyId.orEmpty()).observeAwait() as KeyElement
                        // Tells the server which key and provider were downloaded.
                        restServiceProvider.getService(KeyService::class.java).downloaded(
                            KeyDownloadedRequest(key = key.key, provider = key.provider)
                        )
                    }
                }
            } catch (throwable: Throwable) {
                // if an error occurs, report it to crashlytics
                CrashlyticsUtil.recordException(Exception("Unable to refresh bookings after extension", throwable))
            }

            // This cast requires the presenter to be a BookingModifyQuotationPresenter. It sits
            // outside the try, so a mismatch is not caught.
            val presenter = (presenter as BookingModifyQuotationPresenter)

            presenter.updateBottomBar(false)
            // The tracked amount is the quotation total for a duration change, and otherwise
            // additionalDistance times pricePerKm. For example, 100 km at 0.25 per km gives 25.
            presenter.analyticsManager.trackExtendBooking(
                presenter.quotation,
                if (presenter.durationChange) presenter.quotation.total else presenter.additionalDistance * presenter.quotation.pricePerKm,
            )

            // The confirmation fragment receives the quotation's booking id, which is null when
            // there is no booking, plus the durationChange flag.
            if (navigateToConfirmation) {
                (presenter.activity as ContainerActivity).showFragment(BookingModifyConfirmationFragment.newInstance(
                    bookingId = presenter.quotation.booking?.id,
                    fromDuration = presenter.durationChange
                ))
            } else {
                (presenter.activity as ContainerActivity).showFragment(BookingModifyConfirmationFragment.newInstance(
                    bookingId = presenter.quotation.booking?.id,
                    fromDuration = presenter.durationChange
                ))
            }
        }
    }

    override fun updateBooking(bookingId: String, oldEstimatedEndAt: DateTime?, duration: Int?) {
        // If the booking is not in the local list, the method returns silently: no request is sent
        // and no failure callback is made.
        val concernedBooking = bookings.findBooking(bookingId) ?: return

        // A non-null duration cancels the upsell notification job by its id. This path requires
        // the presenter to be a BasePresenter.
        if (duration != null) {
            // we cancel any pending upsell notification
            ((presenter as BasePresenter<*, *>).context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler)
                .cancel(JobServiceUtil.getJobId(UpsellNotificationService::class.java))
        }

        presenter.lifecycleScope.launch(Dispatchers.Main) {
            try {
                // bookingEndDate is sent only when oldEstimatedEndAt is later than the booking's
                // current end date, and is null otherwise. It is formatted with milliseconds and a
                // colon-separated zone offset. duration is sent as packageDistance.
                val reply = restServiceProvider.getService(BookingService::class.java).update(
                    BookingUpdateRequest(
                        bookingId = bookingId,
                        bookingEndDate = oldEstimatedEndAt
                            ?.takeIf { it.isAfter(concernedBooking.endDate) }
                            ?.toString("yyyy-MM-dd'T'HH:mm:ss.SSSZZ"),

                        packageDistance = duration,

                    )
                )

                // updateThreedsecure reports whether the 3-D Secure data changed. True starts 3DS,
                // and false takes the success path directly.
                val hasChanged = updateThreedsecure(reply.booking.threedsecure)

                if (hasChanged) {
                    launch3ds()
                } else {
                    doAfterPaymentSuccess()
                }
            } catch (t: Throwable) {
                if (isRetryableInitError(t)) {
                    // The retry calls updateBooking again with the same arguments, which repeats
                    // the booking lookup and the job cancellation. A failed retry is forwarded to
                    // the presenter.
                    refreshInitAndRetry({
                        updateBooking(
                            bookingId,
                            oldEstimatedEndAt,
                            duration
                        )
                    }, {
                        presenter.onExtendBookingFailure(it)
                    })
                } else {
                    // Errors that are not retryable go straight to the presenter.
                    presenter.onExtendBookingFailure(t)
                }
            }
        }
    }
}
