/*
 * Runs when the vehicles are refreshed. It applies the new `Init` to the configuration loader,
 * hides navigation, rebuilds the list items and submits them to the view proxy's adapter.
 */
package com.briraren.app.ui.presentation.screens.carresults

import com.briraren.app.core.model.server.Init

class RefreshVehiclesSuccessHandler(val dataProvider: CarResultsDataProvider) : (Init) -> Unit {

    override fun invoke(init: Init) {
        // The init is applied before `buildItems` is called below.
        dataProvider.configurationLoader.applyInit(init, true)
        with(dataProvider.presenter as CarResultsPresenter) {
            setNavigationVisible(false)
            val results = buildItems()
            with(view as CarResultsViewProxy) {
                adapter.submitList(results)
            }
        }
    }
}
