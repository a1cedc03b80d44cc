/*
 * Declares the data provider, view and presenter contracts for the add-credit-card screen. Only
 * the presenter adds members, combining 3DS validation with card saving, error handling, analytics
 * and a coroutine scope for its work.
 */
package com.briraren.app.ui.presentation.screens.addcreditcard

import com.briraren.app.ui.presentation.presenter.I3DSValidationPresenter
import com.briraren.presentation.definition.Base
import com.briraren.app.core.manager.AnalyticsManager
import kotlinx.coroutines.CoroutineScope
import com.briraren.app.core.model.server.CreditCard

interface AddCreditCardDef
{
    interface IDataProvider : Base.IDataProvider

    interface IView : Base.IView

    interface IPresenter : Base.IPresenter, I3DSValidationPresenter {
        val analyticsManager: AnalyticsManager
        fun closeScreen()
        fun handleError(e: Throwable)
        fun onCardSelected(cardId: String)
        val scope: CoroutineScope
        fun updateBottomBar(loading: Boolean)
        var cardSaved: Boolean
        fun saveCard( creditCard: CreditCard?, cardName: String )
    }
}
