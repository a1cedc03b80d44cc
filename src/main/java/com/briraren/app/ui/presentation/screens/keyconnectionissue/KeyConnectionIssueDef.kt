package com.briraren.app.ui.presentation.screens.keyconnectionissue

import com.briraren.app.core.model.server.Init
import com.google.android.play.core.appupdate.AppUpdateInfo

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

/**
 * Contracts for the key connection issue screen. All members are inherited.
 */
interface KeyConnectionIssueDef {
    interface IPresenter : JetpackPresenter {
        fun onSelectContact(contact: Init.Contact)
        fun isBackHandled(): Boolean
        fun closeScreen()
        fun showStep(step: Step)
        fun next()
        fun startAppUpdate(info: AppUpdateInfo)
    }

    interface IView : Base.IView

    interface IDataProvider : Base.IDataProvider
}
