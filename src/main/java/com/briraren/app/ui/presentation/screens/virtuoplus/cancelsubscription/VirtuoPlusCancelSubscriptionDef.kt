/*
 * Defines the contracts between the cancel-subscription presenter and its data provider. The
 * provider starts the cancellation and hands the result to showSubscription or onError.
 */
package com.briraren.app.ui.presentation.screens.virtuoplus.cancelsubscription

import com.briraren.app.core.model.server.SubscriptionInvoicesResponse
import com.briraren.app.core.model.server.UserSubscription
import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

interface VirtuoPlusCancelSubscriptionDef {
    interface IPresenter : JetpackPresenter {

        /**
         * The invoices argument is null when the invoice fetch failed after a successful
         * cancellation.
         */
        fun showSubscription(userSubscription: UserSubscription, invoices: SubscriptionInvoicesResponse?)

        fun reload()

        fun onError(e: Throwable?)

        fun formatMileage(mileage: Int): String
    }

    interface IView : Base.IView

    interface IDataProvider : Base.IDataProvider {
        fun cancelSubscription()

        fun formatMileage(mileage: Int): String
    }
}
