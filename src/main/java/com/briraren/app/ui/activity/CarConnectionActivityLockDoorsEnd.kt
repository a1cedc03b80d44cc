/*
 * Implements a Unit callback that shows the end-rental modal when BookingUtil.shouldAutoReturn
 * approves the current booking, and otherwise does nothing.
 */
package com.briraren.app.ui.activity

import com.briraren.app.core.util.BookingUtil
import com.briraren.app.ui.presentation.screens.endrentalmodal.SyveFenModalFragment

private class CarConnectionActivityLockDoorsEnd(
    private val activity: CarConnectionActivity
) : (Unit) -> Unit {
    override fun invoke(value: Unit) {
        if (BookingUtil.shouldAutoReturn(activity.bookingManager, activity.asyncBookingSender, activity.getCurrentBooking())) {
            SyveFenModalFragment().show(
                activity.supportFragmentManager,
                "END RENTAL"
            )
        }
    }
}
