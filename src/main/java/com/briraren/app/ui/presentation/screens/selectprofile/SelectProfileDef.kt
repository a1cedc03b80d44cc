/*
 * Contract for the profile-selection screen. The view adds nothing to the base. The presenter
 * handles a selection and supplies the subtitle. The data provider reads the user and records
 * which profile was chosen.
 */
package com.briraren.app.ui.presentation.screens.selectprofile

import com.briraren.app.core.model.SearchProfileType
import com.briraren.app.core.model.server.User
import com.briraren.presentation.definition.Base

interface SelectProfileDef
{
  // Definition
  interface IView: Base.IView

  interface IPresenter: Base.IPresenter
  {
    fun selectProfileType(type: SearchProfileType)
    fun getSubtitle(): String?
  }

  interface IDataProvider: Base.IDataProvider
  {
    fun selectPro()
    fun getUser(): User?
    fun selectV4b()
    fun selectPerso()
  }
}
