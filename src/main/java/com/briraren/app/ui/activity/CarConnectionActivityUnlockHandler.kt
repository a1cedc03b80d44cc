/*
 * Unlock callback that records an Unlock command with the received code through the activity's
 * vehicle state manager.
 */
package com.briraren.app.ui.activity

import com.briraren.app.core.manager.car.VehicleData

private class CarConnectionActivityUnlockHandler(
    private val activity: CarConnectionActivity,
) : (String) -> Unit {
    override fun invoke(code: String) {
        activity.vehicleStateManager.recordCommand(VehicleData.Command.Unlock, code)
    }
}
