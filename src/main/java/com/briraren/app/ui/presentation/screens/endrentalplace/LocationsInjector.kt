/*
 * Supplies Locations on each call from the Koin scope environmentScope, which is created under the
 * Environment qualifier when it is absent.
 */
package com.briraren.app.ui.presentation.screens.endrentalplace

import com.briraren.app.core.manager.Locations

import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named

internal class LocationsInjector(private val component: KoinComponent) : () -> Locations {
    override fun invoke(): Locations =
        component.getKoin().getOrCreateScope("environmentScope", named("Environment")).get<Locations>()
}
