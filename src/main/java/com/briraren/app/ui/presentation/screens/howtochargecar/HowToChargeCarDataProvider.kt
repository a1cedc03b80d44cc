/*
 * Gives the HowToChargeCar presenter access to the user's bookings.
 */
package com.briraren.app.ui.presentation.screens.howtochargecar

import com.briraren.app.core.manager.Bookings
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.qualifier.named

class HowToChargeCarDataProvider : BaseDataProvider<HowToChargeCarDef.IPresenter>()
{
    // Resolved from the user scope
    val bookings: Bookings by lazy {
        // Lazy, so the Koin user scope is looked up, and created if absent, only when bookings is
        // first read.
        getKoin().getOrCreateScope("userScope", named("User")).get<Bookings>()
    }
}
