/*
 * Declares the VirtuoPlus landing screen contract as three nested interfaces: the view renders a
 * summary and a loading state, the data provider supplies configuration, formatting and
 * eligibility data, and the presenter handles user actions between them. Eligibility flows from
 * IDataProvider.checkEligibilityStatus back through IPresenter.onEligibilityResult or onError.
 */
package com.briraren.app.ui.presentation.screens.virtuoplus.landing

import com.briraren.app.core.model.server.Init
import com.briraren.app.core.model.server.Init.QuestionContextType
import com.briraren.app.core.model.server.Init.QuestionTheme
import com.briraren.app.core.model.server.Init.SubscriptionItem
import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

interface VirtuoPlusLandingDef {
    interface IView : Base.IView {
        fun showSummary(isContextualSubscription: Boolean, price: String, numberOfMonths: Int, perks: Init.SubscriptionBenefits, questions: List<Init.Question> )

        fun setLoading(value: Boolean)
    }

    interface IDataProvider : Base.IDataProvider {
        fun findSubscriptionTheme(): QuestionTheme?
        fun getQuestionContextType(): QuestionContextType
        fun checkEligibilityStatus()
        fun formatMileage(viatoDeposits: Int): String
        fun isUserEligible(): Boolean
        fun getSubscriptionItem(): SubscriptionItem?
    }

    interface IPresenter : JetpackPresenter {
        fun onCloseTapped(): Boolean
        fun refreshContent()
        fun showQuestion(question: Init.Question)

        /**
         * Receives the server's canSubscribe flag from checkEligibilityStatus.
         */
        fun onEligibilityResult(isEligible: Boolean)
        fun close()
        fun formatMileage(mileage: Int): String
        fun onQuestionClicked(question: Init.Question)
        fun onSubscribeClicked()
        /**
         * Also receives failures of the eligibility request.
         */
        fun onError(error: Throwable?)
    }
}
