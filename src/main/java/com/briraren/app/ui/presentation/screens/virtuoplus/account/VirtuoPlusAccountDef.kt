package com.briraren.app.ui.presentation.screens.virtuoplus.account

import com.briraren.app.core.model.server.CreditCard
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.model.server.SubscriptionInvoice
import com.briraren.app.core.model.server.UserSubscription
import com.briraren.app.ui.presentation.presenter.I3DSPaymentPresenter
import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter
import com.briraren.presentation.provider.PaymentDataProvider

/**
 * Definition for the VirtuoPlus account screen
 */
interface VirtuoPlusAccountDef {
    /**
     * Views receive the whole subscription screen in one showSubscriptionDetails call. The invoice
     * argument may be null, so implementations must render the details without one.
     */
    interface IView : Base.IView {
        /**
         * Show the subscription details into the view
         * @param [questions] a list of [Init.Question]
         * @param [label] a label shown with the details
         * @param [benefits] the [Init.SubscriptionBenefits] object
         * @param [subscription] the [UserSubscription] corresponding to the subscription
         * @param [invoice] the [SubscriptionInvoice] object, may be null
         */
        fun showSubscriptionDetails(
            questions: List<Init.Question>,
            label: String,
            benefits: Init.SubscriptionBenefits,
            subscription: UserSubscription,
            invoice: SubscriptionInvoice?
        )
    }

    /**
     * Extends PaymentDataProvider, so one provider serves both the account data and the payment
     * flow. Callers must handle null from getSubscriptionItem and getQuestionTheme, while
     * getQuestionContextType always returns a value.
     */
    interface IDataProvider : Base.IDataProvider, PaymentDataProvider {
        fun changeCard(creditCard: CreditCard)
        fun checkEligibilityStatus()
        fun refreshSubscriptionAfterCardChange()

        /**
         * Returns the [Init.SubscriptionItem], can be null
         */
        fun getSubscriptionItem(): Init.SubscriptionItem?

        /**
         * Returns a list of [Init.Question]
         */
        fun getQuestions(): List<Init.Question>

        /**
         * Returns a [String] for the given [id]
         * @param [id] a string resource id
         * @return a [String]
         */
        fun getStringResource(id: Int): String

        /**
         * Update the credit card used for the payment
         * @param [creditCard] the new [CreditCard]
         */
        fun updateCreditCard(creditCard: CreditCard)

        /**
         * Retrieve from the user's profile the current subscription
         */
        fun refreshSubscription()

        /**
         * Get the [Init.QuestionTheme] object corresponding to the theme of the
         * VirtuoPlus questions
         * @return a value, can be null if not found
         */
        fun getQuestionTheme(): Init.QuestionTheme?

        /**
         * Get the [Init.QuestionContextType] object corresponding to the
         * VirtuoPlus questions
         * @return a value, never null
         */
        fun getQuestionContextType(): Init.QuestionContextType

        /**
         * Returns a [String] of the label for the given subscription
         * @param [subscription] a [UserSubscription]
         * @return a [String]
         */
        fun getSubscriptionLabel(subscription: UserSubscription): String

        /**
         * Reload the questions used in the popular questions/answers part
         */
        fun reloadData()
    }

    /**
     * Also an I3DSPaymentPresenter, so the same presenter drives the 3DS payment steps that end in
     * onPaymentCompleted. showError defaults to no snackbar, so callers that want the retry button
     * must pass showSnackbar = true. onRefresh reloads into whatever loading state setLoading last
     * set.
     */
    interface IPresenter : JetpackPresenter, I3DSPaymentPresenter {
        fun onCancelSubscriptionClicked()
        fun onEligibilityChecked(isEligible: Boolean)
        override fun onPaymentError(exception: Exception)
        fun onRetryClicked(refreshReason: String?)
        fun updateCreditCard()

        /**
         * Called when the fragment hosting the view starts
         */
        override fun onStart()

        /**
         * Show a given [subscription] to the user and trigger an update of the view
         * with all the subscription details
         * @param [subscription] the [UserSubscription] to update the view with, can't be null
         * @param [forceColorUpdate] whether the colors should be updated
         */
        fun showSubscription(subscription: UserSubscription, forceColorUpdate: Boolean)

        /**
         * Show a given [throwable] to the user
         * @param [throwable] the error to show to the user
         * @param showDialog show the error through a dialog displayed on top of everything
         * @param showSnackbar show the error through a snackbar with a retry button
         */
        fun showError(throwable: Throwable?, showDialog: Boolean, showSnackbar: Boolean = false)

        /**
         * Show a [Init.Question] into the view
         * @param [question] the question to show, cant be null
         */
        fun onQuestionClicked(question: Init.Question)

        /**
         * Returns a [String] for the given [id]
         * @param [id] a string resource id
         * @return a [String]
         */
        fun getStringResource(id: Int): String

        /**
         * Sets the screen's loading state
         * @param [state] true for loading, false otherwise
         */
        fun setLoading(state: Boolean)

        /**
         * Reloads the screen into its current state (see [setLoading])
         */
        fun onRefresh()

        /**
         * Called when the payment is completed
         */
        fun onPaymentCompleted()

        /**
         * Called when the user clicked on the current credit card
         */
        fun onCreditCardClicked()
    }
}
