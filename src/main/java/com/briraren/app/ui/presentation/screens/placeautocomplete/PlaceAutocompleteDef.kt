/*
 * Groups the view, presenter and data provider contracts of the place autocomplete screen; the
 * presenter contract also takes autocomplete interactions.
 */
package com.briraren.app.ui.presentation.screens.placeautocomplete

import com.briraren.app.ui.presentation.screens.placeautocomplete.searchresults.PlaceAutocompleteInteraction
import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

interface PlaceAutocompleteDef {
    interface IView : Base.IView

    interface IPresenter : JetpackPresenter, PlaceAutocompleteInteraction {
        /**
         * The default body casts this, so an implementer that is not a PlaceAutocompletePresenter
         * throws ClassCastException here.
         */
        fun activateSearch() {
            (this as PlaceAutocompletePresenter).setSearchActive(true)
        }
    }

    interface IDataProvider : Base.IDataProvider {
        fun initAutocomplete(presenter: Base.IPresenter)
    }
}
