/*
 * Resolves Locations from the environmentScope Koin scope each time it is invoked, creating the
 * scope with the Environment qualifier when missing.
 */
package com.briraren.app.ui.presentation.screens.confirmbooking

import com.briraren.app.core.manager.Locations
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named

class EnvironmentLocationsProvider(
    private val component: KoinComponent,
) : () -> Locations {
    override fun invoke() = component.getKoin().getOrCreateScope("environmentScope", named("Environment"))
        .get<Locations>()
}
