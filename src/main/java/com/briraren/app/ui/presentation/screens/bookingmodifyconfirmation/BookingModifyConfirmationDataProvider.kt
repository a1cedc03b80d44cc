/*
 * Gives the confirmation screen the booking id and the user-scoped bookings used to find that
 * booking when leaving.
 */
package com.briraren.app.ui.presentation.screens.bookingmodifyconfirmation

import com.briraren.app.core.manager.Bookings
import com.briraren.presentation.provider.BaseDataProvider

import org.koin.core.qualifier.named

class BookingModifyConfirmationDataProvider(
    val bookingId: String?
) : BaseDataProvider<BookingModifyConfirmationDef.IPresenter>(), BookingModifyConfirmationDef.IDataProvider {

    /**
     * Resolved lazily from the Koin user scope, which is created if absent, on first use.
     */
    val bookings: Bookings by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<Bookings>()
    }
}
