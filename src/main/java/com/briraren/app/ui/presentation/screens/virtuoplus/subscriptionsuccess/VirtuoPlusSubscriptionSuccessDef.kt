/*
 * Defines the contracts for the subscription success screen. Only the presenter adds actions of
 * its own: opening the profile tab and going back.
 */
package com.briraren.app.ui.presentation.screens.virtuoplus.subscriptionsuccess

import com.briraren.presentation.definition.Base

interface VirtuoPlusSubscriptionSuccessDef {

    interface IDataProvider : Base.IDataProvider

    interface IPresenter : Base.IPresenter {
        fun openProfileTab(): Boolean

        fun goBack()
    }

    interface IView : Base.IView
}
