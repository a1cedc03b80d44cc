/*
 * Supplies the reopen screen's data sources as lazy Koin lookups. Configuration comes from the
 * Environment scope and bookings from the User scope, and each is resolved only when its .value is
 * first read.
 */
package com.briraren.app.ui.presentation.screens.reopencar

import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.qualifier.named

class ReopenDataProvider : BaseDataProvider<ReopenDef.IPresenter>(), ReopenDef.IDataProvider {
    val configurationLoader: Lazy<ConfigurationLoader> = lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<ConfigurationLoader>()
    }
    val bookings: Lazy<Bookings> = lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<Bookings>()
    }
}
