/*
 * Declares the contracts linking the account-steps view, presenter and data provider. The
 * presenter drives the flow, receiving identity types, errors, continue and back events. The view
 * only toggles loading. The data provider fetches and stores identity types, handles the voucher
 * and hands out verification steps.
 */
package com.briraren.app.ui.presentation.screens.createaccountsteps

import com.briraren.app.core.manager.IdentityManager
import com.briraren.app.core.model.server.IdTypeCountry
import com.briraren.presentation.definition.Base

object CreateAccountStepsDef {

    interface IView : Base.IView {

        fun setLoading(loading: Boolean)
    }

    interface IPresenter : Base.IPresenter {

        override fun onStart()

        fun onContinue()

        fun onError(throwable: Throwable)

        fun showIdentityTypes(list: List<IdTypeCountry>)

        fun onNavigateBack()
        fun handleBackPressed(): Boolean
    }

    interface IDataProvider : Base.IDataProvider {

        fun fetchIdentityTypes()

        fun cancelCreateAccount()

        fun saveIdentityTypes(list: List<IdTypeCountry>)

        fun clearVoucher()

        fun hasVoucher(): Boolean

        fun nextVerificationStep(): IdentityManager.DocumentVerificationStep

        fun loadUserIdentity()
    }
}
