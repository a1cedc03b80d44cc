/*
 * Returns the RxBus from the Koin root scope each time it is invoked.
 */
package com.briraren.app.ui.presentation.screens.quanorel

import com.briraren.app.core.bus.RxBus
import org.koin.core.component.KoinComponent

class RxBusProvider(private val component: KoinComponent) : () -> RxBus {

    override fun invoke(): RxBus = component.getKoin().get()
}
