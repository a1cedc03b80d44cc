/*
 * Callback that opens the key contact screen for a booking in the given activity, passing true to
 * the fragment factory and three true flags plus null to showFragment.
 */
package com.briraren.app.ui.activity

import com.briraren.app.core.model.server.Booking
import com.briraren.app.ui.presentation.screens.keycontact.KeyContactFragment

@Suppress("BooleanLiteralArgument")
private class CarConnectionActivityShowKeyContact(
    private val activity: CarConnectionActivity,
    private val booking: Booking,
) : () -> Unit {
    override fun invoke() {
        activity.showFragment(
            KeyContactFragment.newInstance(booking, true),
            true,
            true,
            true,
            null)
    }
}
