/*
 * Logs the complete-information event, builds a missing-fiscal-code value from the user manager
 * and the booking, and passes it to NavigationUtil to open the fiscal code screen from this
 * activity.
 */
package com.briraren.app.ui.activity

import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.util.BookingUtil
import com.briraren.app.core.util.NavigationUtil
import com.briraren.app.core.util.openFiscalCodeScreen

internal class OpenFiscalCodeAction(
    private val activity: CarConnectionActivity,
    private val booking: Booking,
) : () -> Unit {
    override fun invoke() {
        activity.analyticsManager.trackBottomKeyCompleteInformation()
        val missingFiscalCode = BookingUtil.createMissingFiscalCode(activity.userManager, booking)
        NavigationUtil.openFiscalCodeScreen(activity, missingFiscalCode)
    }
}
