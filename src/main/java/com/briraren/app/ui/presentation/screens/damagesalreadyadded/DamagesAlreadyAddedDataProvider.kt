/*
 * Holds the damage being reported and the damages already recorded, and fetches managers from the
 * user and environment scopes on first access for DamagesAlreadyAddedPresenter.
 */
package com.briraren.app.ui.presentation.screens.damagesalreadyadded

import com.briraren.app.core.manager.AsyncBookingSender
import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.CheckInOutManager
import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.manager.Damages
import com.briraren.app.core.model.server.Damage
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.qualifier.named

class DamagesAlreadyAddedDataProvider(
    val damage: Damage,
    previousDamages: ArrayList<Damage>
) : BaseDataProvider<DamagesAlreadyAddedDef.IPresenter>(),
    DamagesAlreadyAddedDef.IDataProvider {

    /**
     * Each delegate resolves once, on first read, and then keeps that instance.
     */
    val bookings by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<Bookings>()
    }
    val bookingSender by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<AsyncBookingSender>()
    }
    val configurationLoader by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<ConfigurationLoader>()
    }
    val damages by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<Damages>()
    }
    /**
     * This is not a delegate: the field holds the Lazy itself, so callers read it through value,
     * as the presenter does.
     */
    val checkInOutManager = lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<CheckInOutManager>()
    }
    /**
     * The same list object, exposed only as a read-only List.
     */
    val previousDamages: List<Damage> = previousDamages

}
