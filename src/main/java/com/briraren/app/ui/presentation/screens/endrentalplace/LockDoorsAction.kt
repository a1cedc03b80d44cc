/*
 * When it receives a Unit result, this connects the current car connector to the vehicle code of
 * the first ongoing booking, unless the action is disabled.
 */
package com.briraren.app.ui.presentation.screens.endrentalplace

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlin.Unit

private class LockDoorsAction(private val enabled: Boolean, private val dataProvider: SyveFenPlaceDataProvider) :
    (Unit) -> Unit {
    override fun invoke(result: Unit) {
        // With enabled false the action returns at once, so no connect is attempted.
        if (!enabled) return
        // Switches the car connection to the vehicle of the ongoing booking
        dataProvider.bookings.firstOngoingBooking?.vehicleCode?.let {
            // A null at any step (no ongoing booking, no vehicle code, no connector) skips the
            // connect. Otherwise the connect runs on IO, and both callbacks run on the main thread
            // and drop their outcome.
            dataProvider.vehicleStateManager.currentCarConnector()?.connect(it)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(
                    { IgnoreSwitchSuccess(Unit) },
                    { error -> IgnoreSwitchError(error) }
                )
        }
    }
}
