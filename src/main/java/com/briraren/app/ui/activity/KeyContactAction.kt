/*
 * Opens the key contact screen for the booking captured at construction, with the same arguments
 * as KeyContactWithBookingAction.
 */
package com.briraren.app.ui.activity

import com.briraren.app.core.model.server.Booking
import com.briraren.app.ui.presentation.screens.keycontact.KeyContactFragment

internal class KeyContactAction(private val activity: CarConnectionActivity, private val booking: Booking) : () -> Unit {
    override fun invoke() {
        activity.showFragment(KeyContactFragment.newInstance(booking, true), true, true, true, null)
    }
}
