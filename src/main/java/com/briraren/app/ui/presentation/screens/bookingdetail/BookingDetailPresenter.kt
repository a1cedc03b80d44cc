/*
 * Drives the booking detail screen: it holds the current Booking, rebuilds a list of adapter items
 * from it and from the data provider, and turns user taps into analytics events plus screen
 * navigation. Construction renders at once, starts collecting the booking and user flows on the
 * lifecycle scope, and subscribes to the event bus, whose events re-render or navigate.
 * renderBooking first refreshes the booking from the provider, then fills the header and up to ten
 * sections in a fixed order. It uses resolveStageType and the synthetic stage properties to type
 * each step of the status timeline. The payment and warranty retry callbacks inherited from the
 * 3DS base presenter end by hiding the loader and re-rendering.
 */
package com.briraren.app.ui.presentation.screens.bookingdetail

import com.briraren.app.core.model.server.status
import com.briraren.app.core.model.server.date

import com.briraren.app.core.util.injectFromEnvironmentScope
import android.Manifest
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleCoroutineScope
import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.bus.event.AdditionnalDriverUpdatedEvent
import com.briraren.app.core.bus.event.BookingCardUpdatedEvent
import com.briraren.app.core.bus.event.ConfirmCardChangeEvent
import com.briraren.app.core.bus.event.PermissionGrantEvent
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.manager.FeatureManager
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.manager.car.CarConnectorUtils
import com.briraren.app.core.model.BookingLocation
import com.briraren.app.core.model.ContactAddressBook
import com.briraren.app.core.model.Feature
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.Booking.Stage
import com.briraren.app.core.model.server.Booking.Status
import com.briraren.app.core.model.server.BookingMeanOfPayment
import com.briraren.app.core.model.server.ConvoyStatusDescription
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.net.findApiException
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.core.util.BookingUtil
import com.briraren.app.core.util.DateUtil
import com.briraren.app.core.util.HelpUtil
import com.briraren.app.core.util.MileageUtil
import com.briraren.app.core.util.goToStartOfDocumentUploadFlow
import com.briraren.app.core.util.NavigationUtil
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.presenter.Base3DSPaymentPresenter
import com.briraren.app.ui.presentation.presenter.showErrorBanner
import com.briraren.app.ui.presentation.screens.additionaldrivers.AdditionalDriversFragment
import com.briraren.app.ui.presentation.screens.bookingdetail.BookingDetailAdapterItem.AdditionalDriverItem.AddNewDriver
import com.briraren.app.ui.presentation.screens.bookingdetail.BookingDetailAdapterItem.AdditionalDriverItem.DriverInfoItem
import com.briraren.app.ui.presentation.screens.bookingdetail.BookingDetailAdapterItem.AdditionalDriverStatus
import com.briraren.app.ui.presentation.screens.bookingdetail.BookingDetailAdapterItem.AdditionalDriversBlockItem
import com.briraren.app.ui.presentation.screens.bookingdetail.BookingDetailAdapterItem.AskTalviZaCenterItem
import com.briraren.app.ui.presentation.screens.bookingdetail.BookingDetailAdapterItem.BookingStageItem
import com.briraren.app.ui.presentation.screens.bookingdetail.BookingDetailAdapterItem.BookingStageType
import com.briraren.app.ui.presentation.screens.bookingdetail.BookingDetailAdapterItem.BookingStatusBlockItem
import com.briraren.app.ui.presentation.screens.bookingdetail.BookingDetailAdapterItem.DepositBlockItem
import com.briraren.app.ui.presentation.screens.bookingdetail.BookingDetailAdapterItem.DocumentsBlockItem
import com.briraren.app.ui.presentation.screens.bookingdetail.BookingDetailAdapterItem.FreeElectricChargerBlockItem
import com.briraren.app.ui.presentation.screens.bookingdetail.BookingDetailAdapterItem.MyBookingBlockItem
import com.briraren.app.ui.presentation.screens.bookingdetail.BookingDetailAdapterItem.PaidElectricChargerBlockItem
import com.briraren.app.ui.presentation.screens.bookingdetail.BookingDetailAdapterItem.PaymentInfoBlockItem
import com.briraren.app.ui.presentation.screens.bookingdetail.BookingDetailAdapterItem.RefundBlockItem
import com.briraren.app.ui.presentation.screens.bookingdetail.BookingDetailAdapterItem.SectionTitle
import com.briraren.app.ui.presentation.screens.bookingdetail.BookingDetailAdapterItem.UnpaidInvoiceBlockItem
import com.briraren.app.ui.presentation.screens.bookingdetail.statushistorymodal.BookingDetailStatusHistoryModalFragment
import com.briraren.app.ui.presentation.screens.completeaccountaddressmanually.CompleteAccountAddressManuallyFragment
import com.briraren.app.ui.presentation.screens.contact.ContactFragment
import com.briraren.app.ui.presentation.screens.contractlist.ContractListFragment
import com.briraren.app.ui.presentation.screens.createaccountpin.CreateAccountPinFragment
import com.briraren.app.ui.presentation.screens.createclaim.CreateClaimFragment
import com.briraren.app.ui.presentation.screens.damagereportlist.DamageReportListFragment
import com.briraren.app.ui.presentation.screens.dvla.DvlaFragment
import com.briraren.app.ui.presentation.screens.fiscalcode.FiscalCodeFragment
import com.briraren.app.ui.presentation.screens.bookingcancel.BookingCancelFragment
import com.briraren.app.ui.presentation.screens.confirmcardchange.ConfirmCardChangeFragment
import com.briraren.app.ui.presentation.screens.receiptdetail.ReceiptDetailFragment
import com.briraren.app.ui.presentation.screens.velrivo.VelriVoFragment
import com.briraren.app.core.model.server.DeliveryAddress
import com.briraren.app.core.model.server.ParkingAccess
import com.briraren.app.core.util.openInMaps
import com.google.android.gms.maps.model.LatLng
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import com.briraren.app.ui.presentation.screens.endrentalverifypictures.SyveFenVerifyPicturesPresenter
import com.briraren.app.ui.presentation.screens.privevo.PriveVoFragment
import com.briraren.app.ui.presentation.screens.howtostartmyrental.HowToStartMyRentalFragment
import com.briraren.app.ui.presentation.screens.invoices.InvoicesFragment
import com.briraren.app.ui.presentation.screens.listcreditcards.ListCreditCardsFragment
import com.briraren.app.ui.presentation.screens.pdfview.PdfViewFragment
import com.briraren.app.ui.presentation.screens.placeautocomplete.PlaceAutocompleteFragment
import com.briraren.app.ui.presentation.screens.selectpayment.SelectPaymentFragment
import com.briraren.app.ui.presentation.screens.smarthelpcenter.search.TalviZaCenterSearchFragment
import com.briraren.app.ui.util.PermissionHelper
import com.virtuo.customer.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.ErrorReporter
import org.joda.time.DateTime
import org.koin.core.component.inject

/**
 * Takes a booking that may be null and a shouldRefresh flag. Only a non-null booking sets up
 * rendering, the flow collectors and the bus subscription. With shouldRefresh set, opening the
 * screen also shows the loader and retries the warranty payment.
 */
