/*
 * Passes the given code to the vehicle state manager, which records it as an Unlock command.
 */
package com.briraren.app.ui.presentation.screens.key

import com.briraren.app.core.manager.car.VehicleData

class UnlockDoorCommand6(private val provider: KeyDataProvider) : Function1<String, Unit> {
override fun invoke(code: String) { provider.vehicleStateManager.value.recordCommand(VehicleData.Command.Unlock, code) }
}
