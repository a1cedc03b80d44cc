/*
 * Groups the view, presenter and data provider contracts for this screen, each extending a shared
 * base.
 */
package com.briraren.app.ui.presentation.screens.createaccountphonenumber

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

class CreateAccountPhoneNumberDef {

    interface IView : Base.IView

    interface IPresenter : JetpackPresenter

    interface IDataProvider : Base.IDataProvider

}
