/*
 * Holds the booking, booking-sender and configuration services that the zone selection screen
 * needs. Each one is resolved from a Koin scope on first access, through its own provider object.
 */
package com.briraren.app.ui.presentation.screens.damagesselectzone

import com.briraren.app.core.manager.AsyncBookingSender
import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.presentation.provider.BaseDataProvider

class DamagesSelectZoneDataProvider :
    BaseDataProvider<DamagesSelectZoneDef.IPresenter>(),
    DamagesSelectZoneDef.IDataProvider {

    /**
     * Comes from the user scope, while configurationLoader comes from the environment scope.
     */
    val bookings: Bookings by lazy(DamagesSelectZoneDataProviderBookingsProvider(this))

    val asyncBookingSender: AsyncBookingSender? by lazy(DamagesSelectZoneDataProviderAsyncBookingSenderProvider(this))

    val configurationLoader: ConfigurationLoader by lazy(DamagesSelectZoneDataProviderConfigurationLoaderProvider(this))

}
