/*
 * Supplies the FennoVik presenter with its location, booking-update and search managers. Each is
 * resolved from the Koin scope with id "environmentScope" and qualifier "Environment". Because of
 * lazy, nothing is resolved until a property is first read, and the result is then kept for this
 * provider.
 */
package com.briraren.app.ui.presentation.screens.fennovik

import com.briraren.app.core.manager.Locations
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.manager.UpdateBookingManager
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.qualifier.named

class FennoVikDataProvider : BaseDataProvider<FennoVikDef.IPresenter>(), FennoVikDef.IDataProvider {

    // region DI

    val locations: Locations by lazy {
        // getOrCreateScope reuses the scope if it already exists, so all three properties resolve
        // from the same scope instance.
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<Locations>()
    }
    val updateBookingManager: UpdateBookingManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<UpdateBookingManager>()
    }
    val searchManager: SearchManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<SearchManager>()
    }

    // endregion
}
