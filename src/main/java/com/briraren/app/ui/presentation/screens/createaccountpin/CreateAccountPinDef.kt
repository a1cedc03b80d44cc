/*
 * Declares the presenter, view and data-provider contracts for the account PIN screen; the data
 * provider also exposes release().
 */
package com.briraren.app.ui.presentation.screens.createaccountpin

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

interface CreateAccountPinDef {

    interface IPresenter : JetpackPresenter

    interface IView : Base.IView

    interface IDataProvider : Base.IDataProvider {
        fun release()
    }

}
