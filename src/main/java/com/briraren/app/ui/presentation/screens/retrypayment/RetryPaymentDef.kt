/*
 * Declares the contracts for the retry screen. The view proxy calls confirm and goBack on the
 * presenter, and the presenter reads retryType from the provider.
 */
package com.briraren.app.ui.presentation.screens.retrypayment

import com.briraren.presentation.definition.Base

interface RetryPaymentDef {

    interface IPresenter: Base.IPresenter {
        fun confirm()
        fun goBack()
    }

    interface IView: Base.IView

    interface IDataProvider: Base.IDataProvider {
        val retryType: RetryPaymentFragment.RetryType
    }

}
