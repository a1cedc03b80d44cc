package com.briraren.app.ui.presentation.screens.chooselocation

import com.briraren.app.core.manager.SearchPresenterInterface
import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

/**
 * The presenter contract combines lifecycle, screen interactions and search callbacks.
 */
interface ChooseLocationDef {

    interface IDataProvider : Base.IDataProvider {
        val countryCode: String
    }

    interface IPresenter : JetpackPresenter, ChooseLocationInteraction, SearchPresenterInterface

    interface IView : Base.IView
}
