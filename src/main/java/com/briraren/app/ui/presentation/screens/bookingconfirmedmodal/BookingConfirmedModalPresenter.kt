/*
 * Runs the booking confirmed modal. On creation it stops the bottom sheet from being cancelled by
 * back press or outside taps. On dismissal it selects the bookings tab, resets the booking detail
 * navigation and adds the detail screen for the booking found in the provider's Bookings manager.
 * onDismiss is both the DialogInterface dismiss callback and the handler of the view proxy's call
 * to action, which passes null. Subscriptions made in init are released in onDestroy.
 */
package com.briraren.app.ui.presentation.screens.bookingconfirmedmodal

import android.content.DialogInterface
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.bookingdetail.BookingDetailNavigation
import com.briraren.app.ui.presentation.screens.bookingdetail.resetBookingDetailNavigation
import com.briraren.app.ui.util.PermissionHelper
import io.reactivex.disposables.CompositeDisposable
import org.koin.core.component.inject
import org.koin.core.qualifier.named

/**
 * The presenter for the booking confirmed modal
 */
@AnalyticsLoggerAnnotation(tag = "Booking Confirmation Modal")
class BookingConfirmedModalPresenter(
    provider: BookingConfirmedModalDataProvider,
    view: BookingConfirmedModalViewProxy,
    val bottomSheet: BottomSheetDialogFragment,
    lifecycleCoroutineScope: LifecycleCoroutineScope
) :
    BasePresenter<BookingConfirmedModalDef.IDataProvider, BookingConfirmedModalViewProxy>(
        provider,
        view
    ),
    BookingConfirmedModalDef.IPresenter, DialogInterface.OnDismissListener {

    override val coroutineScope: LifecycleCoroutineScope = lifecycleCoroutineScope

    /**
     * Informs us whether the modal is dismissed or not
     */
    var isDismissed = false

    val permissionHelper: PermissionHelper by inject()

    /**
     * Resolved on first use from the Koin scope with id environmentScope, which is created if it
     * does not exist yet.
     */
    val analyticsManager: AnalyticsManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment"))
            .get<AnalyticsManager>()
    }

    private val disposables: CompositeDisposable = CompositeDisposable()

    init {
        val rxBus: RxBus by inject()
        disposables.add(rxBus.subject.subscribe { })

        // The modal can only be closed through its call to action
        bottomSheet.dialog?.apply {
            // If the fragment has no dialog yet at this point, the safe call skips both settings.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    /**
     * Returns the id of the confirmed booking, if it is found
     */
    fun getBookingId(): String? {
        // The cast exposes bookingId and bookings, which the interface type lacks; an id that
        // matches no booking gives null.
        with(dataProvider as BookingConfirmedModalDataProvider) {
            return bookings.findBooking(bookingId)?.bookingId
        }
    }

    override fun onDismiss(dialogInterface: DialogInterface?) {
        selectBottomCategory(BottomBarable.Category.BOOKINGS)
        resetBookingDetailNavigation()
        with(dataProvider as BookingConfirmedModalDataProvider) {
            // The detail screen is added before the sheet is dismissed, so a call to action tap
            // selects the Bookings tab, adds the detail screen, then calls bottomSheet.dismiss().
            addFragment(
                BookingDetailNavigation.newInstance(bookings.findBooking(bookingId), false),
                false
            )
        }
        // Called with null from the call to action, so the bottom sheet itself is dismissed.
        if (dialogInterface != null) dialogInterface.dismiss() else bottomSheet.dismiss()
    }
}
