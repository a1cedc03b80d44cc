/*
 * Handles one of three car-related button actions for a CarConnectionActivity, chosen once by the
 * action Int given at construction. Every branch reads its state straight from the activity:
 * current booking, managers, preferences and car connection. The key action may open KeyFragment.
 * The lock and unlock actions call the car connection on a new single-thread executor and send
 * each result or error through activity.onMiddlewareEvent.
 */
package com.briraren.app.ui.activity

import android.view.View
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.util.BookingUtil
import com.briraren.app.ui.presentation.screens.key.KeyDef
import com.briraren.app.ui.presentation.screens.key.KeyFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executors

class CarConnectionClickListener(
    private val activity: CarConnectionActivity,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Action 0 shows the key screen, 1 locks the doors, and any other value unlocks.
        when(action) {
            ACTION_CLICK_SHOW_KEY -> {
                // When shouldShowKeyScreen is false the click does nothing, not even analytics.
                if (activity.shouldShowKeyScreen()) {
                    activity.getCurrentBooking()?.let {
                        // Null is passed where the unlock branch passes activity.getCarConnection().
                        val state = BookingUtil.getKeyState(
                            it,
                            activity.bookingManager.getBookingStatus(it),
                            activity.locations,
                            activity.userManager,
                            activity.vpreference,
                            activity.bookingManager,
                            null
                        )

                        // The computed state only decides analytics here:
                        // BEFORE_RENTAL_KEY_DOWNLOADED logs the find-my-car event and every other
                        // state logs nothing.
                        when (state) {
                            KeyDef.BookingState.BEFORE_RENTAL_KEY_DOWNLOADED -> {
                                activity.analyticsManager.trackEvent(
                                    AnalyticsEvent(
                                        "Bottom Key Find My Car",
                                        "Bottom_Key_Find_My_Car"
                                    )
                                )
                            }
                            else -> { }
                        }
                    }


                    // The fragment opens even when there is no current booking.
                    activity.showFragment(KeyFragment(), false, false, true, null)
                }
            }
            ACTION_CLICK_LOCK_DORS -> {
                activity.analyticsManager.trackEvent(AnalyticsEvent("lock_home"))
                // Observing on the main thread makes onMiddlewareEvent run there. Any value other
                // than false becomes a successful Result. Errors become Event.Error, so they reach
                // onMiddlewareEvent instead of the empty error handler. If getCarConnection
                // returns null, the safe calls skip the whole chain.
                activity.getCarConnection()?.lockDoor()
                    ?.subscribeOn(Schedulers.from(Executors.newSingleThreadExecutor()))
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.map<MiddlewareConnection.Event> { MiddlewareConnection.Event.Result(it != false) }
                    ?.onErrorReturn { MiddlewareConnection.Event.Error(it) }
                    ?.map(activity::onMiddlewareEvent)
                    ?.subscribe({ }, { })
            }
            else -> {
                // The unlock event is logged before it is known whether any booking exists to
                // unlock.
                activity.analyticsManager.trackEvent(AnalyticsEvent("unlock_home"))
                var booking = activity.getCurrentBooking()
                // With no current booking, the first past booking is used only if a booking is
                // selected and BookingUtil reports it as recently returned.
                if (booking == null) {
                    val pastBooking = activity.bookingManager.pastBookings.firstOrNull()
                    if (pastBooking != null &&
                        activity.bookingSelected &&
                        BookingUtil.wasRecentlyReturned(pastBooking, activity.vpreference)
                    ) {
                        booking = pastBooking
                    }
                }
                // If no booking qualifies, no unlock is sent.
                if(booking != null) {
                    val state = BookingUtil.getKeyState(
                        booking,
                        activity.bookingManager.getBookingStatus(booking),
                        activity.locations,
                        activity.userManager,
                        activity.vpreference,
                        activity.bookingManager,
                        activity.getCarConnection()
                    )

                    // The immobilizer is released only during IN_RENTAL. There is no observeOn, so
                    // onMiddlewareEvent runs on the executor thread.
                    activity.getCarConnection()?.unlockDoor(state == KeyDef.BookingState.IN_RENTAL)
                        ?.subscribeOn(Schedulers.from(Executors.newSingleThreadExecutor()))
                        ?.map<MiddlewareConnection.Event> { MiddlewareConnection.Event.Result(it != false) }
                        ?.onErrorReturn { MiddlewareConnection.Event.Error(it) }
                        ?.map(activity::onMiddlewareEvent)
                        ?.subscribe({ }, { })
                }
            }
        }
    }

    companion object {
        private const val ACTION_CLICK_SHOW_KEY = 0
        private const val ACTION_CLICK_LOCK_DORS = 1
    }
}
