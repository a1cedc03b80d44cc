/*
 * Help screen contract: the view adds an onContentShown callback, the presenter doubles as the
 * adapter's callback interface, and the data provider exposes a question context type.
 */
package com.briraren.app.ui.presentation.screens.help

import com.briraren.app.core.model.server.Init

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

interface HelpDef {
    interface IView : Base.IView {
        fun onContentShown()
    }

    interface IPresenter : JetpackPresenter,
        HelpCenterAdapterInterface

    interface IDataProvider : Base.IDataProvider {
        val questionContextType: Init.QuestionContextType
    }
}
