/*
 * Declares the data provider, view and presenter contracts for this screen, each only extending
 * its base contract.
 */
package com.briraren.app.ui.presentation.screens.createaccountpassword

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

interface CreateAccountPasswordDef {
    interface IDataProvider : Base.IDataProvider

    interface IView : Base.IView

    interface IPresenter : JetpackPresenter
}
