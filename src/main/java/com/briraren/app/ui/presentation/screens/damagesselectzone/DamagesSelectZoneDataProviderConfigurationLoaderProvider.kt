/*
 * Lazy initializer that returns the ConfigurationLoader from the environmentScope Koin scope,
 * created under the Environment qualifier when not yet present.
 */
package com.briraren.app.ui.presentation.screens.damagesselectzone

import com.briraren.app.core.manager.ConfigurationLoader
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named

class DamagesSelectZoneDataProviderConfigurationLoaderProvider(private val component: KoinComponent) :
    () -> ConfigurationLoader {

    override fun invoke(): ConfigurationLoader =
        component.getKoin().getOrCreateScope("environmentScope", named("Environment")).get<ConfigurationLoader>()

}
