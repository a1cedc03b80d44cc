/*
 * Buys the additional-driver option for the booking held by the injected UpdateBookingManager,
 * then sends the user on to the additional drivers screen. purchaseADOption picks one of two
 * paths: a quotation that is turned into a booking update, or a modification that is confirmed.
 * Both paths then branch on updateThreedsecure, either starting 3-D Secure with launch3ds or going
 * straight to onPaymentSuccessful. onPaymentSuccessful reloads bookings and opens the next screen
 * whether or not the reload works. Dependencies come lazily from the Koin scopes named
 * "Environment" and "User".
 */
package com.briraren.app.ui.presentation.screens.additionaldriverpurchase

import com.briraren.app.core.model.server.status

import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.DeviceManager
import com.briraren.app.core.manager.UpdateBookingManager
import com.briraren.app.core.manager.car.CarConnectorFactory
import com.briraren.app.core.manager.car.VehicleStateManager
import com.briraren.app.core.model.BookingUpdateRequest
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.BookingModificationResult
import com.briraren.app.core.model.server.BookingQuotationResult
import com.briraren.app.core.model.server.Option
import com.briraren.app.core.net.APIException
import com.briraren.app.core.net.request.BookingService
import com.briraren.app.core.net.request.fetchBookings
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.safeLaunch
import com.briraren.presentation.provider.Base3DSPaymentDataProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.qualifier.named