@AnalyticsLoggerAnnotation(tag = "Booking Detail Revamp")
class BookingDetailPresenter(
    provider: BookingDetailDataProvider,
    view: BookingDetailViewProxy,
    lifecycleCoroutineScope: LifecycleCoroutineScope,
    booking: Booking?,
    shouldRefresh: Boolean,
) : Base3DSPaymentPresenter<BookingDetailDef.IDataProvider, BookingDetailDef.IView>(provider, view),
    BookingDetailDef.IPresenter {

    /**
     * Exposed as the base class scope. Because it is a LifecycleCoroutineScope, the flow
     * collectors and modifyBooking coroutines launched on it are cancelled when the owning
     * lifecycle is destroyed.
     */
    override val coroutineScope: LifecycleCoroutineScope = lifecycleCoroutineScope

    /**
     * Assigned in init only when a non-null booking is passed, and later replaced by
     * refreshBooking. On the null path it stays uninitialized, so every member that reads it
     * presumes the non-null construction.
     */
    lateinit var booking: Booking

    /** The screen's data, held by its data provider. */
    private val state get() = provider
    override val analyticsManager: AnalyticsManager by injectFromEnvironmentScope()
    override val searchManager: SearchManager by injectFromEnvironmentScope()

    /**
     * Holds the event bus subscription made in init. onDestroy disposes it, so no bus event
     * reaches the presenter after destruction.
     */
    private val disposables = CompositeDisposable()
    /**
     * A lazy Koin delegate, resolved on first use by renderBooking, the bus handler or
     * addAdditionalDriver.
     */
    val permissionHelper: PermissionHelper by inject()

    /**
     * whether the notifications settings should be opened when the permission gets refused
     */
    var hasPendingPermissionRequest = false

    /**
     * Read for the ConvoyStarted checks in the status timeline and the pickup-ready flag, and for
     * the TalviZaCenter support section.
     */
    val featureManager: FeatureManager by injectFromEnvironmentScope()

    /**
     * Sent as the isNative parameter of the close-screen analytics event in
     * isSyveFenVerifyPictures. Nothing in this class changes it from true.
     */
    var isNative = true

    init {
        // A local lazy Koin delegate. It is resolved only on the non-null booking path, where the
        // subscription reads its subject.
        val rxBus: RxBus by inject()

        analyticsManager.trackEvent(AnalyticsEvent("booking_detail_screen_opening"))

        if (booking != null) {
            this.booking = booking

            // Renders synchronously from the passed booking before the collectors start, so the
            // list appears at once. The refreshBooking call inside may swap in the provider's copy
            // with the same id.
            renderBooking()

            // load the other info
            coroutineScope.launch(Dispatchers.Main) {
                // Launched apart from the user collector, so a long-running collection in one
                // coroutine does not hold back the other.
                collectBookingFlow(provider)
            }
            coroutineScope.launch(Dispatchers.Main) {
                collectUserFlow(provider)
            }

            // event bus subscription
            disposables.add(
                rxBus
                    .subject
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { event ->
                        when {
                            // The when branches are tried in order. A PermissionGrantEvent with
                            // code 55, the code addAdditionalDriver uses to request contacts, is
                            // handled here and never reaches the generic PermissionGrantEvent
                            // branch below. Its grant result is not checked.
                            event is PermissionGrantEvent && event.requestCode == 55 ->
                                Handler(Looper.getMainLooper()).postDelayed({
                                    // Passing false skips the permission branch of
                                    // addAdditionalDriver. The additional drivers screen therefore
                                    // opens after the 500 ms delay whether or not access was
                                    // granted.
                                    addAdditionalDriver(false)
                                }, 500L)

                            // Rebuilds the whole list, so the additional drivers block reflects
                            // the updated drivers.
                            event is AdditionnalDriverUpdatedEvent -> renderBooking()

                            event is ConfirmCardChangeEvent -> {
                                // Opens the card list in UpdateConfirmed mode for this booking id.
                                // The id is read through the qualified outer presenter because
                                // this code runs inside nested lambdas.
                                val fragment = ListCreditCardsFragment()
                                fragment.arguments = bundleOf(
                                    "param_mode" to ListCreditCardsFragment.ListCardMode.UpdateConfirmed(
                                        this@BookingDetailPresenter.booking.id,
                                    ),
                                )
                                pushFragment(fragment, false)
                            }

                            event is BookingCardUpdatedEvent -> provider.updateBookingsAfterCardChange()

                            // Catches every remaining PermissionGrantEvent, but only code 623
                            // acts. That is the code the header action button in renderBooking
                            // uses to request the notifications permission.
                            event is PermissionGrantEvent -> {
                                if (event.requestCode == 623) {
                                    // the notifications permission got refused: open the settings
                                    if (hasPendingPermissionRequest && !event.granted) {
                                        // Settings open only when a request was marked pending,
                                        // the user denied it, and the helper reports that no
                                        // rationale should be shown. A repeated denial therefore
                                        // leads to the system settings rather than nowhere.
                                        if (!permissionHelper.shouldShowNotificationRationale(activity)) {
                                            activity?.startActivity(AndroidUtil.createAppSettingsIntent())
                                        }
                                    }
                                    // Re-rendered for any 623 result, granted or not, so the
                                    // header subtitle and action button are recomputed from the
                                    // current permission state.
                                    renderBooking()
                                }
                            }
                        }
                    },
            )

            // Shows the navigation loader before the retry. The payment callbacks below hide it
            // through hideLoadingAndRefresh or onWarrantyRetryFailure.
            if (shouldRefresh) {
                setNavigationVisible(true)
                provider.retryWarranty(this.booking)
            }
        } else {
            // With no booking, only a non-fatal report and the bottom bar category are set. No
            // rendering, collector or subscription is created.
            ErrorReporter.recordNonFatal("Unable to open booking")
            // update the bottom bar
            setBottomBarCategory(BottomBarable.Category.BOOKINGS)
        }
    }

    /**
     * retrieve the local booking status
     */
    override fun getStatus(): Status? = state.getBookingStatus(booking)


    /**
     * Logs the close-screen event with the isNative flag. It then answers with a runtime type test
     * of this presenter instance against SyveFenVerifyPicturesPresenter.
     */
    override fun isSyveFenVerifyPictures(): Boolean {
        analyticsManager.trackEvent(
            AnalyticsEvent(
                "booking_detail_close_screen",
                params = bundleOf("isNative" to isNative),
            ),
        )
        return (this as Any) is SyveFenVerifyPicturesPresenter
    }

    /**
     * The base class cleanup runs first, then the bus subscription is disposed.
     */
    override fun onDestroy() {
        super.onDestroy()

        disposables.dispose() // cancel all subscriptions
    }

    /**
     * Re-renders each time the screen starts. Data changed while other screens were on top is
     * therefore picked up from the provider on return.
     */
    override fun onStart() {
        // refresh the values bound to the booking instance
        renderBooking()
    }

    /**
     * Maps the loading flag directly onto the navigation loader visibility.
     */
    override fun showLoading(isLoading: Boolean) {
        setNavigationVisible(isLoading)
    }

    /**
     * A null invoice list returns before any analytics is logged. Exactly one invoice opens
     * straight in the PDF viewer. Any other count, including an empty list, opens the invoices
     * screen.
     */
    override fun dismiss() {
        // find non dismissed invoices
        val normalInvoices = booking.invoices ?: return
        analyticsManager.trackConsultInvoice(booking)
        // in case there is only 1 invoice open it
        if (normalInvoices.size == 1) {
            val invoice = normalInvoices[0]
            // The title joins the reference, the localized to_with_date text and the creation day
            // and month. For example, reference A12 created on 3 March gives "A12 <to_with_date>
            // 03/03".
            val invoiceTitle = invoice.reference + " " + context?.getString(R.string.to_with_date) + " " + invoice.createdAt?.toString("dd/MM")

            pushFragment(PdfViewFragment.newInvoiceInstance(invoice, invoiceTitle), false)
        } else {
            // in case there are multiple invoices show the invoice page
            pushFragment(InvoicesFragment.newInstance(booking, false, true), false)
        }
    }

    /**
     * gather the booking object
     */
    override fun refreshBooking() {
        // Looks the booking up by id in the provider's collection and keeps the current instance
        // when none is found. booking is therefore never set to null here. renderBooking calls
        // this before every rebuild.
        booking = state.bookings.findBooking(booking.id) ?: booking
    }

    /**
     * resolve the stage type of the given stage within the context of:
     *  - the booking paid in full status
     *  - the user account validation value
     *
     * @param stage the stage to resolve
     * @return the resolved stage type with value to display
     */
    private fun resolveStageType(stage: Stage): BookingStageType {
        // the booking is paid in full and the user validation was rejected
        val paidInFull = if (isBookingPaidInFull()) {
            // paidInFull is true only when isBookingPaidInFull holds and the current user has a
            // rejected validation. A null user gives false.
            state.userManager.currentUser?.hasRejectedValidation() ?: false
        } else false

        // Matches on the stage name. Only three names get special rules; every other stage is
        // typed from its status string.
        return when (stage.name) {
            "account_validation" -> {
                // The checks run top to bottom, so the combined paidInFull flag wins over the
                // on-hold, business-disabled and pending checks. A user matching none of them, or
                // a null user, yields Success.
                when {
                    paidInFull -> BookingStageType.Pending.RefusedAdditionalDriver

                    state.userManager.currentUser?.isOnHoldWithDocuments() == true -> BookingStageType.Critical.OnHoldUser
                    state.userManager.currentUser?.isOnHoldWithoutDocuments() == true -> BookingStageType.Pending.OnHoldUserWithNoDocumentsRequired
                    state.userManager.currentUser?.isBusinessBookingDisabled() == true -> BookingStageType.Critical.Other
                    state.userManager.currentUser?.isPendingVerification == true -> BookingStageType.Pending.Other
                    else -> BookingStageType.Success.Other
                }
            }
            // special case for KEY available stage as it has a sub stage
            "key-available" -> {
                // True when a later step still stands in the way. That means a synthetic address
                // stage is present, the booking lists an on-hold stage, authorization failed, the
                // paidInFull flag is set, or the synthetic dvla stage failed.
                val hasFurtherInitiatedStage = when {
                    addressStage != null -> true
                    booking.stages?.firstOrNull { it.name == "on-hold" } != null -> true
                    authorizationStage != null && authorizationStage?.status == "failed" -> true
                    paidInFull -> true
                    else -> dvlaStage != null && dvlaStage?.status == "failed"
                }
                // The stage date is converted to the booking's local time and formatted with the
                // activity. It is null when the stage has no date.
                val instant = stage.date?.let { rawInstant ->
                    state.toLocalDateTime(rawInstant, booking).run {
                        DateUtil.formatDayMonthYearTime(this, activity)
                    }
                }

                // A key already stored locally for the booking's keyId wins over every other rule.
                val isKeyStored =
                    CarConnectorUtils.isKeyStored(state.preferences, booking.keyId)
                // Example: key not stored, no blocking stage, key date in the past gives
                // ActionRequired. The same booking with a failed dvla stage gives Pending.Key,
                // carrying the key flag, the blocking flag and the formatted date.
                when {
                    isKeyStored -> BookingStageType.Success.Other
                    !hasFurtherInitiatedStage && hasKeyAvailable() -> BookingStageType.Success.ActionRequired
                    else -> BookingStageType.Pending.Key(hasKeyAvailable(), hasFurtherInitiatedStage, instant)
                }
            }

            "car_availability" -> {
                when {
                    // Order matters here. A ready car becomes GoForward when ConvoyStarted is
                    // enabled and Success.Other otherwise. A car not ready is Pending whatever the
                    // feature flag says.
                    hasCarAvailability() && featureManager.isEnabled(Feature.ConvoyStarted) -> {
                        BookingStageType.Success.GoForward
                    }
                    hasCarAvailability() -> {
                        BookingStageType.Success.Other
                    }
                    else -> {
                        BookingStageType.Pending.Other
                    }
                }
            }

            else -> {
                // Only failed and idle are special. Any other status value counts as success.
                when (stage.status) {
                    "failed" -> BookingStageType.Critical.Other
                    "idle" -> BookingStageType.Pending.Other
                    else -> BookingStageType.Success.Other
                }
            }
        }
    }

    /**
     * gather car availability status from the booking
     * @return true: the car is ready | false: the car is not ready
     */
    private fun hasCarAvailability(): Boolean = BookingUtil.isVehicleReady(booking)

    /**
     * check whether the booking is station based or its station parking has an airport
     */
    private fun hasParkingAccess(): Boolean {
        // A station-based booking returns true at once. Otherwise the booking location must
        // resolve to a Station whose parking has an airport; any other location type gives false.
        return (
            if (!booking.isStationBased()) {
                val location = BookingUtil.getBookingLocation(booking, state.locations)
                val parking = (location as? BookingLocation.Station)?.parking
                parking?.hasAirport() == true
            } else {
                true
            }
            )
    }

    /**
     * Checks if the booking or the agglomeration of this booking is in France.
     */
    fun isFrenchAgglomeration(): Boolean {
        // A booking whose own country is FR returns true without any lookup. Otherwise the
        // agglomeration is resolved by station or by delivery zone, and a missing agglomeration gives false.
        if (booking.countryCode != "FR") {
            val agglomeration = if (booking.isStationBased()) {
                state.locations.findAgglomerationByParkingId(booking.getLocationId())
            } else {
                state.locations.findAgglomerationByDeliveryZone(booking.deliveryZoneId)
            }
            if (agglomeration?.countryCode != "FR") {
                return false
            }
        }

        return true
    }

    /**
     * retrieve the authorization stage data object
     * @return the stage instance or null if not available
     */
    private val authorizationStage: Stage?
        get() {
            // The first stage named authorization wins if the booking lists several.
            return booking.stages?.firstOrNull { it.name == "authorization" }
        }

    /**
     * the address stage should be displayed when the user address is not complete
     * or the fiscal code should be provided
     * @return the stage instance or null if not eligible
     */
    private val addressStage: Stage?
        get() {
            // This stage is synthetic and not read from the booking. code_address comes first when
            // the address is incomplete or the user or address is null. Otherwise
            // missing_fiscal_code appears when BookingUtil reports a missing fiscal code. With
            // neither, the value is null. Both stages are created with status failed.
            return (
                Stage("code_address", "failed").takeIf {
                    state.userManager.currentUser?.userAddress?.isComplete()?.not() ?: true
                } ?: Stage("missing_fiscal_code", "failed")
                    .takeIf { BookingUtil.hasMissingFiscalCode(state.userManager, booking) }
                )
        }

    /**
     * Also synthetic. It is null when the booking's dvla status is NotApplicable. Otherwise it is
     * a dvla stage marked failed when BookingUtil reports the data missing, and succeeded when the
     * data is present.
     */
    private val dvlaStage: Stage?
        get() {
            // the stage is failed when the dvla data is missing
            // hide the stage in case the dvla status is not applicable
            return if (booking.dvlaStatus != Booking.DVLAStatus.NotApplicable) {
                Stage(
                    "dvla",
                    if (BookingUtil.isDvlaMissing(booking)) "failed" else "succeeded",
                ).takeIf { booking.dvlaStatus != Booking.DVLAStatus.NotApplicable }
            } else {
                null
            }
        }

    /**
     * resolve the parking refund stage status depending on the current booking status
     * @return the parking refund stage status
     */
    private val parkingRefundStatus
        get() = when {
            // Checked first, so a stored parking refund claim shows succeeded even when the
            // booking is neither started nor ended.
            CreateClaimFragment.isParkingRefundClaimed(state.preferences.preferences, booking.id) -> "succeeded"
            // An eligible but unclaimed refund shows failed only while the booking is started or
            // ended. Example: a confirmed, eligible booking without a claim stays idle.
            state.isParkingRefundEligible(booking) && (getStatus() == Status.STARTED || getStatus() == Status.ENDED) -> "failed"
            else -> "idle"
        }

    /**
     * @return the parking refund stage if eligible or null otherwise
     */
    private val parkingRefundStage: Stage?
        get() {
            // Rebuilt on every access. It is null when the booking is not eligible, so
            // listOfNotNull drops it from the timeline.
            return Stage("parking-refund", parkingRefundStatus)
                .takeIf { state.isParkingRefundEligible(booking) }
        }

    /**
     * This only logs and opens the TalviZaCenter search for the current question context. No
     * cancellation is made here.
     */
    override fun showCancelDialog() {
        analyticsManager.trackEvent(
            AnalyticsEvent("booking_detail_ask_question_ai"),
        )
        // display the TalviZaCenter
        pushFragment(TalviZaCenterSearchFragment.newInstance(state.getQuestionContextType()), false)
    }

    /**
     * Converts a date into the booking's local time through the provider. The timeline, refund and
     * deposit dates use the same conversion.
     */
    override fun adjustDate(date: DateTime): DateTime = state.toLocalDateTime(date, booking)

    override fun onThreeDSCancelled() {
        // The base class handling runs before the booking-scoped analytics event.
        super.onThreeDSCancelled()
        analyticsManager.trackThreeDSCancelled(booking, "booking")
    }

    /**
     * navigate to the payment of the unpaid invoices
     */
    override fun showDepositRetry() {
        // More than one unpaid invoice opens the invoices screen in payment mode. One or zero
        // opens the payment screen with the unpaid invoice id, which may be null.
        analyticsManager.trackEvent(AnalyticsEvent("booking_detail_pay_invoice"))
        if (BookingUtil.countUnpaidInvoices(booking) > 1) {
            pushFragment(InvoicesFragment.newInstance(booking, true, true), false)
        } else {
            pushFragment(
                SelectPaymentFragment.newInstance(
                    booking,
                    BookingUtil.getUnpaidInvoice(booking)?.id,
                ),
                false,
            )
        }
    }

    /**
     * Opens the status history bottom sheet with the booking as its argument. Nothing happens
     * unless the activity is an AppCompatActivity.
     */
    override fun refresh() {
        analyticsManager.trackEvent(
            AnalyticsEvent("booking_detail_status_history"),
        )

        // Show the status history modal
        val fm = (activity as? AppCompatActivity)?.supportFragmentManager
        fm?.let {
            BookingDetailStatusHistoryModalFragment()
                .apply {
                    arguments = bundleOf("param_booking" to booking)
                }
                .show(it, "BOOKING_STATUS_HISTORY_MODAL")
        }
    }

    /**
     * Payment complete callback after a warranty retry scenario
     */
    override fun onPaymentComplete() {
        // The loader is hidden and the list rebuilt from the current data before the provider is
        // asked to update bookings after the warranty payment.
        hideLoadingAndRefresh()
        analyticsManager.trackWarrantyRetrySuccess(booking, "booking")
        // refresh the bookings collection
        state.updateBookingsAfterWarranty()
    }

    /**
     * Payment error callback after a warranty retry
     * @param e the occurred exception
     */
    override fun onPaymentError(e: Exception) {
        // Reuses the same failure path as a direct warranty retry failure: loader off, analytics,
        // then a banner or generic error.
        hideLoadingAndRefresh()
        onWarrantyRetryFailure(e)
    }

    /**
     * Payment error callback after a warranty retry
     * @param e the occurred exception
     * @param message the error message to display
     */
    override fun onPaymentErrorWithMessage(e: Exception, message: String) {
        // The base class handles the message first. This method then adds the booking analytics
        // and re-renders.
        super.onPaymentErrorWithMessage(e, message)
        analyticsManager.trackWarrantyRetryError(booking, "booking")
        hideLoadingAndRefresh()
    }

    /**
     * Perform actions after a failed warranty retry request
     * @param e the occurred exception
     */
    override fun onWarrantyRetryFailure(e: Throwable) {
        setNavigationVisible(false)

        analyticsManager.trackRetryWarrantyFailure(booking)

        // A non-blank server error message is shown as a banner. A blank or missing one falls back
        // to the generic handleError.
        val message = e.findApiException()?.errorResponse?.message?.takeIf { it.isNotBlank() }
        if (message != null) {
            showErrorBanner(message)
        } else {
            handleError(e)
        }
    }

    /**
     * hide the loaders then render the booking
     */
    fun hideLoadingAndRefresh() {
        // hide the loader from the navigation
        (activity as? ContainerActivity)?.takeIf { it.isLoaderShown }?.showLoader(false)
        setNavigationVisible(false)
        // render the booking
        renderBooking()
    }

    /**
     * render the header and the booking detail sections
     */
    override fun renderBooking() {
        // Called from init, onStart, bus events and the payment callbacks. Each run builds a fresh
        // list from booking and the provider, so nothing from a previous run carries over.
        setNavigationVisible(false)

        // Casts the view to the proxy to reach binding, adapter and presenter. Inside this block,
        // binding and context resolve on the proxy.
        with(view as BookingDetailViewProxy) {
            // start by removing the loader (refresh)
            binding.swipeRefreshLayout.isRefreshing = false
            // refresh booking
            this@BookingDetailPresenter.refreshBooking()

            // Resolved once and reused for both the header title and the MyBooking block.
            val bookingLocation = BookingUtil.getBookingLocation(booking, state.locations)

            // The notifications runtime permission exists only from Android 13 (TIRAMISU). On
            // older versions the header never asks for it.
            val hasNotificationsPermissionRequirement = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                !permissionHelper.isPermissionGranted(
                    this@BookingDetailPresenter.activity,
                    Manifest.permission.POST_NOTIFICATIONS,
                )
            } else {
                false
            }

            with(binding) {
                // The when has no else branch, so it must cover every Status value plus null.
                // UNCONFIRMED and null leave the small title empty.
                smallHeaderTitle.text = when ((presenter as BookingDetailPresenter).getStatus()) {
                    null, Status.UNCONFIRMED -> ""
                    Status.STARTED -> context.getString(R.string.booking_detail_heading_title_current)
                    Status.CONFIRMED, Status.WARRANTY_HELD -> context.getString(R.string.booking_detail_heading_title_future)
                    Status.ENDED -> context.getString(R.string.booking_detail_heading_title_ended)
                    Status.CANCELED -> context.getString(R.string.booking_detail_heading_title_canceled)
                }
                bigHeaderTitle.text = bookingLocation.displayName
                subtitle.visibility = if (hasNotificationsPermissionRequirement) View.VISIBLE else View.GONE
                actionButton.visibility = if (hasNotificationsPermissionRequirement) View.VISIBLE else View.GONE
                // Requests the permission with code 623, which the bus handler in init matches.
                // Below Android 13 the click does nothing.
                actionButton.setOnClickListener {
                    (presenter as BookingDetailPresenter).activity?.let { activity ->
                        // request the notifications permission
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            ActivityCompat.requestPermissions(
                                activity,
                                arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                                623,
                            )
                        }
                    }
                }
            }

            // data list
            val list = arrayListOf<BookingDetailAdapterItem>()

            // FIRST SECTION - INVOICES
            booking.invoices
                ?.filter { !it.isPaid }
                ?.takeIf { it.isNotEmpty() }
                ?.let { invoices ->
                    // totalize unpaid invoices amount
                    val unpaidAmount = invoices.sumOf { it.totalAmountDue ?: 0 }

                    with(list) {
                        // Runs only for a non-empty list of unpaid invoices. Example: unpaid
                        // invoices with amounts 1200, null and 300 give a count of 3 and a
                        // formatted total of 1500, since null amounts count as zero.
                        add(SectionTitle.Invoice(invoices.size))

                        add(
                            UnpaidInvoiceBlockItem(
                                invoices.size,
                                state.formatPrice(unpaidAmount, booking),
                                state.configurationLoader.getClaim(Init.ClaimType.INSTALMENT_PAYMENT),
                                booking.instalmentRequest?.startDate?.let { state.toLocalDateTime(it, booking) },
                            ),
                        )
                    }
                }

            // SECOND SECTION - REFUND
            if (!isBookingPaidInFull()) {
                // The refund block needs a succeeded canceled stage and a CANCELED booking status.
                // It is skipped entirely when isBookingPaidInFull holds.
                booking.stages
                    ?.firstOrNull { it.name == "canceled" && it.status == "succeeded" }
                    ?.run {
                        val isCanceled = this@BookingDetailPresenter.getStatus() == Status.CANCELED

                        // A missing stage date falls back to the current time.
                        val refundDate = date?.let { state.toLocalDateTime(it, booking) } ?: DateTime()

                        // add the section refund block
                        if (isCanceled) {
                            with(list) {
                                add(SectionTitle.Classic(R.string.booking_detail_refund_header))

                                add(
                                    RefundBlockItem(
                                        booking.status_description,
                                        state.formatPrice(booking.totalPrice, booking),
                                        state.toLocalDateTime(refundDate, booking),
                                        state.getMeanOfPayment(booking),
                                    ),
                                )
                            }
                        }
                    }
            }

            // THIRD SECTION - DEPOSIT
            val isBookingEnded = getStatus() == Status.ENDED
            // The deposit block needs a succeeded authorization-refund stage, an ENDED status, and
            // isBookingPaidInFull to be false. A missing stage date falls back to now.
            booking.stages?.firstOrNull { it.name == "authorization-refund" && it.status == "succeeded" }?.run {
                val depositDate = date?.let { state.toLocalDateTime(it, booking) } ?: DateTime()

                if (!isBookingPaidInFull() && isBookingEnded) {
                    with(list) {
                        add(SectionTitle.Classic(R.string.booking_detail_deposit_header))
                        add(
                            DepositBlockItem(
                                R.string.booking_detail_deposit_released_title,
                                state.toLocalDateTime(depositDate, booking),
                                state.getMeanOfPayment(booking),
                            ),
                        )
                    }
                }
            }

            // FOURTH SECTION - STATUS
            val stages: List<Stage> = when (getStatus()) {
                // Stages are listed in display order, and listOfNotNull drops every null, so
                // absent or ineligible steps vanish from the timeline. When isBookingPaidInFull
                // holds, only the confirmed, account_validation and dvla steps can remain. The
                // confirmed step is the booking's own confirmed stage, or a synthetic one when the
                // booking has none.
                Status.CONFIRMED,
                Status.WARRANTY_HELD,
                -> listOfNotNull(
                    booking.stages?.firstOrNull { it.isConfirmed } ?: Stage("confirmed"),
                    Stage("account_validation"),
                    dvlaStage,
                    authorizationStage.takeIf { !isBookingPaidInFull() },
                    addressStage.takeIf { !isBookingPaidInFull() },
                    booking.stages?.firstOrNull { it.name == "key-available" }.takeIf { !isBookingPaidInFull() },
                    // if the car is late, display it instead of the car availability
                    (
                        Stage("car_is_late", "idle")
                            .takeIf { !hasCarAvailability() && booking.startDate.isBeforeNow && hasParkingAccess() }
                            ?: Stage("ongoing_convoy", "idle").takeIf {
                                // This is a fallback chain. car_is_late applies when the car is
                                // not ready, the start date has passed and hasParkingAccess holds.
                                // Otherwise ongoing_convoy applies when the convoy is ongoing and
                                // ConvoyStarted is enabled. Otherwise a succeeded car_availability
                                // step is used, and resolveStageType recomputes its type.
                                booking.vehicleReadiness?.convoyStatus == ConvoyStatusDescription.ONGOING &&
                                    featureManager.isEnabled(Feature.ConvoyStarted)
                            }
                            ?: Stage("car_availability", "succeeded")
                        ).takeIf { !isBookingPaidInFull() },
                    parkingRefundStage.takeIf { !isBookingPaidInFull() },
                )

                // A started or ended booking shows at most three steps: rental started, the
                // parking refund when eligible, and the car return.
                Status.STARTED,
                Status.ENDED,
                -> listOfNotNull(
                    Stage("rental-started", "succeeded"),
                    parkingRefundStage.takeIf { !isBookingPaidInFull() },
                    Stage(
                        "car-return",
                        when {
                            // Example: a started booking whose end date passed an hour ago gets a
                            // failed car-return step. Once the booking is ENDED, the step is
                            // succeeded regardless of dates.
                            getStatus() == Status.ENDED -> "succeeded"
                            booking.endDate.isBeforeNow -> "failed"
                            else -> "idle"
                        },
                    ),
                )

                else -> emptyList()
            }
            val stageItems = mutableListOf<BookingStageItem>()
            if (stages.isNotEmpty()) {
                // Walks the stages with a sliding window, so each item knows its neighbours'
                // types. With stages A, B and C: A gets top null and bottom B, B gets A and C, and
                // C, added after the loop, gets B and null. A single stage skips the loop and gets
                // null on both sides.
                var currentStage: Stage = stages[0]
                var previousStage: Stage? = null
                // loop over the items and detect the stage item type
                for (index in 1..<stages.size) {
                    val nextStage = stages[index]
                    stageItems.add(
                        BookingStageItem(
                            stage = currentStage,
                            type = resolveStageType(currentStage),
                            topType = previousStage?.let { resolveStageType(it) },
                            bottomType = resolveStageType(nextStage),
                            isDelivery = hasParkingAccess(),
                            airportTerminal = booking.flightInformations?.flightTerminal ?: "",
                            availabilityTime = booking.startDate,
                            isLate = BookingUtil.isExtendable(booking),
                            isPickupReady = featureManager.isEnabled(Feature.ConvoyStarted),
                        ),
                    )
                    previousStage = currentStage
                    currentStage = nextStage
                }
                // handle the latest stage
                stageItems.add(
                    BookingStageItem(
                        stage = currentStage,
                        type = resolveStageType(currentStage),
                        topType = previousStage?.let { resolveStageType(it) },
                        bottomType = null,
                        isDelivery = hasParkingAccess(),
                        airportTerminal = booking.flightInformations?.flightTerminal ?: "",
                        availabilityTime = booking.startDate,
                        isLate = BookingUtil.isExtendable(booking),
                        isPickupReady = featureManager.isEnabled(Feature.ConvoyStarted),
                    ),
                )
            }
            // map the instance as status item
            if (listOf(
                    Status.CONFIRMED,
                    Status.WARRANTY_HELD,
                    Status.STARTED,
                    Status.ENDED,
                ).contains(getStatus())
            ) {
                // The status section appears only for these four statuses. For every other status
                // the stage list is empty anyway.
                list.add(SectionTitle.Classic(R.string.booking_detail_section_title_status))
                list.add(
                    BookingStatusBlockItem(stageItems, isBookingPaidInFull()),
                )
            }

            // FIFTH SECTION - MY BOOKING
            list.add(SectionTitle.Classic(R.string.booking_detail_section_title_my_rental))
            // Always added, unlike the other sections. Its flags select the allowed actions by
            // status, and isBookingPaidInFull removes modify and cancel.
            list.add(
                MyBookingBlockItem(
                    rentalStart = booking.startDate,
                    rentalEndContractual = booking.endDate,
                    rentalEndFinancial = booking.returnedAt,
                    departureLocation = bookingLocation,
                    vehicle = state.configurationLoader.findVehicle(booking.vehicleCode),
                    hideVehicleDetails = getStatus() == Status.CANCELED,
                    plateNumber = booking.plate,
                    energy = booking.getVehicleEnergyType(),
                    isFrStation = isFrenchAgglomeration(),
                    canModifyBooking = !isBookingPaidInFull() &&
                        getStatus() in arrayOf(Status.CONFIRMED, Status.WARRANTY_HELD, Status.STARTED),
                    canSeenRentalStartingInstructions = getStatus() in arrayOf(Status.CONFIRMED, Status.WARRANTY_HELD),
                    canSeeReturningInstructions = getStatus() == Status.STARTED,
                    canCancelRental = !isBookingPaidInFull() &&
                        getStatus() in arrayOf(Status.UNCONFIRMED, Status.CONFIRMED, Status.WARRANTY_HELD),
                ),
            )

            // SIXTH SECTION - EV CONTRIBUTION
            if (booking.isElectric()) {
                // A null price per km yields the free charger block. Any price, including zero,
                // yields the paid block with that price formatted.
                list.add(SectionTitle.Classic(R.string.booking_detail_ev_header))
                val vehicle = state.configurationLoader.findVehicle(booking.vehicleCode)
                // A vehicle code missing from the configuration gives false.
                val isCarTesla = vehicle?.isTesla ?: false
                val item = when (val price = booking.price_per_km) {
                    null -> {
                        FreeElectricChargerBlockItem(isCarTesla, isFrenchAgglomeration())
                    }

                    else -> {
                        PaidElectricChargerBlockItem(
                            isTesla = isCarTesla,
                            isFrStation = isFrenchAgglomeration(),
                            chargingFee = state.formatPrice(price, booking),
                            chargingFeeDetails = context.getString(R.string.km),
                        )
                    }
                }

                list.add(item)
            }

            // SEVENTH SECTION - ADDITIONAL DRIVER
            if (booking.hasAdditionalDriverCharge() && !isBookingPaidInFull()) {
                // An empty driver list becomes a single AddNewDriver item. Otherwise each contact
                // becomes a DriverInfoItem whose numeric status 1, 2 or 3 maps to unconfirmed,
                // refused or confirmed, and any other value maps to NONE.
                val contacts = ContactAddressBook.fromAdditionalDriver(booking.additionalDrivers)
                    .takeIf { it.isNotEmpty() }
                    ?.map {
                        DriverInfoItem(
                            it.name,
                            it.pictureId,
                            when (it.status) {
                                1 -> AdditionalDriverStatus.UNCONFIRMED
                                2 -> AdditionalDriverStatus.REFUSED
                                3 -> AdditionalDriverStatus.CONFIRMED
                                else -> AdditionalDriverStatus.NONE
                            },
                            it.sha1,
                            booking.isConfirmedOrHeld(),
                        )
                    }
                    ?: listOf(AddNewDriver)
                list.add(SectionTitle.Classic(R.string.booking_detail_additional_drivers_header))
                list.add(
                    AdditionalDriversBlockItem(
                        additionalDriverItems = contacts,
                        showWarning = contacts.find {
                            // The warning shows when any driver is refused or unconfirmed. The
                            // AddNewDriver placeholder never triggers it.
                            it is DriverInfoItem && (
                                it.status == AdditionalDriverStatus.REFUSED ||
                                    it.status == AdditionalDriverStatus.UNCONFIRMED
                                )
                        } != null,
                    ),
                )
            }

            // EIGHTH SECTION - PAYMENT
            val paymentStatus = getStatus()
            // Needs a known status other than UNCONFIRMED, and is hidden when isBookingPaidInFull
            // holds.
            if (paymentStatus != null && paymentStatus != Status.UNCONFIRMED && !isBookingPaidInFull()) {
                list.add(SectionTitle.Classic(R.string.booking_detail_payment_header))

                // The voucher discount charge is shown as an absolute value, so a price of -1500
                // is formatted as 1500. A booking without that charge shows 0.
                list.add(
                    PaymentInfoBlockItem(
                        isVoucherPayment = booking.isVoucher == true,
                        formattedVoucherValue = state.formatPrice(
                            abs(booking.charges?.firstOrNull { it.code == Booking.Charge.VOUCHER_BOOKING_DISCOUNT }?.price ?: 0),
                            booking,
                        ),
                        meanOfPayment = state.getMeanOfPayment(booking),
                        formattedTotalPrice = state.formatPrice(booking.totalPrice, booking),
                        canUpdateCard = booking.creditCard?.hasBusiness != true,
                        // the payment can be edited
                        isChangeCtaDisplayed = state.getBookingStatus(booking).let { status ->
                            val isPaymentExpected = (status == Status.CONFIRMED || status == Status.WARRANTY_HELD)
                            // The change action is offered only while the booking is CONFIRMED or
                            // WARRANTY_HELD, the card is not a business card (a null card or flag
                            // counts as not business), and the mean of payment is not V4BPayment.
                            val hasEnterprisePayment = booking.creditCard?.hasBusiness ?: false
                            val isV4BPayment = state.getMeanOfPayment(booking) is BookingMeanOfPayment.V4BPayment
                            isPaymentExpected && !hasEnterprisePayment && !isV4BPayment
                        },
                    ),
                )
            }

            // NINTH SECTION - DOCUMENTS
            val documentsStatus = getStatus()
            // Skipped for a null status or when isBookingPaidInFull holds. Empty contract and
            // damage report lists become null, so they count as absent in the presence check
            // below.
            if (!isBookingPaidInFull() && documentsStatus != null) {
                val rentalContract = booking.rentalContracts.takeIf { it.isNotEmpty() }
                val damageReports = booking.damageReportDocuments?.takeIf { it.isNotEmpty() }
                val documents = state.configurationLoader.getBookingDocuments()
                val rentalTermAndConditionDoc = documents.find {
                    it.code == Init.LegalDocumentItem.RENTAL_TERMS_CODE
                }
                val insuranceTermAndConditionDoc = documents.find {
                    it.code == Init.LegalDocumentItem.INSURANCE_TERMS_CODE
                }
                val isUnconfirmed = documentsStatus == Status.UNCONFIRMED
                // The documents section needs at least one of the documents to be present.
                if (!isUnconfirmed && (rentalContract != null || damageReports != null || rentalTermAndConditionDoc != null || insuranceTermAndConditionDoc != null)) {
                    // Reached only for a confirmed-or-later status with at least one document
                    // present. Each missing document is passed as null.
                    list.add(SectionTitle.Classic(R.string.booking_detail_documents_header))
                    list.add(
                        DocumentsBlockItem(
                            rentalContract,
                            damageReports,
                            rentalTermAndConditionDoc,
                            insuranceTermAndConditionDoc,
                        ),
                    )
                }
            }

            // TENTH SECTION - SUPPORT
            with(list) {
                // Depends only on the feature flag, not on the booking or its status.
                if (featureManager.isEnabled(Feature.TalviZaCenter)) {
                    add(SectionTitle.Classic(R.string.booking_detail_support_header))
                    add(AskTalviZaCenterItem)
                }
            }

            // send the data to the adapter
            adapter.submitList(list)
        }
    }

    /**
     * show the contract list if more than 1 contract and the pdf view otherwise
     */
    override fun showModifyBooking() {
        // With no contracts nothing opens. Several contracts open the list screen with the
        // booking; a single one opens its PDF with the booking id.
        analyticsManager.trackEvent(AnalyticsEvent("booking_detail_see_contract"))
        booking.rentalContracts
            .takeIf { it.isNotEmpty() }
            ?.run {
                if (size > 1) {
                    pushFragment(
                        ContractListFragment().apply {
                            arguments = bundleOf("param_booking" to booking)
                        },
                        false,
                    )
                } else {
                    pushFragment(
                        PdfViewFragment.newInstance(
                            PdfViewFragment.PDFMode.RentalContract(
                                first().contractUrl,
                                booking.id,
                            ),
                        ),
                        false,
                    )
                }
            }
    }

    /**
     * @return true if the generated key is available for the booking | false otherwise
     */
    private fun hasKeyAvailable(): Boolean = state.getBookingStatus(booking) == Status.STARTED ||
        booking.stages
            ?.firstOrNull { it.name == "key-available" }
            ?.date != null &&
        booking.stages?.firstOrNull { it.name == "key-available" }?.date!!.isBeforeNow()

    /**
     * True when the provider holds a booking with this id. This flag hides the refund, deposit,
     * most timeline steps, modify, cancel, payment, documents and additional driver blocks.
     */
    fun isBookingPaidInFull(): Boolean = state.hasBookingWithId(booking.id)

    override fun showLegalDocument(document: Init.LegalDocumentItem?) {
        // A null document is ignored.
        if (document == null) return
        // display the pdf screen
        pushFragment(PdfViewFragment.newLegalDocumentInstance(document.url), false)
    }

    /**
     * Dispatches on the stage name, so the synthetic stages code_address, missing_fiscal_code,
     * dvla and car_is_late are handled here too. Unknown names do nothing.
     */
    override fun onStageSelected(element: BookingStageItem) {
        val stageName = element.stage.name
        when (stageName) {
            "missing_fiscal_code" -> {
                analyticsManager.trackEvent(
                    AnalyticsEvent("booking_detail_add_fiscal_code"),
                )
                // If BookingUtil returns no fiscal code, only the analytics event is logged.
                BookingUtil.getFiscalCode(state.userManager, booking)?.let {
                    pushFragment(FiscalCodeFragment.newInstance(it), false)
                }
            }

            "parking-refund" -> {
                analyticsManager.trackParkingRefund(
                    "booking_detail",
                    state.getQuestionContextType().context,
                )

                // The claim screen opens only when the configuration provides a parking refund
                // claim.
                state.configurationLoader.getClaim(Init.ClaimType.PARKING_REFUND)?.run {
                    showFragment(CreateClaimFragment.newInstance(this, booking.id), false, false)
                }
            }

            "authorization" -> {
                analyticsManager.trackEvent(
                    AnalyticsEvent("booking_detail_retry_deposit"),
                )

                // The loader goes on before the retry; the 3DS payment callbacks turn it off
                // again.
                setNavigationVisible(true)
                state.retryWarranty(booking)
            }

            "code_address" -> {
                analyticsManager.trackEvent(
                    AnalyticsEvent("booking_detail_add_address"),
                )
                // Both events are logged for the same tap.
                analyticsManager.trackEvent(
                    AnalyticsEvent("booking_detail_complete_address"),
                )

                // check if the user has already provided an address or not
                val existingAddress = state.userManager.currentUser?.userAddress

                // An empty or missing address starts autocomplete, and an incomplete one opens
                // manual entry prefilled with it. A complete address pushes nothing.
                when {
                    existingAddress == null || existingAddress.isBlank() -> {
                        pushFragment(
                            PlaceAutocompleteFragment.newInstance(BookingDetailFragment::class.java.name),
                            false,
                        )
                    }
                    existingAddress != null && !existingAddress.isComplete() -> {
                        // the manual address screen is displayed with the previous address
                        pushFragment(
                            CompleteAccountAddressManuallyFragment.newInstance(
                                address = state.userManager.currentUser?.userAddress,
                                originScreenName = BookingDetailFragment::class.java.name,
                            ),
                            false,
                        )
                    }
                }
            }

            "car_availability" -> {
                // The go-to-my-car event is logged only when the car is ready, but the
                // instructions screen opens either way.
                if (hasCarAvailability()) {
                    analyticsManager.trackEvent(
                        AnalyticsEvent("booking_detail_status_go_to_my_car"),
                    )
                }

                pushFragment(HowToStartMyRentalFragment.newInstance(booking), false)
            }

            "key-available" -> {
                analyticsManager.trackEvent(
                    AnalyticsEvent("booking_detail_get_key"),
                )
                // The loader goes on before the key download. The call receives the booking
                // directly and also through a holder whose element is the current booking.
                setNavigationVisible(true)
                // retrieve the key information
                state.downloadKey(booking, Ref.ObjectRef<Booking>().also { it.element = booking })
            }

            "car-return" -> {
                analyticsManager.trackEvent(
                    AnalyticsEvent("booking_detail_status_return_car"),
                )

                pushFragment(PriveVoFragment.newInstance(booking), false)
            }

            "dvla" -> {
                analyticsManager.trackEvent(
                    AnalyticsEvent("booking_detail_add_dvla"),
                )

                pushFragment(DvlaFragment.newInstance(), false)
            }

            "car_is_late" -> {
                analyticsManager.trackEvent(
                    AnalyticsEvent("booking_detail_status_car_is_late_contact_cs"),
                )

                // Contact options are built from the question context, the configuration and the
                // booking. The same question context is also passed to the contact screen.
                showFragment(
                    ContactFragment.newInstance(
                        HelpUtil.getContactOptions(
                            state.getQuestionContextType(),
                            state.configurationLoader,
                            booking,
                        ),
                        false,
                        state.getQuestionContextType(),
                    ),
                    false,
                    false,
                )
            }

            "on-hold",
            "confirmed",
            "preconfirmed",
            "account_validation",
            -> {
                val user = state.userManager.currentUser
                // The event depends on the user and the stage. A null user, or one not on hold
                // with documents, logs the profile completion event. The on-hold stage always logs
                // the additional documents event.
                if ((user == null || !user.isOnHoldWithDocuments()) && stageName != "on-hold") {
                    analyticsManager.trackEvent(
                        AnalyticsEvent("booking_detail_complete_profile"),
                    )
                } else {
                    analyticsManager.trackEvent(
                        AnalyticsEvent("booking_detail_provide_add_doc"),
                    )
                }
                // documents opening requires a phone number
                if (state.userManager.currentUser?.hasPhoneNumber() != true) {
                    // A null user, or one without a phone number, goes through PIN creation in
                    // account completion mode first. Otherwise the document upload flow starts
                    // from the container activity.
                    pushFragment(CreateAccountPinFragment.newInstance(isAccountCompletion = true), false)
                } else {
                    NavigationUtil.goToStartOfDocumentUploadFlow(activity as? ContainerActivity)
                }
            }

            else -> {
                // doing nothing
            }
        }
    }

    override fun modifyBooking() {
        analyticsManager.logEvent(AnalyticsEvent("booking_detail_modify_booking"))
        // The status is read inside the coroutine on Main. A started rental uses
        // modifyBookingFlow; any other status uses modifyBookingWithDefaults.
        coroutineScope.launch(Dispatchers.Main) {
            if (getStatus() == Status.STARTED) modifyBookingFlow() else modifyBookingWithDefaults()
        }
    }

    override fun cancelBooking() {
        analyticsManager.logEvent(AnalyticsEvent("booking_detail_cancel_booking"))
        // Added rather than pushed, carrying only the booking id.
        addFragment(BookingCancelFragment().apply { arguments = bundleOf("param_booking_id" to booking.id) }, false)
    }

    override fun retryPaymentDeposit() {
        // Performs the same warranty retry as tapping the authorization stage, but without an
        // analytics event.
        setNavigationVisible(true)
        state.retryWarranty(booking)
    }

    /**
     * These one-line overrides route adapter callbacks to the presenter's actions: the history
     * sheet, the help search, contracts, legal documents, damage reports, invoice payment, the
     * invoices screen and the instalment claim.
     */
    override fun onStatusHistoryClick() = refresh()

    override fun onAskTalviZaCenterClick() = showCancelDialog()

    override fun onContractsClick() = showModifyBooking()

    override fun onOpenDocument(document: Init.LegalDocumentItem) = showLegalDocument(document)

    override fun onOpenDocument(documents: List<Booking.DamageReportDocument>) = showItems(documents)

    override fun onPayInvoiceClick() = showDepositRetry()

    override fun onSeeInvoicesClick() = dismiss()

    override fun onPayByInstalmentsClick(claim: Init.Claim) = showClaim(claim)

    /**
     * The start and return instruction blocks add their screens, while the car_availability and
     * car-return stage taps push the same screens.
     */
    fun onRentalStartInstructionsClick() {
        analyticsManager.logEvent(AnalyticsEvent("booking_detail_start_bloc"))
        addFragment(HowToStartMyRentalFragment.newInstance(booking), false)
    }

    fun onRentalReturningInstructionsClick() {
        analyticsManager.logEvent(AnalyticsEvent("booking_detail_return_car_bloc"))
        addFragment(PriveVoFragment.newInstance(booking), false)
    }

    fun onChangePaymentMethodClick() {
        analyticsManager.trackEvent(AnalyticsEvent("booking_detail_change_payment"))
        // Card change starts at the confirmation screen. The ConfirmCardChangeEvent handler in
        // init then opens the card list in update-confirmed mode.
        addFragment(ConfirmCardChangeFragment(), false)
    }

    fun onSeeReceiptClick() {
        analyticsManager.trackEvent(AnalyticsEvent("booking_detail_receipt_detail"))
        addFragment(ReceiptDetailFragment().apply { arguments = bundleOf("param_booking" to booking) }, false)
    }

    fun onStationClick(parkingAccess: ParkingAccess?, location: BookingLocation.Station) {
        // the parking access, when there is one, takes precedence over the station itself
        val position = parkingAccess?.toLatLng() ?: location.parking.toLatLng()
        // Position and address fall back independently. A parking access without an address pairs
        // its own position with the station parking's address.
        val address = parkingAccess?.address ?: location.parking.address
        analyticsManager.trackEvent(AnalyticsEvent("booking_detail_direction"))
        openInMaps(position, address)
    }

    fun onDeliveryLocationClick(deliveryAddress: DeliveryAddress?) {
        // With no delivery address, nothing is logged or opened.
        deliveryAddress ?: return
        analyticsManager.trackEvent(AnalyticsEvent("booking_detail_direction"))
        openInMaps(deliveryAddress.toLatLng(), deliveryAddress.formattedAddress)
    }

    fun onChargerAccessHowToClick() {
        // the delivery address wins when present, else the parking's map point
        val address = booking.deliveryAddress
        val bookingPosition = if (address != null) {
            LatLng(address.latitude, address.longitude)
        } else {
            // A parking that cannot be found falls back to LatLng(0.0, 0.0), and that point is
            // still passed to the charger screen.
            state.locations.findParkingById(booking.parkingId)?.toLatLng() ?: LatLng(0.0, 0.0)
        }
        addFragment(VelriVoFragment.newInstance(booking, bookingPosition), false)
    }

    /**
     * Forwards the driver item to the view proxy's positive button handling.
     */
    fun onRemoveAdditionalDriverClicked(item: DriverInfoItem) {
        (view as BookingDetailViewProxy).clickOnPositiveButton(item)
    }

    override fun showClaim(claim: Init.Claim) {
        analyticsManager.trackEvent(
            AnalyticsEvent("booking_detail_pay_by_instalment"),
        )
        // Opens the claim screen for this booking id; this path is used by the instalment payment
        // callback.
        showFragment(CreateClaimFragment.newInstance(claim, booking.id), false, false)
    }

    /**
     * display the damage report list or the single damage report
     */
    override fun showItems(items: List<Booking.DamageReportDocument>?) {
        // A null or empty list returns. Several reports open the list screen, which receives the
        // booking rather than the given items. A single report opens its PDF directly.
        if (items.isNullOrEmpty()) return
        if (items.size > 1) {
            pushFragment(
                DamageReportListFragment().apply {
                    arguments = bundleOf("param_booking" to booking)
                },
                false,
            )
        } else {
            pushFragment(
                PdfViewFragment.newInstance(
                    PdfViewFragment.PDFMode.DamageReport(items.first()),
                ),
                false,
            )
        }
    }

    /**
     * add an additional driver to the booking
     */
    fun addAdditionalDriver(showAddDriverDialog: Boolean) {
        // Logged on every call, including the delayed call from the bus handler after a contacts
        // permission result.
        analyticsManager.trackEvent(AnalyticsEvent("booking_detail_add_additional_driver"))

        // the contacts permission is needed to pick a driver
        if (!permissionHelper.isPermissionGranted(
                activity,
                Manifest.permission.READ_CONTACTS,
            ) && showAddDriverDialog
        ) {
            // The contacts permission is requested only when it is missing and showAddDriverDialog
            // is true. The init bus handler reacts to a PermissionGrantEvent with this code 55 by
            // calling back with false.
            permissionHelper.requestPermissions(
                activity,
                listOf(Manifest.permission.READ_CONTACTS),
                55,
            )
        } else {
            // Reached when the permission is already granted or when called with false. The screen
            // receives the booking id and a false from-key flag.
            pushFragment(
                AdditionalDriversFragment().apply {
                    arguments = bundleOf(
                        "param_booking_id" to booking.id,
                        "param_is_from_key" to false,
                    )
                },
                false,
            )
        }
    }
}
