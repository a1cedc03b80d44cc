/*
 * Groups the logout confirmation screen's contracts: a marker data provider and a presenter
 * notified when its view is ready.
 */
package com.briraren.app.ui.presentation.screens.logoutconfirmation

import com.briraren.presentation.definition.Base

interface LogoutConfirmationDef {

    interface IDataProvider : Base.IDataProvider

    interface IPresenter : Base.IPresenter {
        fun onViewReady()
    }
}
