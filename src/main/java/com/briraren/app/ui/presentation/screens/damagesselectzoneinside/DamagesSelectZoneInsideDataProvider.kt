/*
 * Gives the zone-selection screen lazy access to the Damages and Bookings managers and to an
 * AsyncBookingSender, each fetched from a Koin scope only when first read.
 */
package com.briraren.app.ui.presentation.screens.damagesselectzoneinside

import com.briraren.app.core.manager.AsyncBookingSender
import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.Damages
import com.briraren.presentation.provider.BaseDataProvider
import kotlin.Lazy
import org.koin.core.qualifier.named

class DamagesSelectZoneInsideDataProvider : BaseDataProvider<DamagesSelectZoneInsideDef.IPresenter>(),
    DamagesSelectZoneInsideDef.IDataProvider {

    /**
     * This is resolved from the scope with id environmentScope, which is created on first use if
     * absent; the presenter reads its zones map, keyed by zone id.
     */
    val damages: Lazy<Damages> = lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<Damages>()
    }

    /**
     * This and the sender below use the same userScope id, so once that scope exists both come
     * from the same scope instance.
     */
    val bookings: Lazy<Bookings> = lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<Bookings>()
    }

    private val asyncBookingSender: Lazy<AsyncBookingSender> = lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<AsyncBookingSender>()
    }
}
