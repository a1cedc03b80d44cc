package com.briraren.app.ui.presentation.screens.quanorel

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

/**
 * Groups the presenter, data provider and view contracts for this screen.
 */
interface QuanoRelDef {

    interface IPresenter : JetpackPresenter

    interface IDataProvider : Base.IDataProvider

    interface IView : Base.IView
}
