/*
 * Records a Lock command with the given code on the data provider's vehicle state manager.
 */
package com.briraren.app.ui.presentation.screens.endrentalplace

import com.briraren.app.core.manager.car.VehicleData

private class SendLockCommand(private val dataProvider: SyveFenPlaceDataProvider) : (String) -> Unit {
    override fun invoke(code: String) {
        dataProvider.vehicleStateManager.recordCommand(VehicleData.Command.Lock, code)
    }
}
