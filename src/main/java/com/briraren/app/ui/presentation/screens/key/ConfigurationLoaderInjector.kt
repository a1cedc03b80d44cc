/*
 * Supplies a ConfigurationLoader from the Koin scope environmentScope qualified Environment; the
 * first call creates that scope and later calls with the same id reuse it.
 */
package com.briraren.app.ui.presentation.screens.key

import com.briraren.app.core.manager.ConfigurationLoader
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named

class ConfigurationLoaderInjector(private val component: KoinComponent) : Function0<ConfigurationLoader> {
override fun invoke(): ConfigurationLoader = component.getKoin().getOrCreateScope("environmentScope", named("Environment")).get(
        qualifier = null,
        clazz = ConfigurationLoader::class,
        parameters = null
)}
