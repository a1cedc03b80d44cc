package com.briraren.app.ui.presentation.screens.proprofile

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

/**
 * Groups the screen's view, data provider and presenter contracts; the presenter also takes the
 * interaction callbacks.
 */
interface ProProfileDef {
    // Presenter to View interaction
    interface IView : Base.IView {
        fun deleteBusinessProfile()
}

    // Presenter to Business Data interaction
    interface IDataProvider : Base.IDataProvider {}

    // View to Presenter interaction
    interface IPresenter : JetpackPresenter, ProProfileInteraction {
        override fun deleteBusinessProfile()
}
}
