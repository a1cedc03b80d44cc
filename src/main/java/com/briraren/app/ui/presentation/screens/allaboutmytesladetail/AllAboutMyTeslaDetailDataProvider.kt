/*
 * Gives the detail presenter Bookings and Locations as lazy values, each resolved from its own
 * named Koin scope, which is created if missing, only when the value is first read.
 */
package com.briraren.app.ui.presentation.screens.allaboutmytesladetail

import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.Locations
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.qualifier.named

class AllAboutMyTeslaDetailDataProvider : BaseDataProvider<AllAboutMyTeslaDetailDef.IPresenter>() {

    /**
     * Read in the presenter's constructor to find the active booking, so the user scope is touched
     * only when the screen is built.
     */
    val bookingsLazy: Lazy<Bookings> = lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<Bookings>()
    }

    val locationsLazy: Lazy<Locations> = lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<Locations>()
    }
}
