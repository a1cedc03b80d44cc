/*
 * Matches a booking charge only when its kind equals "insurance" exactly; different casing or any
 * other kind gives false.
 */
package com.briraren.app.ui.presentation.screens.confirmbooking

import com.briraren.app.core.model.server.Booking

private class ChargeInsurancePredicate : (Booking.Charge) -> Boolean {
    override fun invoke(charge: Booking.Charge): Boolean {
        return charge.kind == "insurance"
    }
}
