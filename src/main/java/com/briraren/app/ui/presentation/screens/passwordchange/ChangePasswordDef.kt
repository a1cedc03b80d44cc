/*
 * Declares the view, presenter and data provider contracts of the password change screen, each
 * extending its Base counterpart.
 */
package com.briraren.app.ui.presentation.screens.passwordchange

import com.briraren.presentation.definition.Base

/**
 * Definition of the password changer.
 */
interface ChangePasswordDef {
    interface IView : Base.IView
    interface IPresenter : Base.IPresenter
    interface IDataProvider : Base.IDataProvider
}
