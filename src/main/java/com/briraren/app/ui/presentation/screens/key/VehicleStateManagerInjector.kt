/*
 * Each invocation supplies a VehicleStateManager from the Koin scope userScope qualified User, so
 * every caller that shares the scope id gets the scope's definition.
 */
package com.briraren.app.ui.presentation.screens.key

import com.briraren.app.core.manager.car.VehicleStateManager
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named

class VehicleStateManagerInjector(private val component: KoinComponent) : Function0<VehicleStateManager> {
override fun invoke(): VehicleStateManager = component.getKoin().getOrCreateScope("userScope", named("User")).get(
        qualifier = null,
        clazz = VehicleStateManager::class,
        parameters = null
)}
