/*
 * Supplies the end-of-rental confirmation presenter with the bookings manager, resolved lazily
 * from the Koin "userScope" scope on first access.
 */
package com.briraren.app.ui.presentation.screens.endrentalconfirm

import com.briraren.app.core.manager.Bookings
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.qualifier.named

class SyveFenConfirmDataProvider :
    BaseDataProvider<SyveFenConfirmDef.IPresenter>(),
    SyveFenConfirmDef.IDataProvider {
    internal val bookings: Lazy<Bookings> =
        lazy { getKoin().getOrCreateScope("userScope", named("User")).get() }
}
