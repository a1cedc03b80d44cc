/*
 * Groups the view, presenter and data-provider contracts for the change-phone-number screen, where
 * the data provider adds a startRecaptcha call to the base provider contract.
 */
package com.briraren.app.ui.presentation.screens.changephonenumber

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

interface ChangePhoneNumberDef {
  // ================ VIEW INTERFACE ================
  interface IView : Base.IView

  // ================ PRESENTER INTERFACE ================
  interface IPresenter : JetpackPresenter

  // =============== DATAPROVIDER INTERFACE ================
  interface IDataProvider : Base.IDataProvider {
      fun startRecaptcha()
  }
}
