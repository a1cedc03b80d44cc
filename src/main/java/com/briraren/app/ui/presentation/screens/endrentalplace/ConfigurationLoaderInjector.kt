/*
 * Supplies a ConfigurationLoader on each call by resolving it from the Koin scope
 * environmentScope, creating that scope under the Environment qualifier if it is absent.
 */
package com.briraren.app.ui.presentation.screens.endrentalplace

import com.briraren.app.core.manager.ConfigurationLoader

import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named

internal class ConfigurationLoaderInjector(private val component: KoinComponent) : () -> ConfigurationLoader {
    override fun invoke(): ConfigurationLoader =
        component.getKoin().getOrCreateScope("environmentScope", named("Environment")).get<ConfigurationLoader>()
}
