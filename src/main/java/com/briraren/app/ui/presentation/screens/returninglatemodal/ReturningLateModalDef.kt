/*
 * Declares the presenter and data-provider contracts for the returning-late modal on top of the
 * shared base interfaces.
 */
package com.briraren.app.ui.presentation.screens.returninglatemodal

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

interface ReturningLateModalDef {
    interface IPresenter : JetpackPresenter

    interface IDataProvider : Base.IDataProvider

}
