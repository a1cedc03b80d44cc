/*
 * Declares the view, presenter and data provider contracts of the help-center answer screen, each
 * adding nothing to its base.
 */
package com.briraren.app.ui.presentation.screens.smarthelpcenter.answer

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

interface TalviZaCenterAnswerDef {
    interface IView : Base.IView
    interface IPresenter : JetpackPresenter
    interface IDataProvider : Base.IDataProvider
}
