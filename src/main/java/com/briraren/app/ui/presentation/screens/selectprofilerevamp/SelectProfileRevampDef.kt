package com.briraren.app.ui.presentation.screens.selectprofilerevamp

import com.briraren.app.core.manager.SearchPresenterInterface
import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

/**
 * Contracts for the select-profile screen. The presenter also takes search callbacks through
 * SearchPresenterInterface.
 */
interface SelectProfileRevampDef {

    /**
     * A presenter to emit data to be displayed
     */
    interface IPresenter : JetpackPresenter, SearchPresenterInterface

    /**
     * The data provider
     */
    interface IDataProvider: Base.IDataProvider

    /**
     * The view
     */
    interface IView : Base.IView
}
