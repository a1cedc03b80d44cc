/*
 * Contracts for the returning-earlier sheet, whose presenter extends JetpackPresenter rather than
 * Base.IPresenter.
 */
package com.briraren.app.ui.presentation.screens.returningearliermodal

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

interface ReturningEarlierModalDef {
    interface IDataProvider : Base.IDataProvider
    interface IPresenter : JetpackPresenter
}
