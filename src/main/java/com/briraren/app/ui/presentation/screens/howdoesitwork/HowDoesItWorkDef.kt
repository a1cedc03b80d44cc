package com.briraren.app.ui.presentation.screens.howdoesitwork

import com.briraren.presentation.definition.Base

/**
 * Def for HowDoesItWork screen
 *
 */
interface HowDoesItWorkDef
{
    /**
     * Presenter interface for the HowDoesItWorkDef
     *
     */
    interface IPresenter : Base.IPresenter {
        fun closeView()
        fun onNextClicked()
    }

    interface IView : Base.IView
}
