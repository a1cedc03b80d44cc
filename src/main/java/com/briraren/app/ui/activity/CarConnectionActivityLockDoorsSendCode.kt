/*
 * Callback that records each lock-doors code it receives in the vehicle state manager as a Lock
 * command.
 */
package com.briraren.app.ui.activity

import com.briraren.app.core.manager.car.VehicleData

private class CarConnectionActivityLockDoorsSendCode(private val activity: CarConnectionActivity) : (String) -> Unit {
    override fun invoke(code: String) {
        activity
            .vehicleStateManager
            .recordCommand(VehicleData.Command.Lock, code)
    }
}
