/*
 * Returns the RxBus from Koin's root scope each time it is invoked, with no named scope.
 */
package com.briraren.app.ui.presentation.screens.bookingdetail

import com.briraren.app.core.bus.RxBus
import org.koin.core.component.KoinComponent

class BookingDetailPresenterRxBusProvider(private val component: KoinComponent) :
    () -> RxBus {
    override fun invoke() = component.getKoin().get<RxBus>()
}
