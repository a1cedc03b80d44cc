/*
 * Declares the contracts for the Virtuo Plus subscription screen. The data provider holds the
 * chosen card and submits the subscription. The presenter reacts to taps and to 3DS payment
 * outcomes. The view shows the card and a loading state. The presenter sits between provider and
 * view and drives both.
 */
package com.briraren.app.ui.presentation.screens.virtuoplus.subscription

import com.briraren.app.core.model.server.CreditCard
import com.briraren.app.core.model.server.Init
import com.briraren.app.ui.presentation.presenter.I3DSPaymentPresenter
import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter
import com.briraren.presentation.provider.PaymentDataProvider

object VirtuoPlusSubscriptionDef {
    interface IDataProvider : Base.IDataProvider, PaymentDataProvider {
        val creditCard: CreditCard?
        fun setCreditCard(creditCard: CreditCard)

        val subscriptionName: String
        fun submitSubscription()
        fun refreshData()
    }

    interface IPresenter : JetpackPresenter, I3DSPaymentPresenter {
        fun onConfirmClicked()
        fun onHelpClicked()
        fun onChangeCardClicked()
        fun onAddCardClicked()
        fun onLegalDocumentClicked(item: Init.LegalDocumentItem)
        /**
         * Gets true when success is reached through the presenter's 3DS payment completion
         * callback.
         */
        fun onSubscriptionSuccess(is3ds: Boolean)
        fun handleError(throwable: Throwable?, debug: Boolean)
    }

    interface IView : Base.IView {
        fun showCreditCard(creditCard: CreditCard?, subscriptionName: String)
        fun showLoading(isLoading: Boolean)
    }
}
