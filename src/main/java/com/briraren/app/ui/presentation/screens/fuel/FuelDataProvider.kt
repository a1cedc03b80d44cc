/*
 * Gives the fuel screen the user's active booking and the environment configuration, each taken
 * from a Koin scope that is created on first use. The lazies are public, so the presenter can read
 * configurationLoaderLazy.value directly.
 */
package com.briraren.app.ui.presentation.screens.fuel

import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.model.server.Booking
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.qualifier.named

/**
 * Data provider class for fuelPresenter
 *
 * Implementation of [BaseDataProvider] with [FuelDef.IPresenter] concrete presenter
 *
 */
class FuelDataProvider : BaseDataProvider<FuelDef.IPresenter>(), FuelDef.IDataProvider {
    /**
     * getOrCreateScope reuses an existing "userScope", so repeated providers share that scope's
     * Bookings.
     */
    val bookingsLazy = lazy { getKoin().getOrCreateScope("userScope", named("User")).get<Bookings>() }
    private val bookings by bookingsLazy
    val configurationLoaderLazy = lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<ConfigurationLoader>()
    }

    /**
     * Null when no booking is active; the presenter then shows empty values.
     */
    fun getBooking(): Booking? = bookings.findActiveBooking()
}
