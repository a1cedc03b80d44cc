/*
 * Each invocation records an Unlock command, carrying the given code, on the vehicle state
 * manager.
 */
package com.briraren.app.ui.presentation.screens.key

import com.briraren.app.core.manager.car.VehicleData

class UnlockDoorCommand2(private val provider: KeyDataProvider) : Function1<String, Unit> {
override fun invoke(code: String) { provider.vehicleStateManager.value.recordCommand(VehicleData.Command.Unlock, code) }
}
