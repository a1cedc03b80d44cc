/*
 * Closed set of home vehicle list filters: all vehicles, electric ones, or one bodywork
 * characteristic.
 */
package com.briraren.app.ui.presentation.screens.quanorel

import com.briraren.app.core.model.server.Init

sealed class HomeVehicleFilter {
    data class BodyworkFilter(val bodyworkCharacteristics: Init.CarModelCharacteristicsAttribute) : HomeVehicleFilter()
    object All : HomeVehicleFilter()
    object Electric : HomeVehicleFilter()
}
