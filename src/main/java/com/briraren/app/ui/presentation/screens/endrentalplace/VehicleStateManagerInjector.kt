/*
 * Supplies a VehicleStateManager on each call by resolving it from the Koin scope userScope,
 * creating that scope under the User qualifier if it is absent.
 */
package com.briraren.app.ui.presentation.screens.endrentalplace

import com.briraren.app.core.manager.car.VehicleStateManager

import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named

internal class VehicleStateManagerInjector(private val component: KoinComponent) : () -> VehicleStateManager {
    override fun invoke(): VehicleStateManager =
        component.getKoin().getOrCreateScope("userScope", named("User")).get<VehicleStateManager>()
}
