/*
 * Refreshes the presenter's vehicle state once at the start, then again on each vehicleDataFlow
 * emission until collection ends.
 */
package com.briraren.app.ui.presentation.screens.key

class VehicleDataJob(private val provider: KeyDataProvider){

    suspend fun run() {
        (provider.getPresenter() as KeyPresenter).updateVehicleState()
        provider.vehicleStateManager.value.vehicleDataFlow.collect(
            VehicleDataCollector(provider)
        )
    }
}
