/*
 * Declares the presenter, data provider and view contracts for the search-failure screen, where
 * only the presenter adds onActionClicked.
 */
package com.briraren.app.ui.presentation.screens.searchfail

import com.briraren.presentation.definition.Base

interface SearchFailDef {
    interface IPresenter : Base.IPresenter {
        fun onActionClicked()
    }

    interface IDataProvider : Base.IDataProvider

    interface IView : Base.IView
}
