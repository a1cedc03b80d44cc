/*
 * Drives the screen for one booking after it is confirmed. On creation it either sends the user to
 * the bookings tab, when the data provider reports no collection, or starts a pending warranty
 * retry, schedules a delayed runnable for a blocked vehicle and pushes the summary to the view.
 * View clicks open other fragments. The retry outcome comes back through onContinueClicked or
 * onError, which both clear loading, and onContinueClicked then rebuilds the stage list in
 * setStages. A bus subscription made in init turns each RetryWarrantyEvent into a refresh and is
 * disposed in onDestroyView.
 */
package com.briraren.app.ui.presentation.screens.bookingconfirmed

import com.briraren.app.core.model.server.status
import com.briraren.app.ui.presentation.presenter.showErrorDialog

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import bookingrunnables.PostedBookingRunnable
import com.briraren.app.core.bus.event.RetryWarrantyEvent
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.manager.AsyncAnalyticsRetriever
import com.briraren.app.core.model.BookingStageWrapper
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.net.APIException
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.presenter.Base3DSPaymentPresenter
import com.briraren.app.ui.presentation.screens.additionaldrivers.AdditionalDriversFragment
import com.briraren.app.ui.presentation.screens.dvla.DvlaFragment
import com.briraren.app.ui.presentation.screens.fiscalcode.FiscalCodeFragment
import com.briraren.app.ui.presentation.screens.helpquestion.HelpQuestionFragment
import com.briraren.app.ui.presentation.screens.placeautocomplete.PlaceAutocompleteFragment
import com.briraren.app.ui.presentation.screens.retrypayment.RetryPaymentFragment
import com.briraren.app.ui.presentation.screens.bookinggiveup.BookingGiveUpFragment
import com.briraren.app.ui.util.PermissionHelper
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import org.koin.core.component.inject
import org.koin.core.qualifier.StringQualifier

/**
 * Booking Confirmed Presenter
 */
