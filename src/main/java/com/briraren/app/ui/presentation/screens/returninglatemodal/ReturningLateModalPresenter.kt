/*
 * Drives the returning-late bottom sheet. On creation it swaps the passed booking for the stored
 * booking with the same id when one exists. It then sets the action button's enabled state and
 * listener from the booking's status and from whether the booking is ongoing. A null booking is
 * logged and the screen is left. modifyBooking later launches on the lifecycle scope, opens a
 * modification flow and dismisses the sheet from that flow's callback.
 */
package com.briraren.app.ui.presentation.screens.returninglatemodal

import androidx.lifecycle.LifecycleCoroutineScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.bookingmodification.getBookingModificationNavigation
import com.briraren.app.ui.presentation.screens.returninglatemodal.ReturningLateModalDef.IDataProvider
import com.briraren.app.ui.presentation.screens.returninglatemodal.ReturningLateModalDef.IPresenter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.qualifier.named

class ReturningLateModalPresenter(
    provider: ReturningLateModalDataProvider,
    view: ReturningLateModalViewProxy,
    val bottomSheet: BottomSheetDialogFragment,
    val lifecycleCoroutineScope: LifecycleCoroutineScope,
    selectedBooking: Booking?,
) : BasePresenter<IDataProvider, ReturningLateModalViewProxy>(provider, view),
    IPresenter {

    val analyticsManager: AnalyticsManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }

    /**
     * This is only assigned when a booking was passed. Reading it, or bookingStatus, after the
     * null path throws UninitializedPropertyAccessException.
     */
    lateinit var booking: Booking
        private set

    override val coroutineScope: CoroutineScope
        get() = lifecycleCoroutineScope

    /**
     * The status is recomputed through the booking sender on every read, so two reads can differ.
     */
    val bookingStatus: Booking.Status?
        get() = (dataProvider as ReturningLateModalDataProvider).bookingSender.getEffectiveStatus(booking)

    init {
        if (selectedBooking != null) {
            booking = selectedBooking.let { booking ->
                provider.bookings.findBooking(booking.id) ?: booking
            }

            val status = bookingStatus
            // This is true when this booking's own id is in the ongoing list. It makes canModify
            // false, which disables the button for the modifiable statuses.
            val otherBookingStarted = provider.bookings.getOngoingBookings().any {
                it.id == booking.id
            }
            val canModify = otherBookingStarted.not()
            view.binding.actionButton.apply {
                // Example: a CONFIRMED booking that is not ongoing gets an enabled button with
                // action 1. An ENDED booking gets a disabled button with no listener. Unlisted
                // statuses leave the button untouched.
                when (status) {
                    Booking.Status.STARTED, Booking.Status.CONFIRMED, Booking.Status.WARRANTY_HELD -> {
                        isEnabled = canModify
                        setOnClickListener(ReturningLateModalClickListener(view, 1))
                    }
                    null, Booking.Status.ENDED, Booking.Status.CANCELED, Booking.Status.UNCONFIRMED -> {
                        isEnabled = false
                        setOnClickListener(null)
                    }
                    else -> Unit
                }
            }
        } else {
            // Without a booking there is nothing to show: report it and leave
            CrashlyticsUtil.logException(Exception("Unable to open with null booking"))
            activity.onBackPressed()
        }
    }

    /**
     * A true argument opens the modification flow with defaults, and false opens the regular flow.
     * Both dismiss this sheet when their callback runs.
     */
    fun modifyBooking(withDefaults: Boolean) {
        if (withDefaults) {
            lifecycleCoroutineScope.launch {
                with(getBookingModificationNavigation()) {
                    activity.openModificationWithDefaults(booking) {
                        bottomSheet.dismiss()
                    }
                }
            }
        } else {
            lifecycleCoroutineScope.launch {
                with(getBookingModificationNavigation()) {
                    activity.openModificationFlow(booking) {
                        bottomSheet.dismiss()
                    }
                }
            }
        }
    }
}
