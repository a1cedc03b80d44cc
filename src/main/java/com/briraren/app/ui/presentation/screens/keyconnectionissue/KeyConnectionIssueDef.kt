/*
 * Declares the contracts for the key connection issue screen. The presenter takes step changes,
 * contact taps, back and close handling, and app update requests. The view shows a step, the
 * contact list or a loading state.
 */
package com.briraren.app.ui.presentation.screens.keyconnectionissue

import com.briraren.app.core.model.server.Init
import com.google.android.play.core.appupdate.AppUpdateInfo

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

interface KeyConnectionIssueDef {
    interface IPresenter : JetpackPresenter {
        fun onSelectContact(contact: Init.Contact)
        fun isBackHandled(): Boolean
        fun closeScreen()
        fun showStep(step: KeyConnectionIssuePresenter.Step)
        fun next()
        fun startAppUpdate(info: AppUpdateInfo)
    }

    interface IView : Base.IView {
        fun showStep(step: KeyConnectionIssuePresenter.Step)
        fun showContactNumbers(contacts: List<Init.Contact>)
        fun showLoading()
    }

    /**
     * The data provider adds nothing to the base contract.
     */
    interface IDataProvider : Base.IDataProvider
}
