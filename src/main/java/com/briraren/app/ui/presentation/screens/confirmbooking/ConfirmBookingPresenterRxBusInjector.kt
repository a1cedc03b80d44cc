/*
 * Returns the RxBus on each call, resolved from Koin's root scope rather than from a named scope.
 */
package com.briraren.app.ui.presentation.screens.confirmbooking

import com.briraren.app.core.bus.RxBus
import org.koin.core.component.KoinComponent

interface ConfirmBookingPresenterRxBusInjector : () -> RxBus {

    class Default internal constructor(private val component: KoinComponent) :
        ConfirmBookingPresenterRxBusInjector {
        override operator fun invoke(): RxBus = component.getKoin().get()
    }
}
