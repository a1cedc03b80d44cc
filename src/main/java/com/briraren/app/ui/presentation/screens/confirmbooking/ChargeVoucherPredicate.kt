/*
 * Matches a booking charge only when its kind equals "voucher" exactly; any other kind, including
 * different casing, gives false.
 */
package com.briraren.app.ui.presentation.screens.confirmbooking

import com.briraren.app.core.model.server.Booking

private class ChargeVoucherPredicate : (Booking.Charge) -> Boolean {
    override fun invoke(charge: Booking.Charge): Boolean {
        return charge.kind == "voucher"
    }
}
