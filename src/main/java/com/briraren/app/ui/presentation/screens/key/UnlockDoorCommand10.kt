/*
 * Records an Unlock command with the supplied code on the vehicle state manager each time it is
 * invoked.
 */
package com.briraren.app.ui.presentation.screens.key

import com.briraren.app.core.manager.car.VehicleData

class UnlockDoorCommand10(private val provider: KeyDataProvider) : Function1<String, Unit> {
override fun invoke(code: String) { provider.vehicleStateManager.value.recordCommand(VehicleData.Command.Unlock, code) }
}
