/*
 * Supplies the discover screen's presenter with the user manager and configuration loader. Each is
 * looked up in its own named Koin scope on first read.
 */
package com.briraren.app.ui.presentation.screens.discovervirtuo

import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.manager.UserManager
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.qualifier.named

class DiscoverVirtuoDataProvider : BaseDataProvider<DiscoverVirtuoDef.IPresenter>(), DiscoverVirtuoDef.IDataProvider {

    /**
     * Resolved lazily, so the "userScope" scope is only created or reused when the presenter first
     * reads this property during its construction.
     */
    val userManager: UserManager by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<UserManager>()
    }
    val configurationLoader: ConfigurationLoader by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<ConfigurationLoader>()
    }
}