class AdditionalDriverPurchaseDataProvider :
    Base3DSPaymentDataProvider<AdditionalDriverPurchasePresenter>(),
    AdditionalDriverPurchaseDef.IDataProvider {

    companion object {
        /**
         * Maps each quotation charge to the selected result's option with the same code, keeping
         * the charge order; charges with no match are dropped. With charge codes [A, B] and option
         * codes [B, C], the result is [option B]. If two charges share a code, the same option
         * appears twice.
         */
        private fun AdditionalDriverPurchaseDataProvider.findMatchingChargeOptions(
            quotation: BookingQuotationResult
        ): List<Option> {
            // A quotation without a charges list gives no options, so the update request then
            // carries an empty optionIds list.
            val charges = quotation.charges ?: return emptyList()

            return charges.mapNotNull { charge ->
                this.updateBookingManager.findSelectedResult()?.options?.find {
                    charge.code == it.code
                }
            }
        }
    }

    /**
     * The cast throws ClassCastException if the presenter is set to any other type.
     */
    private val dataPresenter: AdditionalDriverPurchasePresenter
        get() = (this.presenter as AdditionalDriverPurchasePresenter)

    /**
     * Each dependency is resolved on first use, and the Koin scope is created then if it does not
     * exist yet; later reads reuse the same instance.
     */
    private val updateBookingManagerLazy: Lazy<UpdateBookingManager> = lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<UpdateBookingManager>()
    }
    /**
     * Bookings and VehicleStateManager come from the "User" scope, while the other dependencies
     * come from "Environment".
     */
    private val bookingsLazy: Lazy<Bookings> = lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<Bookings>()
    }
    private val deviceManagerLazy: Lazy<DeviceManager> = lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<DeviceManager>()
    }
    private val carConnectorFactoryLazy: Lazy<CarConnectorFactory> = lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<CarConnectorFactory>()
    }
    private val vehicleStateManagerLazy: Lazy<VehicleStateManager> = lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<VehicleStateManager>()
    }

    val updateBookingManager: UpdateBookingManager
        get() = this.updateBookingManagerLazy.value

    /**
     * Null when there is no selected result, it has no options, or none has this exact code.
     */
    val additionalDriverOption: Option?
        get() {
            return this.updateBookingManager.findSelectedResult()?.options?.find {
                it.code == "additionnal-driver"
            }
        }

    /**
     * Called once the payment needs no further step, or after 3-D Secure. Runs on Main in the
     * presenter's coroutine scope.
     */
    fun onPaymentSuccessful() {
        this.dataPresenter.coroutineScope.launch(Dispatchers.Main) {
            try {
                val bookingService = this@AdditionalDriverPurchaseDataProvider.restServiceProvider.getService(
                    BookingService::class.java
                )

                // Reloads the full booking list from the server so the local store reflects the
                // option just bought.
                val bookingResult = fetchBookings(
                    this@AdditionalDriverPurchaseDataProvider.deviceManagerLazy.value,
                    this@AdditionalDriverPurchaseDataProvider.carConnectorFactoryLazy.value,
                    bookingService,
                    false,
                )

                this@AdditionalDriverPurchaseDataProvider.bookingsLazy.value.updateFromList(
                    bookingResult.bookings
                )

                // Looks up the manager's booking by id in the reloaded store; null if the manager
                // holds no booking or the id is missing from the list.
                val booking = this@AdditionalDriverPurchaseDataProvider.updateBookingManager.booking?.let {
                    this@AdditionalDriverPurchaseDataProvider.bookingsLazy.value.findBooking(it.id)
                }

                // Refresh the vehicle state while the booking is still running; a failure here is ignored.
                if (booking?.status == Booking.Status.STARTED) {
                    try {
                        this@AdditionalDriverPurchaseDataProvider.vehicleStateManagerLazy.value
                            .resolveConnector(booking)
                    } catch (_: Exception) {
                    }
                }

                this@AdditionalDriverPurchaseDataProvider.dataPresenter.openAdditionalDrivers()
            } catch (_: Throwable) {
                // The additional drivers screen is opened even if the refresh failed
                this@AdditionalDriverPurchaseDataProvider.dataPresenter.openAdditionalDrivers()
            }
        }
    }

    /**
     * Clears the manager's pending modification state.
     */
    override fun reset() {
        this.updateBookingManager.reset()
    }

    /**
     * Fetches the quotation or modification with the manager, then runs the matching validation on
     * Main. The onError lambda forwards failures to the presenter.
     */
    override fun purchaseADOption() {
        this.dataPresenter.coroutineScope.safeLaunch(
            callback = {
                val quotationAllowed =
                    this@AdditionalDriverPurchaseDataProvider.updateBookingManager.availableModifications?.context?.isQuotation == true

                if (quotationAllowed) {
                    val quotation = this@AdditionalDriverPurchaseDataProvider.updateBookingManager.getBookingQuotation()

                    withContext(Dispatchers.Main) {
                        this@AdditionalDriverPurchaseDataProvider.validateWithQuotation(
                            quotation = quotation
                        )
                    }
                } else {
                    val result = this@AdditionalDriverPurchaseDataProvider.updateBookingManager.createModificationRequest()

                    withContext(Dispatchers.Main) {
                        this@AdditionalDriverPurchaseDataProvider.validateWithBookingModification(
                            result = result
                        )
                    }
                }
            },
            onError = { e ->
                this@AdditionalDriverPurchaseDataProvider.dataPresenter.onError(e)
            },
            context = Dispatchers.Main
        )
    }

    /**
     * Confirms an already created modification by sending its id with status CONFIRMED. The
     * returned 3-D Secure data decides whether the user must authenticate before the purchase
     * counts as paid.
     */
    private suspend fun validateWithBookingModification(
        result: BookingModificationResult
    ) {
        try {
            val bookingService = this.restServiceProvider.getService(BookingService::class.java)

            val confirmModificationRequest = BookingUpdateRequest(
                status = Booking.Status.CONFIRMED,
                bookingModificationId = result.bookingmodification.id
            )

            val confirm = bookingService.confirmModification(confirmModificationRequest)

            if (this.updateThreedsecure(confirm.bookingmodification.threedsecure)) {
                this.launch3ds()
            } else {
                this.onPaymentSuccessful()
            }
        } catch (e: Throwable) {
            // For a retryable init error, the init data is refreshed and this same method runs
            // again on Main with the same result, so the same modification id is confirmed again.
            // Any other error, or a failed refresh, goes to the presenter.
            if (this.isRetryableInitError(e)) {
                this.refreshInitAndRetry(
                    onRefreshInitSuccess = {
                        this.dataPresenter.coroutineScope.launch(Dispatchers.Main) {
                                run {
                                    this@AdditionalDriverPurchaseDataProvider.validateWithBookingModification(
                                        result = result
                                    )
                                }
                        }
                    },
                    onRefreshInitFailed = { exception ->
                        this.presenter.onError(exception)
                    }
                )
            } else {
                this.presenter.onError(e)
            }
        }
    }

    /**
     * Applies the quoted options to the booking through a plain update call instead of a
     * modification confirmation.
     */
    private suspend fun validateWithQuotation(
        quotation: BookingQuotationResult
    ) {
        // Prefers the locally stored booking with the manager's id and falls back to the booking
        // inside the quotation.
        val booking = this.bookingsLazy.value.findBooking(
            this.updateBookingManager.booking?.id
        )
            ?: quotation.booking

        // With no booking from either source, the error is logged and reported and no request is
        // sent.
        if (booking == null) {
            val exception = APIException.createUnexpectedException(
                this.presenter.context,
                Exception("booking is null")
            )

            CrashlyticsUtil.logException(exception)

            this.presenter.onError(exception)

            return
        }

        try {
            val bookingService = this.restServiceProvider.getService(BookingService::class.java)

            // Only option ids whose codes appear among the quotation charges are sent; see
            // findMatchingChargeOptions.
            val bookingUpdateRequest = BookingUpdateRequest(
                bookingId = booking.id,
                optionIds = this.findMatchingChargeOptions(quotation).map { it.id }
            )

            val bookingUpdateResult = bookingService.update(bookingUpdateRequest)

            // Uses the 3-D Secure data on the updated booking, and follows the same launch3ds or
            // onPaymentSuccessful split as the modification path.
            if (this.updateThreedsecure(bookingUpdateResult.booking.threedsecure)) {
                this.launch3ds()
            } else {
                this.onPaymentSuccessful()
            }
        } catch (e: Throwable) {
            // The retry reuses the same quotation, so the same charges and option ids are sent
            // again after a successful refresh.
            if (this.isRetryableInitError(e)) {
                this.refreshInitAndRetry(
                    onRefreshInitSuccess = {
                        this.dataPresenter.coroutineScope.launch(Dispatchers.Main) {
                                run {
                                    this@AdditionalDriverPurchaseDataProvider.validateWithQuotation(
                                        quotation = quotation
                                    )
                                }
                        }
                    },
                    onRefreshInitFailed = { exception ->
                        this.presenter.onError(exception)
                    }
                )
            } else {
                this.presenter.onError(e)
            }
        }
    }
}
