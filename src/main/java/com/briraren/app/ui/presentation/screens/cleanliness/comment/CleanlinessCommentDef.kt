package com.briraren.app.ui.presentation.screens.cleanliness.comment

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

/**
 * Reference to all methods and fields needed by the [Presenter][CleanlinessCommentPresenter],
 * the [DataProvider][CleanlinessCommentDataProvider] and the [ViewProxy][CleanlinessCommentViewProxy]
 */
interface CleanlinessCommentDef {
    /**
     * Neither interface adds members, so this screen uses only the base presenter and view
     * contracts.
     */
    interface IPresenter : JetpackPresenter {
        fun requestPopBackStack()
        fun getClassName(): String
        fun showKeyboard()
    }

    interface IView : Base.IView
}
