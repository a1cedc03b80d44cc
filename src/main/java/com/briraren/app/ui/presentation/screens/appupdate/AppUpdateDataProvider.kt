/*
 * Holds the key and booking id given to the update dialog, and lazily fetches the vehicle state
 * manager and bookings from the user Koin scope so the presenter can download that key on decline.
 */
package com.briraren.app.ui.presentation.screens.appupdate

import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.car.VehicleStateManager
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.qualifier.named

class AppUpdateDataProvider(
    val key: String?,
    val bookingId: String?
) : BaseDataProvider<AppUpdateDef.IPresenter>(), AppUpdateDef.IDataProvider {

    /**
     * Resolved on first use only, so the user scope is opened only if a decline needs the key
     * download.
     */
    val vehicleStateManager: VehicleStateManager by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<VehicleStateManager>()
    }
    val bookings: Bookings by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<Bookings>()
    }
}
