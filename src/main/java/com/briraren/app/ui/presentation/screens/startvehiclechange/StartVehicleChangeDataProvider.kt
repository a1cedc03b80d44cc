/*
 * Gives the start-vehicle-change screen a check-in/out manager and bookings, each fetched from a
 * Koin scope only when first read.
 */
package com.briraren.app.ui.presentation.screens.startvehiclechange

import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.CheckInOutManager
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.qualifier.named

class StartVehicleChangeDataProvider : BaseDataProvider<StartVehicleChangeDef.IPresenter>() , StartVehicleChangeDef.IDataProvider {

    /**
     * The environment scope is created under this id if it does not exist yet, while bookings
     * below come from the user scope instead.
     */
    val checkInOutManager: CheckInOutManager by lazy {
        getKoin()
            .getOrCreateScope("environmentScope", named("Environment"))
            .get()
    }

    val bookings: Bookings by lazy {
        getKoin()
            .getOrCreateScope("userScope", named("User"))
            .get()
    }

}
