package com.briraren.app.ui.presentation.screens.additionaldrivers

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

/**
 * Contracts that tie the additional drivers presenter, view and data provider together.
 */
interface AdditionalDriversDef {
    interface IDataProvider : Base.IDataProvider
    interface IPresenter : JetpackPresenter
    interface IView : Base.IView
}
