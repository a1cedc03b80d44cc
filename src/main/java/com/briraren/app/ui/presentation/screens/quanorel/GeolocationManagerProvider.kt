/*
 * Returns a GeolocationManager on each call, resolved from the same environmentScope Koin scope
 * the other manager providers use, creating it on first use.
 */
package com.briraren.app.ui.presentation.screens.quanorel

import com.briraren.app.core.manager.GeolocationManager
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named

class GeolocationManagerProvider(private val component: KoinComponent) : () -> GeolocationManager {

    override fun invoke(): GeolocationManager = component.getKoin().getOrCreateScope("environmentScope", named("Environment")).get()
}
