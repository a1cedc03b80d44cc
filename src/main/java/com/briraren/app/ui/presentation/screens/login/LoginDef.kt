/*
 * Groups the login screen's contracts; each only extends its base definition and adds no members.
 */
package com.briraren.app.ui.presentation.screens.login

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

interface LoginDef {
    interface IDataProvider : Base.IDataProvider

    interface IView : Base.IView

    interface IPresenter : JetpackPresenter
}
