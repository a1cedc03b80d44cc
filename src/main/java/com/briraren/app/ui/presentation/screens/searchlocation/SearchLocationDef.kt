/*
 * Defines the search-location screen contracts. The presenter's default refreshData only works on
 * a SearchLocationPresenter, which it casts itself to before calling showSearchResults(null).
 */
package com.briraren.app.ui.presentation.screens.searchlocation

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

interface SearchLocationDef {
  interface IView: Base.IView
  interface IPresenter: JetpackPresenter {
    fun refreshData() {
      this as SearchLocationPresenter
      showSearchResults(null)
    }
  }
  interface IDataProvider: Base.IDataProvider
}
