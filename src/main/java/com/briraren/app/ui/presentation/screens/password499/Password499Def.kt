/*
 * Contract for the password prompt; only the presenter adds a member, which takes a confirmed
 * password.
 */
package com.briraren.app.ui.presentation.screens.password499

import com.briraren.presentation.definition.Base

interface Password499Def {
    interface IDataProvider : Base.IDataProvider

    interface IPresenter : Base.IPresenter {
        fun onPasswordConfirmed(password: String)
    }

    interface IView : Base.IView
}
