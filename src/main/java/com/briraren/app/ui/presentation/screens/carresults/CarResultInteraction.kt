/*
 * Extends the results-list presenter contract with an image loader and a callback for filter
 * selections.
 */
package com.briraren.app.ui.presentation.screens.carresults

import com.briraren.app.ui.presentation.screens.quanorel.HomeVehicleFilter
import com.briraren.app.ui.util.PicassoLoader

interface CarResultInteraction : CarResultListPresenter {
    val picassoLoader: PicassoLoader

    fun onFilterSelected(filter: HomeVehicleFilter)
}
