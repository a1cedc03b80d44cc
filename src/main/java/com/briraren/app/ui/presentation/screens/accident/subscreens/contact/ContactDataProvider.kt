/*
 * Supplies the contact step with the configuration loader held in the Koin environment scope.
 */
package com.briraren.app.ui.presentation.screens.accident.subscreens.contact

import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.presentation.provider.BaseDataProvider

import org.koin.core.qualifier.named

class ContactDataProvider : BaseDataProvider<ContactDef.IPresenter>(), ContactDef.IDataProvider {
    // Resolved lazily from the environment scope
    val configLoader : ConfigurationLoader by lazy {
        // On first access the scope is fetched or created, and the loader is cached for later
        // reads.
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<ConfigurationLoader>()
    }
}
