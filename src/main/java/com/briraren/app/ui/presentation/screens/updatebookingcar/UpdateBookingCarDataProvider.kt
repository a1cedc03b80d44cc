/*
 * Supplies the update-booking-car presenter with locations, configuration and an update-booking
 * manager. Each is looked up in a Koin scope the first time it is read, and later reads reuse that
 * instance.
 */
package com.briraren.app.ui.presentation.screens.updatebookingcar

import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.manager.Locations
import com.briraren.app.core.manager.UpdateBookingManager
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.qualifier.named

class UpdateBookingCarDataProvider : BaseDataProvider<UpdateBookingCarDef.IPresenter>(), UpdateBookingCarDef.IDataProvider {

    // Dependencies are resolved lazily from the environment scope
    private val locations: Locations by lazy {
        // Koin's getOrCreateScope returns the existing scope with this id, or creates it. So these
        // three lookups and the view proxy's picassoLoader resolve from one shared scope instance.
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<Locations>()
    }
    val configurationLoader: ConfigurationLoader by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<ConfigurationLoader>()
    }
    val updateBookingManager: UpdateBookingManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<UpdateBookingManager>()
    }
}
