package com.briraren.app.ui.presentation.screens.damagesadded

import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.CheckInOutManager
import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.manager.Damages
import com.briraren.app.core.model.server.Damage
import com.briraren.presentation.provider.BaseDataProvider

import org.koin.core.Koin
import org.koin.core.qualifier.QualifierKt

/**
 * damage must be non-null; the fragment forces it with !!.
 */
class DamagesAddedDataProvider(val damage: Damage) :
    BaseDataProvider<DamagesAddedDef.IPresenter>(),
    DamagesAddedDef.IDataProvider {
    /**
     * Each dependency is looked up on first read only; bookings uses the user scope, the rest the
     * environment scope.
     */
    val bookings by lazy {
        Koin.a(getKoin(), "userScope", QualifierKt.a("User")).b(null, Bookings::class, null)
    }
    val damages by lazy {
        Koin.a(getKoin(), "environmentScope", QualifierKt.a("Environment")).b(null, Damages::class, null)
    }
    val configurationLoader by lazy {
        Koin.a(getKoin(), "environmentScope", QualifierKt.a("Environment")).b(null, ConfigurationLoader::class, null)
    }
    val checkInOutManager by lazy {
        Koin.a(getKoin(), "environmentScope", QualifierKt.a("Environment")).b(null, CheckInOutManager::class, null)
    }
}
