/*
 * Opens the how-to-start-my-rental screen for the booking captured at construction, calling
 * showFragment with only the fragment.
 */
package com.briraren.app.ui.activity

import com.briraren.app.core.model.server.Booking
import com.briraren.app.ui.presentation.screens.howtostartmyrental.HowToStartMyRentalFragment

internal class HowToStartAction(private val activity: CarConnectionActivity, private val booking: Booking) : () -> Unit {
    override fun invoke() {
        activity.showFragment(HowToStartMyRentalFragment.newInstance(booking))
    }
}
