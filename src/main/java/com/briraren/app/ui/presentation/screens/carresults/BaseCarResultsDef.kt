/*
 * Declares the car results contracts: the data provider reports configuration refresh results
 * through the presenter's two callbacks.
 */
package com.briraren.app.ui.presentation.screens.carresults

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

open class BaseCarResultsDef {
    interface IPresenter : JetpackPresenter {
        fun showError(error: Throwable)
        fun onVehiclesRefreshed()
    }

    interface IDataProvider : Base.IDataProvider
}
