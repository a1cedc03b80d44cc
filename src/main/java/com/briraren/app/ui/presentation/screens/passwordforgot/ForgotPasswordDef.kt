/*
 * Groups the view, presenter and data-provider contracts that the forgot-password dialog classes
 * implement.
 */
package com.briraren.app.ui.presentation.screens.passwordforgot

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

interface ForgotPasswordDef {

    interface IView : Base.IView

    interface IPresenter : JetpackPresenter

    interface IDataProvider : Base.IDataProvider
}
