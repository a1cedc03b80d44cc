/*
 * Data provider for the end-rental checklist screen, exposing lazily resolved check-in/out,
 * bookings and locations managers from Koin scopes.
 */
package com.briraren.app.ui.presentation.screens.endrentalinfos

import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.CheckInOutManager
import com.briraren.app.core.manager.Locations
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.qualifier.named

class SyveFenInfosDataProvider :
    BaseDataProvider<SyveFenInfosDef.IPresenter>(),
    SyveFenInfosDef.IDataProvider {

    /**
     * Check-in/out and locations come from "environmentScope", bookings from "userScope"; each
     * scope is created on first access if it does not exist yet.
     */
    internal val checkInOut: Lazy<CheckInOutManager> =
        lazy { getKoin().getOrCreateScope("environmentScope", named("Environment")).get() }

    internal val bookings: Lazy<Bookings> =
        lazy { getKoin().getOrCreateScope("userScope", named("User")).get() }

    internal val locations: Lazy<Locations> =
        lazy { getKoin().getOrCreateScope("environmentScope", named("Environment")).get() }
}
