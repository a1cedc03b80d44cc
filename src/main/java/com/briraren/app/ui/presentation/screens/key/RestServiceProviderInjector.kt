/*
 * Provides a RestServiceProvider from the Koin scope environmentScope qualified Environment; the
 * scope is created on the first call and shared by later calls using that id.
 */
package com.briraren.app.ui.presentation.screens.key

import com.briraren.app.core.net.RestServiceProvider
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named

class RestServiceProviderInjector(private val component: KoinComponent) : Function0<RestServiceProvider> {
override fun invoke(): RestServiceProvider = component.getKoin().getOrCreateScope("environmentScope", named("Environment")).get(
        qualifier = null,
        clazz = RestServiceProvider::class,
        parameters = null
)}
