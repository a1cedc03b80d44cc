/*
 * Supplies the PriveVo screen with its managers, each looked up from Koin on first use and then
 * kept. The booking sender, bookings and vehicle state come from the user scope, while locations,
 * configuration and features come from the environment scope. Each lookup opens its scope if that
 * scope is not already open, so the order of access does not matter.
 */
package com.briraren.app.ui.presentation.screens.privevo

import com.briraren.app.core.manager.AsyncBookingSender
import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.manager.FeatureManager
import com.briraren.app.core.manager.Locations
import com.briraren.app.core.manager.car.VehicleStateManager
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.qualifier.named

class PriveVoDataProvider :
    BaseDataProvider<PriveVoDef.IPresenter>(),
    PriveVoDef.IDataProvider {
    /**
     * The first read of any of these properties resolves it, and later reads return the same
     * instance.
     */
    val asyncBookingSender: AsyncBookingSender by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<AsyncBookingSender>()
    }
    val locations: Locations by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<Locations>()
    }
    val bookings: Bookings by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<Bookings>()
    }
    val configurationLoader: ConfigurationLoader by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<ConfigurationLoader>()
    }
    val vehicleStateManager: VehicleStateManager by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<VehicleStateManager>()
    }
    val featureManager: FeatureManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<FeatureManager>()
    }
}
