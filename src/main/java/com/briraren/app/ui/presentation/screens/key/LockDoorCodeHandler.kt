package com.briraren.app.ui.presentation.screens.key

import com.briraren.app.core.manager.car.VehicleData

/**
 * Send the lock command with the given code.
 */
private class LockDoorCodeHandler(
    private val provider: KeyDataProvider,
) : (String) -> Unit {
    /**
     * The code is forwarded unchanged with the lock command.
     */
    override fun invoke(code: String) =
        provider.vehicleStateManager.value.recordCommand(VehicleData.Command.Lock, code)
}
