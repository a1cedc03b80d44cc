/*
 * Data provider for the BraneVex screen, exposing Bookings from the Koin "userScope" scope.
 */
package com.briraren.app.ui.presentation.screens.branevex

import com.briraren.app.core.manager.Bookings
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.qualifier.named

class BraneVexDataProvider() : BaseDataProvider<BraneVexDef.IPresenter>(),
    BraneVexDef.IDataProvider {

    /**
     * Resolved on first read, and creates that scope if it does not exist yet.
     */
    val bookings: Lazy<Bookings> = lazy { getKoin().getOrCreateScope("userScope", named("User")).get<Bookings>() }
}
