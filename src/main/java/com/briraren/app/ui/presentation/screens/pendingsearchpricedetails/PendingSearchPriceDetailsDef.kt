/*
 * Declares the price details contracts, adding nothing to the base data provider and presenter
 * interfaces.
 */
package com.briraren.app.ui.presentation.screens.pendingsearchpricedetails

import com.briraren.presentation.definition.Base

object PendingSearchPriceDetailsDef {
    interface IDataProvider : Base.IDataProvider

    interface IPresenter : Base.IPresenter
}
