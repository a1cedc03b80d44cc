/*
 * Groups the new-address search screen's contracts; the presenter's clearResults casts itself to
 * SearchNewAddressPresenter and shows no results.
 */
package com.briraren.app.ui.presentation.screens.searchnewaddress

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

interface SearchNewAddressDef {

    interface IDataProvider: Base.IDataProvider
    interface IView: Base.IView
    interface IPresenter: JetpackPresenter {
        fun clearResults() {
            (this as SearchNewAddressPresenter).showSearchResults(null)
        }
    }
}
