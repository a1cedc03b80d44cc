/*
 * Drives the booking-update confirm screen for either a modification or an extension mode.
 * Construction stores the mode and renders the summary. getStartDateText and getEndDateText return
 * a formatted new time only when it differs from the old one, after both pass through the
 * provider's toParkingTime. While a request or payment runs, updateBottomBar(true) disables
 * confirm, and onUpdateSuccess or onError re-enables it. Success tracks analytics and opens
 * booking detail or returns to the key screen, and 3DS callbacks feed analytics and hand payment
 * success to the data provider.
 */
package com.briraren.app.ui.presentation.screens.updatebookingconfirm

import com.briraren.app.ui.presentation.presenter.showError
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleCoroutineScope
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.DateUtil
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.presenter.Base3DSPaymentPresenter
import com.briraren.app.ui.presentation.presenter.showSuccessBannerFromResource
import com.briraren.app.ui.presentation.screens.bookingdetail.BookingDetailNavigation
import com.briraren.app.ui.presentation.screens.bookingdetail.initBookingDetailNavigation
import com.briraren.app.ui.presentation.screens.key.KeyFragment
import com.briraren.presentation.provider.Base3DSPaymentDataProvider
import com.virtuo.customer.R
import kotlinx.coroutines.CoroutineScope
import org.joda.time.DateTime
import org.koin.core.qualifier.named

