/*
 * Drives the booking update confirmation screen. At construction it reads the data provider's
 * mode, which is either an extension or a modification. It compares old and new start and end
 * times, the mileage package and the price, and writes the results into the view proxy's Compose
 * state; a null mode is recorded and the screen is left. Confirmation and 3DS payment callbacks go
 * through the data provider. Loading is mirrored into both the base indicator and
 * viewState.isSubmitting. onBookingUpdated ends the flow by logging analytics, navigating
 * according to the mode and showing a thank-you message. Errors are logged and then handled on the
 * main thread.
 */
package com.briraren.app.ui.presentation.screens.updatebookingconfirm.revamp

import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleCoroutineScope
import com.briraren.app.R
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.DateUtil
import com.briraren.app.core.util.PriceUtil
import com.briraren.app.core.util.VLog
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.presenter.Base3DSPaymentPresenter
import com.briraren.app.ui.presentation.presenter.showMessage
import com.briraren.app.ui.presentation.screens.bookingdetail.BookingDetailFragment
import com.briraren.app.ui.presentation.screens.bookingdetail.BookingDetailNavigation
import com.briraren.app.ui.presentation.screens.bookingdetail.resetNavigation
import com.briraren.app.ui.presentation.screens.privevo.PriveVoFragment
import com.briraren.app.ui.presentation.screens.key.KeyFragment
import com.briraren.app.ui.presentation.screens.updatebookingconfirm.UpdateBookingMode
import com.briraren.presentation.provider.Base3DSPaymentDataProvider
import kotlinx.coroutines.CoroutineScope
import org.koin.core.qualifier.named

