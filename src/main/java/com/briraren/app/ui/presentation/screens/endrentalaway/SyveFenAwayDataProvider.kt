/*
 * Hands the away screen's presenter two Koin dependencies. Each is looked up lazily from a named
 * scope, and that scope is created if it does not yet exist.
 */
package com.briraren.app.ui.presentation.screens.endrentalaway

import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.CheckInOutManager
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.qualifier.named

class SyveFenAwayDataProvider : BaseDataProvider<SyveFenAwayDef.IPresenter>(), SyveFenAwayDef.IDataProvider {

    /**
     * The presenter casts its provider to this class to reach this field and reset the manager.
     */
    val checkInOutManager: CheckInOutManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<CheckInOutManager>()
    }
    val bookings: Bookings by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<Bookings>()
    }
}
