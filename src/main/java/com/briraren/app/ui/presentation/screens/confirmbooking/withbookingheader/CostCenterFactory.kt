/*
 * Builds the cost center attached to a booking.
 */
package com.briraren.app.ui.presentation.screens.confirmbooking.withbookingheader

import com.briraren.app.ui.presentation.screens.confirmbooking.BookingCostCenter
import com.briraren.app.ui.presentation.screens.confirmbooking.withbookingheader.ConfirmBookingWithHeaderDef.IDataProvider

/**
 * Takes the user's cost center only when isV4bProfile() holds, else null; the second argument is
 * always null.
 */
internal fun IDataProvider.createCostCenter(): BookingCostCenter? = BookingCostCenter(
    userManager
        .currentUser
        ?.costCenter
        .takeIf { isV4bProfile() },
    null,
)