@AnalyticsLoggerAnnotation
class BookingConfirmedPresenter(
        dataProvider: BookingConfirmedDef.IDataProvider,
        view: BookingConfirmedDef.IView,
        private val lifecycleScope: LifecycleCoroutineScope,
        override val bookingId: String
) : Base3DSPaymentPresenter<BookingConfirmedDef.IDataProvider, BookingConfirmedDef.IView>(dataProvider, view),
        BookingConfirmedDef.IPresenter, AsyncAnalyticsRetriever {

    /**
     * Resolved on first use from the Koin scope with id environmentScope, which is created if
     * absent. The JvmName keeps the generated getter from clashing on the JVM with the explicit
     * getAnalyticsManager function below.
     */
    @get:JvmName("analyticsManagerLazy")
    private val analyticsManager by lazy {
        getKoin().getOrCreateScope("environmentScope", StringQualifier("Environment")).get<AnalyticsManager>()
    }
    private val permissionHelper by inject<PermissionHelper>()
    private val rxBus by inject<RxBus>()
    val bookingReference: String
        get() = dataProvider.getBookingStatus()
    private val disposables = CompositeDisposable()

    /**
     * A voucher booking wins over one with a delivery zone, and a null isVoucher counts as false.
     * Without an available collection the default success name is used.
     */
    override fun getScreenName(): String? {
            val dp = dataProvider
            return if (dp.isCollectionAvailable) {
                when {
                    dp.getBooking().isVoucher == true -> "Voucher final confirmation"
                    dp.getBooking().hasDeliveryZone() -> "D&C Booking Confirmation"
                    else -> "Booking Confirmed Success"
                }
            } else {
                "Booking Confirmed Success"
            }
        }

    override val coroutineScope: CoroutineScope
        get() = lifecycleScope

    init {
        // Each RetryWarrantyEvent calls onSubmitted, which shows loading and refreshes the
        // provider; other event types are ignored.
        disposables.add(rxBus.events.subscribe { if (it is RetryWarrantyEvent) onSubmitted() })
        // Requires the provider to be a BookingConfirmedDataProvider; any other IDataProvider
        // implementation makes this cast throw.
        val dp = dataProvider as BookingConfirmedDataProvider
        if (!dp.isCollectionAvailable) {
            CrashlyticsUtil.logError("Unable to open bookingId=${bookingId}")
            goToTab(BottomBarable.Category.BOOKINGS)
        } else {
            val booking = dp.getBooking()
            // Loading stays on only when retryWarrantyIfPending returns true; onContinueClicked or
            // onError turns it off again.
            if (dp.retryWarrantyIfPending()) {
                setLoading(true)
            }
            if (dp.isVehicleBlocked(bookingReference)) {
                // The no-argument Handler posts to the looper of the thread building the
                // presenter, so the runnable runs 200 ms later, after showBookingDetails below has
                // already run.
                Handler().postDelayed(PostedBookingRunnable(this, booking), 200)
            }
            showBookingDetails(booking)
        }
    }

    override fun hasKeyDownloaded(): Boolean = dataProvider.isCollected()

    override fun onCancelBooking(type: String?) {
        getAnalyticsManager().trackCancelBooking(dataProvider.getBooking())
        showFragment(BookingGiveUpFragment.newInstance(BookingGiveUpFragment.Mode.CANCEL_BOOKING, bookingId), false, true)
    }

    override fun onContinueClicked() {
        CrashlyticsUtil.log("Retry Warranty Success")
        getAnalyticsManager().eventLogger.logEvent(null, "Retry_Warranty_Success")
        setLoading(false)
        setStages()
    }

    override fun onRetryClicked() {
        displayFragment(DvlaFragment.newInstance(dataProvider.getBooking()), false, true,
                ContainerActivity.FragmentDisplayMode.DIALOG_BLURRY)
    }

    override fun onFiscalCodeClicked() {
        // A null promo code is passed on as an empty string.
        showFragment(FiscalCodeFragment.newInstance(dataProvider.getPromoCode() ?: ""), false, true)
    }

    fun onLoadingChanged(isLoading: Boolean) {
        setLoading(isLoading)
    }

    /**
     * The branch order decides the result. A declined card with do-not-honor opens the
     * retry-payment dialog. Otherwise a non-empty server message is shown in an error dialog.
     * Anything else, including a null error, goes to handleError with a generic exception.
     */
    override fun onError(error: Throwable?) {
        CrashlyticsUtil.log("Retry Warranty Failure")
        getAnalyticsManager().eventLogger.logEvent(null, "Retry_Warranty_Failure")
        setLoading(false)
        if (error is APIException) {
            if (error.errorCode == APIException.CARD_DECLINED && error.errorMessage == APIException.DO_NOT_HONOR) {
                displayFragment(RetryPaymentFragment.newInstance(RetryPaymentFragment.RetryType.WARRANTY), false, true,
                        ContainerActivity.FragmentDisplayMode.DIALOG_BLURRY)
                return
            }
        }
        if (error is APIException && error.errorBody?.message?.isNotEmpty() == true) {
            showErrorDialog(true, error.errorBody?.message, null)
            return
        }
        handleError(error ?: Exception("Retry warranty failed"))
    }

    override fun onViewReady() {
        goToTab(BottomBarable.Category.BOOKINGS)
    }

    fun getAnalyticsManager(): AnalyticsManager {
        return analyticsManager
    }

    override fun onBackPressed(): Boolean {
        goToTab(BottomBarable.Category.BOOKINGS)
        return true
    }

    override fun onStopTracking() {
        super.onStopTracking()

        getAnalyticsManager().trackEvent(AnalyticsEvent("stop_tracking", firebaseExtra = getAnalyticsManager().getBookingProperties(dataProvider.getBooking())))
    }

    /**
     * Hidden here are required-action stages whose code is not in VISIBLE_STAGE_NAMES. Succeeded
     * stages are sorted first, and synthetic code_address and dvla stages are inserted before the
     * first unsucceeded one. Example: with A(succeeded), key-available(pending) and B(pending),
     * where the key is held back, the order becomes A, B, key-available; with DnC enabled,
     * code_address goes in at index 1, before B.
     */
    fun setStages() {
        val stages = dataProvider.getBooking().stages
        // Null or empty stages leave the list the view already shows untouched.
        if (stages.isNullOrEmpty()) return
        val adaptedStages = ArrayList<Booking.Stage>()
        var keyAvailableStage: Booking.Stage? = null
        // the key-available stage is moved to the end while the key can still be downloaded
        stages.forEach { stage ->
            if (stage.code == "key-available" &&
                    !dataProvider.isCollected() &&
                    (dataProvider.getBooking().badgeCode.isNullOrBlank() && dataProvider.getBooking().key != null)) {
                keyAvailableStage = stage
            } else {
                adaptedStages += stage
            }
        }
        keyAvailableStage?.let { adaptedStages += it }

        val booking = dataProvider.getBooking()
        val stageWrappers = adaptedStages.filterNot {
            it.required_action == true && !VISIBLE_STAGE_NAMES.contains(it.code)
        }.map {
            BookingStageWrapper(it, booking)
        }.sortedBy {
            // sortedBy is stable and false sorts before true, so succeeded stages come first and
            // each group keeps its earlier order, including a held-back key-available placed last.
            it.stage.status != "succeeded"
        }.toMutableList()

        if (dataProvider.isDnCEnabled) {
            val index = stageWrappers.indexOfFirst { it.stage.status != "succeeded" }
            // When every stage has succeeded, no code_address stage is inserted.
            if (index != -1) {
                stageWrappers.add(index, BookingStageWrapper(stage = Booking.Stage("code_address"), booking))
            }
        }
        // The index is searched again after the first insertion, so whether dvla lands before
        // code_address depends on the status the inserted code_address stage carries.
        if (dataProvider.isFiscalCodeValid(bookingReference)) {
            val index = stageWrappers.indexOfFirst { it.stage.status != "succeeded" }
            if (index != -1) {
                stageWrappers.add(index, BookingStageWrapper(stage = Booking.Stage("dvla"), booking))
            }
        }
        view.showStages(stageWrappers)
    }

    override fun onDnCClicked() {
        setLoading(false)
        setStages()
    }

    override fun onDvlaClicked() {
        // Without READ_CONTACTS the permission is requested with request code 57, and no fragment
        // is shown on this call.
        if (permissionHelper.hasPermission(activity, android.Manifest.permission.READ_CONTACTS)) {
            val pickDriver = AdditionalDriversFragment.newInstance(bookingId, false)
            showFragment(pickDriver, false, true)
        } else {
            permissionHelper.requestPermissions(activity, listOf(android.Manifest.permission.READ_CONTACTS), 57)
        }
    }

    override fun onAddressClicked() {
        showFragment(PlaceAutocompleteFragment.newInstance(getScreenName()), false, true)
    }

    /**
     * Loading is turned off in this class only by onContinueClicked, onDnCClicked or the onError
     * paths.
     */
    override fun onSubmitted() {
        setLoading(true)
        dataProvider.onRefresh()
    }

    /**
     * A null or empty badge code passes TextUtils.isEmpty. The check partly mirrors the
     * key-available condition in setStages, which tests the badge with isNullOrBlank instead.
     */
    override fun canDownloadKey(): Boolean {
        val booking = dataProvider.getBooking()
        return !dataProvider.isFiscalCodeValid(bookingReference)
                && !dataProvider.isDnCEnabled
                && !dataProvider.isCollected()
                && TextUtils.isEmpty(booking.badgeCode)
                && booking.key != null
    }

    override fun onResume() {
        val dp = dataProvider
        // Skipped when no collection is available, the same case in which init leaves for the
        // bookings tab.
        if (dp.isCollectionAvailable) {
            showBookingDetails(dp.getBooking())
        }
    }

    override fun onAdditionalDriverClicked() {
        val dp = dataProvider

        getAnalyticsManager().logHelpContext("booking_confirmed", dp.getQuestionContextType())
        // When no question matches, nothing is shown, but the help context has already been
        // logged.
        dp.findQuestion("deposit", "deposit-not-restitute")?.run {
            val fragment = HelpQuestionFragment.newInstance(Init.QuestionContextType.AFTER_RENTAL, this, true)
            showFragment(fragment, false, true)
        }
    }

    /**
     * The interface default still runs but its result is ignored, so analytics is always reported
     * as enabled.
     */
    override fun analyticsEnabled(): Boolean {
        super<AsyncAnalyticsRetriever>.analyticsEnabled()
        return true
    }

    override fun savedInstanceState(): Bundle? {
        return null
    }

    /**
     * As in analyticsEnabled, the default result is discarded and View.NO_ID is always returned.
     */
    override fun fragmentContainerIdentifier(): Int {
        super<AsyncAnalyticsRetriever>.fragmentContainerIdentifier()
        return View.NO_ID
    }

    /**
     * Every activity result is forwarded unfiltered to the payment provider manager, with the same
     * cast requirement as in init.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        (dataProvider as BookingConfirmedDataProvider).paymentProviderManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun onPaymentErrorWithMessage(exception: Exception, message: String) {
        super.onPaymentErrorWithMessage(exception, message)

        getAnalyticsManager().logPaymentError(dataProvider.getBooking(), "booking", message)
    }

    /**
     * Arguments map by position to showSummary: the reference, the location name and the
     * provider's stages, then the delivery-zone and promo-code flags that the view uses to show
     * the DnC and fiscal-code groups.
     */
    fun showBookingDetails(booking: Booking) {
        val hasPromoCode = dataProvider.getPromoCode() != null
        view.showSummary(dataProvider.getBookingReference(), dataProvider.getLocationName(), dataProvider.getStages(), booking.hasDeliveryZone(), hasPromoCode)
    }

    override fun onLoadError(throwable: Exception?) {
        onError(throwable)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.dispose()
    }

    override fun onDepositActionClicked() {
        displayFragment(RetryPaymentFragment.newInstance(RetryPaymentFragment.RetryType.WARRANTY), false, true,
                ContainerActivity.FragmentDisplayMode.DIALOG_BLURRY)
    }

    /** The key of the booking is fetched by connecting its car connector (resetState). */
    override fun onDownloadClicked() {
        setLoading(true)
        dataProvider.resetState()
    }

    /** A warranty paid after 3-D Secure: the bookings are fetched again and the screen redrawn. */
    override fun onPaymentComplete() = dataProvider.openHelp()

    /**
     * Payment errors use the same branching as onError, so a declined do-not-honor card reopens
     * the retry-payment dialog.
     */
    override fun onPaymentError(exception: Exception) = onError(exception)

    companion object {
        // Codes of the required-action stages that setStages keeps; every other required-action
        // stage is filtered out.
        val VISIBLE_STAGE_NAMES = listOf("key-available")
    }
}