@AnalyticsLoggerAnnotation(
    tag = "MyBookings Modify Validation",
)
class UpdateBookingConfirmRevampPresenter(
    provider: UpdateBookingConfirmRevampDataProvider,
    view: UpdateBookingConfirmRevampViewProxy,
    private val lifecycleCoroutineScope: LifecycleCoroutineScope,
) : Base3DSPaymentPresenter<UpdateBookingConfirmRevampDataProvider, UpdateBookingConfirmRevampViewProxy>(
        provider,
        view,
    ),
    UpdateBookingConfirmRevampDef.IPresenter {
    // Resolved from the "environmentScope" Koin scope
    private val analyticsManager: AnalyticsManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }
    /**
     * Bound to the main looper so onError can hand errors to handleError on the main thread,
     * whichever thread reports them.
     */
    private val handler = Handler(Looper.getMainLooper())

    init {
        if (provider.mode != null) {
            val dataProvider = this.dataProvider as UpdateBookingConfirmRevampDataProvider
            val mode = dataProvider.mode!!

            // An extension never changes the start date. Only a modification compares start dates,
            // and two dates count as equal when both their local date and local time match.
            val hasDateChanged =
                when (mode) {
                    is UpdateBookingMode.BookingExtension -> false
                    is UpdateBookingMode.BookingModification -> {
                        // The stored start date goes through applyLocationZone for the booking's
                        // location before it is compared with startTime().
                        val oldStartDate =
                            dataProvider.applyLocationZone(
                                dataProvider.booking().locationId,
                                dataProvider.booking().startDate,
                            )
                        val newStartDate = dataProvider.startTime()
                        newStartDate.toLocalDate() != oldStartDate.toLocalDate() || newStartDate.toLocalTime() != oldStartDate.toLocalTime()
                    }
                }

            // Checked for both modes, unlike the start date; an old end of 18:00 and a new end of
            // 20:00 on the same day counts as changed.
            val hasEnddateChanged =
                run {
                    val oldEndDate = dataProvider.applyLocationZone(dataProvider.booking().locationId, dataProvider.booking().endDate)
                    val newEndDate = dataProvider.endTime()
                    !(newEndDate.toLocalDate() == oldEndDate.toLocalDate() && newEndDate.toLocalTime() == oldEndDate.toLocalTime())
                }

            // Date rows are filled only when a date moved. phone and firstName hold the new start,
            // and cardNumber and expiryDate hold the new end. email and lastName hold the old
            // start or end, and each is passed null when that side is unchanged.
            if (hasDateChanged || hasEnddateChanged) {
                view.viewState.let { state ->
                    state.phone.value = DateUtil.formatDate(dataProvider.startTime())
                    state.firstName.value = DateUtil.formatDateTimeWithBullet(dataProvider.startTime(), context)
                    state.email.value =
                        DateUtil.formatOptionalDateTime(
                            if (hasDateChanged) {
                                dataProvider.applyLocationZone(dataProvider.booking().locationId, dataProvider.booking().startDate)
                            } else {
                                null
                            },
                            context,
                        )
                    state.cardNumber.value = DateUtil.formatDate(dataProvider.endTime())
                    state.expiryDate.value = DateUtil.formatDateTimeWithBullet(dataProvider.endTime(), context)
                    state.lastName.value =
                        DateUtil.formatOptionalDateTime(
                            if (hasEnddateChanged) {
                                dataProvider.applyLocationZone(dataProvider.booking().locationId, dataProvider.booking().endDate)
                            } else {
                                null
                            },
                            context,
                        )
                    // isVisible is set only here, so the date section is switched on only when at
                    // least one date changed.
                    state.isVisible.value = true
                }
            }

            // Mileage package after the update, with a missing package counted as 0. A
            // modification takes the new booking's package; an extension adds
            // quotation.packageDistance to the current one. For example, a current null package
            // and a distance of 200 give 200.
            val newMileage =
                when (val mode = dataProvider.mode!!) {
                    is UpdateBookingMode.BookingModification -> mode.bookingModification.mileagePackage ?: 0
                    is UpdateBookingMode.BookingExtension -> {
                        (dataProvider.booking().mileagePackage ?: 0) + mode.quotation.packageDistance
                    }
                }
            // Mileage rows are filled only on a real change. With 200 against a current 0, the old
            // 0 and the new 200 are formatted into title and subtitle.
            if (newMileage != (dataProvider.booking().mileagePackage ?: 0)) {
                view.viewState.let { state ->
                    state.title.value = dataProvider.formatMileage(dataProvider.booking().mileagePackage ?: 0)
                    state.subtitle.value = dataProvider.formatMileage(newMileage)
                    state.isError.value = true
                    state.isSaveEnabled.value = true
                }
            }

            // Price difference shown to the user. For a modification it is the new total minus the
            // current total, for example 120 - 100 = 20. For an extension it is the quotation
            // total as given.
            val priceDifference =
                when (val mode = dataProvider.mode!!) {
                    is UpdateBookingMode.BookingModification -> mode.bookingModification.totalPrice - mode.booking.totalPrice
                    is UpdateBookingMode.BookingExtension -> mode.quotation.total
                }
            // Formatted in the current booking's currency and written for every non-null mode,
            // even when the difference is zero.
            view.viewState.errorMessage.value =
                PriceUtil.formatPrice(priceDifference, dataProvider.booking().currency)
        } else {
            // Without a mode nothing can be compared, so the problem is recorded and the screen is
            // closed through the back action.
            CrashlyticsUtil.recordException(Exception("Unable to validate booking modification with a null mode"))
            activity.onBackPressed()
        }
    }

    fun onFailure(e: Throwable) {
        onError(e)
    }

    /**
     * Passes the booking as read from the data provider at completion time.
     */
    override fun onPaymentComplete() = (dataProvider as UpdateBookingConfirmRevampDataProvider).onPaymentSuccessful(booking)

    override fun onPaymentError(exception: Exception) = onError(exception)

    /**
     * Handles the throwable the same way as onError, then logs a modify failure for the current
     * booking.
     */
    override fun onErrorWithMessage(
        message: String,
        throwable: Throwable,
    ) {
        onError(throwable)
        analyticsManager.logFailure(booking, "modify")
    }

    /**
     * Any activity result is handed to the payment manager. The request and result codes are not
     * checked.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        val dataProvider = this.dataProvider as Base3DSPaymentDataProvider<*>
        dataProvider.paymentProviderManager.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Presenter coroutines run in the fragment's lifecycle scope and are cancelled with it.
     */
    override val coroutineScope: CoroutineScope get() = lifecycleCoroutineScope

    fun onError(e: Throwable) {
        VLog.w(e.toString())
        // handleError is posted rather than called, so it runs on the main thread after the
        // current message has finished.
        handler.post(Runnable { handleError(e) })
    }

    /**
     * Loading requests from the base presenter go through setLoadingState, so the Compose submit
     * state follows them.
     */
    override fun showLoading(isLoading: Boolean) {
        setLoadingState(isLoading)
    }

    /**
     * Logs the submit first, then turns loading on and asks the data provider to submit the
     * current booking.
     */
    override fun onConfirm() {
        analyticsManager.logSubmit(booking, "modify")
        setLoadingState(true)
        (dataProvider as UpdateBookingConfirmRevampDataProvider).submitBooking(booking)
    }

    override fun onResume() {
        super.onResume()
        analyticsManager.logView(booking, "modify")
    }

    /**
     * Read from the data provider on every access rather than cached.
     */
    val booking: Booking
        get() = (dataProvider as UpdateBookingConfirmRevampDataProvider).booking()

    /**
     * bookingFromServer may be null. Analytics and both booking-detail routes fall back to the
     * local booking.
     */
    fun onBookingUpdated(bookingFromServer: Booking?) {
        // Clears both loading indicators before any navigation.
        setLoadingState(false)

        val mode = (dataProvider as UpdateBookingConfirmRevampDataProvider).mode
        if (mode is UpdateBookingMode.BookingModification) {
            analyticsManager.logModificationSuccess(
                bookingFromServer ?: booking,
                mode.bookingModification.totalPrice - mode.booking.totalPrice,
            )

            // Navigate to booking detail
            selectCategory(BottomBarable.Category.BOOKINGS)
            // Selects the bookings tab and resets navigation before booking detail is added, so
            // the new detail screen is not pushed on top of the old stack.
            resetNavigation()
            addFragment(BookingDetailNavigation.newInstance(bookingFromServer ?: booking, false), false, true)
        } else if (mode is UpdateBookingMode.BookingExtension) {
            // Extension analytics take the quotation total as the amount.
            analyticsManager.trackExtendBooking(mode.quotation, mode.quotation.total)

            // If the activity is not a ContainerActivity, the fragment list is null, both checks
            // below are false, and the Key screen opens.
            val activity = (activity as? ContainerActivity)
            val displayedFragments = activity?.supportFragmentManager?.fragments
            // Uses an exact class match on the fragments the manager currently holds, so a
            // subclass of PriveVoFragment would not count.
            val fromReturnCar =
                displayedFragments
                    ?.find { fragmentItem ->
                        fragmentItem.javaClass == PriveVoFragment::class.java
                    } != null
            val fromBookingDetail =
                displayedFragments
                    ?.find { fragmentItem ->
                        fragmentItem.javaClass == BookingDetailFragment::class.java
                    } != null
            // Order matters: when both a PriveVo and a booking detail fragment are present,
            // PriveVo wins.
            when {
                fromReturnCar -> {
                    openFragment(PriveVoFragment::class.java.name)
                }

                fromBookingDetail -> {
                    // Navigate to booking detail
                    selectCategory(BottomBarable.Category.BOOKINGS)
                    resetNavigation()
                    addFragment(BookingDetailNavigation.newInstance(bookingFromServer ?: booking, false), false, true)
                }

                else -> {
                    openFragment(KeyFragment::class.java.name)
                }
            }
        }

        // Shown on every call, including when mode matches neither branch and no navigation
        // happens.
        showMessage(R.string.thank_you)
    }

    fun setLoadingState(isLoading: Boolean) {
        // Calls the base showLoading directly, because the overridden showLoading calls back into
        // this method and would loop.
        super.showLoading(isLoading)
        (view as UpdateBookingConfirmRevampViewProxy).viewState.isSubmitting.value = isLoading
    }
}
