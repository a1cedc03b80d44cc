/*
 * Data provider for the damages added screen; it holds the damage it was built with and resolves
 * managers from Koin on first access. Bookings comes from a scope with the id userScope, while
 * damages, configuration loading and check-in/out come from the environmentScope id.
 * getOrCreateScope returns an existing scope with that id or creates one.
 */
package com.briraren.app.ui.presentation.screens.damagesadded

import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.CheckInOutManager
import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.manager.Damages
import com.briraren.app.core.model.server.Damage
import com.briraren.presentation.provider.BaseDataProvider

import org.koin.core.Koin
import org.koin.core.qualifier.named

class DamagesAddedDataProvider(val damage: Damage) :
    BaseDataProvider<DamagesAddedDef.IPresenter>(),
    DamagesAddedDef.IDataProvider {
    val bookings by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<Bookings>()
    }
    val damages by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<Damages>()
    }
    val configurationLoader by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<ConfigurationLoader>()
    }
    val checkInOutManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<CheckInOutManager>()
    }
}
