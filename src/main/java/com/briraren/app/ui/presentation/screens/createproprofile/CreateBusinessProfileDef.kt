package com.briraren.app.ui.presentation.screens.createproprofile

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

/**
 * Groups the presenter, data provider and view contracts of the business profile screen.
 */
interface CreateBusinessProfileDef {

    interface IPresenter : JetpackPresenter
    interface IDataProvider : Base.IDataProvider
    interface IView : Base.IView
}
