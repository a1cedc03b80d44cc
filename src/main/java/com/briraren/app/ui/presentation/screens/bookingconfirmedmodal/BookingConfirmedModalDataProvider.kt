/*
 * Supplies the booking confirmed presenter with the nullable booking id and the Bookings manager,
 * which is looked up lazily in the Koin scope with id userScope and created if absent.
 */
package com.briraren.app.ui.presentation.screens.bookingconfirmedmodal

import com.briraren.app.core.manager.Bookings
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.qualifier.named

/**
 * The data provider for the booking confirmed modal
 */
class BookingConfirmedModalDataProvider(val bookingId: String?) :
    BaseDataProvider<BookingConfirmedModalDef.IPresenter>(), BookingConfirmedModalDef.IDataProvider {

    val bookings by lazy {
        getKoin().getOrCreateScope("userScope", named("User"))
            .get<Bookings>()
    }
    
}
