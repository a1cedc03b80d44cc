/*
 * Each invocation resolves Locations from the Koin scope environmentScope qualified Environment,
 * creating that scope only if no scope with this id exists.
 */
package com.briraren.app.ui.presentation.screens.key

import com.briraren.app.core.manager.Locations
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named

class LocationsInjector(private val component: KoinComponent) : Function0<Locations> {
override fun invoke(): Locations = component.getKoin().getOrCreateScope("environmentScope", named("Environment")).get(
        qualifier = null,
        clazz = Locations::class,
        parameters = null
)}
