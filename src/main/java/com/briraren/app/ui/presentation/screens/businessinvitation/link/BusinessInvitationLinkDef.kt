package com.briraren.app.ui.presentation.screens.businessinvitation.link

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

/**
 * Defines the contract between the Presenter ([IPresenter]), the DataProvider ([IDataProvider])
 * and the View ([IView])
 */
interface BusinessInvitationLinkDef {

    /**
     * Only the presenter adds JetpackPresenter; the others reuse the base contracts.
     */
    interface IPresenter : JetpackPresenter
    interface IDataProvider : Base.IDataProvider
    interface IView : Base.IView
}
