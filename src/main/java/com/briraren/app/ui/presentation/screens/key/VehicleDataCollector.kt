/*
 * Refreshes the KeyPresenter's vehicle state on each emission and ignores the emitted VehicleData,
 * which may be null.
 */
package com.briraren.app.ui.presentation.screens.key

import com.briraren.app.core.manager.car.VehicleData
import kotlinx.coroutines.flow.FlowCollector

class VehicleDataCollector(private val provider: KeyDataProvider) : FlowCollector<VehicleData?> {

    override suspend fun emit(value: VehicleData?) {
        (provider.getPresenter() as KeyPresenter).updateVehicleState()
    }
}
