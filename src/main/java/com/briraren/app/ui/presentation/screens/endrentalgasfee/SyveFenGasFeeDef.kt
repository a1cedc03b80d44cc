/*
 * Contracts for the gas-fee dialog: the presenter opens fuel help or goes back, and the view shows
 * the difference and the credit.
 */
package com.briraren.app.ui.presentation.screens.endrentalgasfee

import com.briraren.presentation.definition.Base

interface SyveFenGasFeeDef {
    interface IDataProvider: Base.IDataProvider
    interface IPresenter: Base.IPresenter {
        fun openFuelHelp()
        fun goBack()
    }
    interface IView: Base.IView {
        fun showGasFee(gasDifference: Int, gasCredit: String)
    }
}
