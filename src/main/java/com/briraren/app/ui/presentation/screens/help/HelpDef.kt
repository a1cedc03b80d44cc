package com.briraren.app.ui.presentation.screens.help

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

interface HelpDef {
    interface IView : Base.IView

    /**
     * The presenter also serves as the list's adapter callback.
     */
    interface IPresenter : JetpackPresenter,
        HelpCenterAdapterInterface

    interface IDataProvider : Base.IDataProvider
}
