/*
 * Supplies the data the status history modal needs. Each property is looked up in a Koin scope
 * only when first read, so building the provider does no lookups. Bookings and the booking sender
 * come from the "userScope" scope, and locations from "environmentScope"; getOrCreateScope reuses
 * an open scope with that id or opens one.
 */
package com.briraren.app.ui.presentation.screens.bookingdetail.statushistorymodal

import com.briraren.app.core.manager.AsyncBookingSender
import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.Locations
import com.briraren.app.ui.presentation.screens.bookingdetail.statushistorymodal.BookingDetailStatusHistoryModalDef.IDataProvider
import com.briraren.app.ui.presentation.screens.bookingdetail.statushistorymodal.BookingDetailStatusHistoryModalDef.IPresenter
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.qualifier.named

class BookingDetailStatusHistoryModalDataProvider : BaseDataProvider<IPresenter>(), IDataProvider {

    private val bookingServer: AsyncBookingSender by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<AsyncBookingSender>()
    }
    /**
     * Public so the presenter can read bookings and locations directly on this concrete type
     * instead of through IDataProvider.
     */
    val bookings: Bookings by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<Bookings>()
    }
    val locations: Locations by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<Locations>()
    }
}