@AnalyticsLoggerAnnotation(tag = "MyBookings Modify Validation")
class UpdateBookingConfirmPresenter(
    provider: UpdateBookingConfirmDataProvider,
    view: UpdateBookingConfirmViewProxy,
    val lifecycleCoroutineScope: LifecycleCoroutineScope,
    updateBookingMode: UpdateBookingMode?
) : Base3DSPaymentPresenter<UpdateBookingConfirmDef.IDataProvider, UpdateBookingConfirmDef.IView>(
    provider,
    view
), UpdateBookingConfirmDef.IPresenter {

    /**
     * Coroutines of the base payment presenter run in the fragment's lifecycle scope, so they are
     * cancelled with it.
     */
    override val coroutineScope: CoroutineScope
        get() = lifecycleCoroutineScope

    // resolved from the Koin "environmentScope" scope
    private val analyticsManager: AnalyticsManager by lazy {
        // Looked up on the first tracking call, creating the "environmentScope" Koin scope if it
        // does not exist yet.
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }

    override fun onThreeDSCanceled() {
        analyticsManager.track3DSecureCancel(booking, "modify")
    }

    /**
     * Bound to the main looper, so work posted here runs on the UI thread whichever thread posts
     * it.
     */
    val handler = Handler(Looper.getMainLooper())

    lateinit var updateBookingMode: UpdateBookingMode

    init {
        // The mode is assigned first so anything renderSummary reads through booking or the date
        // getters finds it set.
        if (updateBookingMode != null) {
            this.updateBookingMode = updateBookingMode
            view.renderSummary()
        } else {
            // On a null mode the property stays uninitialised; the error is recorded and the host
            // goes back instead of rendering.
            CrashlyticsUtil.recordException(Exception("Unable to validate booking modification with a null mode"))
            activity.onBackPressed()
        }
    }

    /**
     * true disables the confirm button while work is pending and false re-enables it; the same
     * flag goes to setNavigationVisible.
     */
    override fun updateBottomBar(toggle: Boolean) {
        setNavigationVisible(toggle)
        (view as UpdateBookingConfirmViewProxy).binding.confirmButton.isEnabled = !toggle
    }

    /**
     * The original booking in both modes; reading it before init assigns the mode throws.
     */
    val booking get() = updateBookingMode.booking

    /**
     * Called after a successful update; a null newBooking falls back to the original booking for
     * tracking and navigation.
     */
    fun onUpdateSuccess(newBooking: Booking?) {
        updateBottomBar(false)
        updateBookingMode.let {
            when(it) {
                is UpdateBookingMode.BookingModification -> {
                    val parkingTime = newBooking ?: booking
                    // Price difference of the two bookings, e.g. a modification at 120 against a
                    // booking at 100 tracks 20.
                    val newPrice = it.bookingModification.price - it.booking.price
                    analyticsManager.trackModifyBooking(newPrice, parkingTime)

                    selectBottomBarCategory(BottomBarable.Category.BOOKINGS)
                    initBookingDetailNavigation()
                    // Booking detail opens without retrying the deposit payment, after the
                    // bookings tab is selected and initBookingDetailNavigation has run.
                    addFragment(BookingDetailNavigation.newInstance(parkingTime, retryPaymentDeposit = false), false)
                }
                is UpdateBookingMode.BookingExtension -> {
                    // Extension tracking uses the quotation and its total, not a price difference.
                    analyticsManager.trackExtendBooking(it.quotation, it.quotation.total)

                    // Goes back to booking detail unless the key screen is among the activity's
                    // fragments (shown or in its back stack). A host that is not a ContainerActivity
                    // counts as neither.
                    val isBookingDetail = (activity as? ContainerActivity)?.let {
                        it.supportFragmentManager.findFragmentByTag(KeyFragment::class.java.name) == null
                    } ?: false
                    if (isBookingDetail) {
                        selectBottomBarCategory(BottomBarable.Category.BOOKINGS)
                        initBookingDetailNavigation()
                        addFragment(BookingDetailNavigation.newInstance(newBooking ?: booking, retryPaymentDeposit = false), false)
                    } else {
                        // on revient à la KeyFragment
                        popBackStackTo(KeyFragment::class.java.name)
                    }
                }
            }
        }
        // The banner is shown in both modes, after navigation has been started.
        showSuccessBannerFromResource(
            R.string.modified_booking_success_title,
            delayed = false
        )
    }

    /**
     * On 3DS success the confirm is tracked and the confirm button locked again, and the provider
     * finishes the update with the original booking.
     */
    override fun onPaymentComplete() {
        analyticsManager.track3DSecureConfirm(booking, "modify")
        updateBottomBar(true)
        (dataProvider as UpdateBookingConfirmDataProvider).onPaymentSuccessful(booking)
    }

    /**
     * Posted to the main looper so error callbacks from any thread touch views only on the UI
     * thread; confirm is re-enabled before the error shows.
     */
    fun onError(exception: Throwable) {
        handler.post {
            updateBottomBar(false)
            showError(exception)
        }
    }

    override fun onPaymentError(e: Exception) {
        onError(e)
    }

    /**
     * The base handling runs first, then the failure is tracked with the same "modify" label used
     * for confirm and cancel.
     */
    override fun onPaymentErrorWithMessage(exception: Exception, errorTitle: String) {
        super<Base3DSPaymentPresenter>.onPaymentErrorWithMessage(exception, errorTitle)
        analyticsManager.track3DSecureFail(booking, "modify")
    }

    /**
     * Results that arrive before the payment provider manager is initialised never reach the base
     * handling.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        (dataProvider as Base3DSPaymentDataProvider<*>).paymentProviderManager.let { helper ->
            if (helper.initialized) {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /* region update booking confirm data */

    fun hasStartDateChanged(): Boolean {
        // Each time goes through toParkingTime with its own booking's agencyId before the
        // comparison.
        val dataProvider = dataProvider as UpdateBookingConfirmDataProvider

        // date de début de booking
        val bookingStartDate = dataProvider.toParkingTime(booking.agencyId, booking.startDate)

        // For an extension the new start is the quotation's to time; if to is null it falls back
        // to the original start, so no change is found.
        val bookingModificationTime: DateTime = updateBookingMode.let {
            when(it) {
                is UpdateBookingMode.BookingModification -> {
                    it.bookingModification.let { newBooking ->
                        dataProvider.toParkingTime(newBooking.agencyId, newBooking.startDate)
                    }
                }
                is UpdateBookingMode.BookingExtension -> {
                    dataProvider.toParkingTime(
                        it.booking.agencyId,
                        it.quotation.to ?: it.booking.startDate
                    )
                }
            }
        }

        // Only the local date and time of the two times are compared. Other fields differing does not count as
        // a change.
        return bookingStartDate.toLocalDate() != bookingModificationTime.toLocalDate() || bookingStartDate.toLocalTime() != bookingModificationTime.toLocalTime()
    }

    /**
     * An extension never reports an end change, so getEndDateText always returns null in that
     * mode.
     */
    fun hasEndDateChanged(): Boolean =
        when(val mode = updateBookingMode) {
            is UpdateBookingMode.BookingExtension -> false
            is UpdateBookingMode.BookingModification -> {
                val dataProvider = dataProvider as UpdateBookingConfirmDataProvider
                // Old and new end times are each converted with their own agencyId, as in
                // hasStartDateChanged.
                val bookingEndDate = dataProvider.toParkingTime(booking.agencyId, booking.endDate)
                val bookingModificationEndDate = mode.bookingModification.let { newBooking ->
                    dataProvider.toParkingTime(newBooking.agencyId, newBooking.endDate)
                }

                // date de fin des deux bookings
                !bookingEndDate.toLocalDate().equals(bookingModificationEndDate.toLocalDate()) || bookingEndDate.toLocalTime() != bookingModificationEndDate.toLocalTime()
            }
        }

    /**
     * Recomputes the converted new start and formats it as weekday, two-digit day and month name
     * in the default locale, then a comma and DateUtil.formatTime, e.g. "Monday 05 June, "
     * followed by the time.
     */
    fun getStartDateText(): String? =
        if (hasStartDateChanged()) {
            updateBookingMode.let {
                val time = when(it) {
                    is UpdateBookingMode.BookingModification -> {
                        (dataProvider as UpdateBookingConfirmDataProvider).toParkingTime(
                            parkingId = it.bookingModification.agencyId,
                            dateTime = it.bookingModification.startDate
                        )
                    }
                    is UpdateBookingMode.BookingExtension -> {
                        (dataProvider as UpdateBookingConfirmDataProvider).toParkingTime(
                            parkingId = it.booking.agencyId,
                            dateTime = it.quotation.to ?: it.booking.startDate
                        )
                    }
                }
                "${time.toString("EEEE dd MMMM")}, ${
                    DateUtil.formatTime(time, context)
                }"
            }
        } else {
            // null means the start is unchanged, so there is no text to show.
            null
        }

    /**
     * Same format as getStartDateText; in extension mode hasEndDateChanged is false, so only the
     * modification branch can produce text.
     */
    fun getEndDateText(): String? =
        if (hasEndDateChanged()) {
            updateBookingMode.let {
                val time = when(it) {
                    is UpdateBookingMode.BookingModification -> {
                        (dataProvider as UpdateBookingConfirmDataProvider).toParkingTime(
                            parkingId = it.bookingModification.agencyId,
                            dateTime = it.bookingModification.endDate
                        )
                    }
                    is UpdateBookingMode.BookingExtension -> {
                        (dataProvider as UpdateBookingConfirmDataProvider).toParkingTime(
                            parkingId = it.booking.agencyId,
                            dateTime = it.booking.endDate
                        )
                    }
                }
                "${time.toString("EEEE dd MMMM")}, ${
                    DateUtil.formatTime(time, context)
                }"
            }
        } else {
            // null means the end is unchanged.
            null
        }

    /* endregion */
}
