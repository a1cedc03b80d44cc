/*
 * Matches a booking charge only when its kind equals the tires insurance add-on string exactly, so
 * plain insurance charges give false.
 */
package com.briraren.app.ui.presentation.screens.confirmbooking

import com.briraren.app.core.model.server.Booking

private class ChargeTiresInsurancePredicate : (Booking.Charge) -> Boolean {
    override fun invoke(charge: Booking.Charge): Boolean {
        return charge.kind == "tires-insurance-add-on"
    }
}
