/*
 * Data provider for the returning-earlier sheet, exposing an async booking sender, the bookings
 * store and a vehicle state manager. All three are lazy lookups in the User Koin scope, which
 * getOrCreateScope creates on demand. The presenter reads the first two during its init, so those
 * two resolve as soon as the presenter is built.
 */
package com.briraren.app.ui.presentation.screens.returningearliermodal

import com.briraren.app.core.manager.AsyncBookingSender
import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.car.VehicleStateManager
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.qualifier.named

class ReturningEarlierModalDataProvider :
    BaseDataProvider<ReturningEarlierModalDef.IPresenter>(),
    ReturningEarlierModalDef.IDataProvider {

    val asyncBookingSender: Lazy<AsyncBookingSender> = lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<AsyncBookingSender>()
    }
    val bookings: Lazy<Bookings> = lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<Bookings>()
    }
    val vehicleStateManager: Lazy<VehicleStateManager> = lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<VehicleStateManager>()
    }
}
