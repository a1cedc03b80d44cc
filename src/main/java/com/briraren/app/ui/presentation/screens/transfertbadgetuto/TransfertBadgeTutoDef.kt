/*
 * Tutorial screen contracts: provider and view add nothing to the base types, while the presenter
 * handles page tracking, the call-to-action and navigation.
 */
package com.briraren.app.ui.presentation.screens.transfertbadgetuto

import com.briraren.presentation.definition.Base

interface TransfertBadgeTutoDef {

    interface IDataProvider :
        Base.IDataProvider

    interface IView :
        Base.IView

    interface IPresenter :
        Base.IPresenter {
            fun trackPage(page: Int)
            fun onCtaClicked()
            fun openKeyScreen()
        }

}
