/*
 * Supplies the VehicleStateManager from Koin's "userScope" scope, creating that scope under the
 * User qualifier if it is absent.
 */
package com.briraren.app.ui.activity

import com.briraren.app.core.manager.car.VehicleStateManager
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent

private class CarConnectionActivityVehicleStateManagerProvider : () -> VehicleStateManager {
    override fun invoke(): VehicleStateManager =
        KoinJavaComponent.getKoin().getOrCreateScope("userScope", named("User")).get()
}
