/*
 * Declares the contracts between the credit screen's presenter, data provider and view, and gives
 * the data provider a default paged credit load. loadCredits launches a coroutine on the main
 * dispatcher in the presenter's scope and calls the user service. It reports credits to the
 * presenter on success, or an error tagged with the page number on failure.
 */
package com.briraren.app.ui.presentation.screens.credit

import com.briraren.app.core.util.VLog
import com.briraren.app.core.util.isCancellation
import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.leanplum.LeanplumInboxMessage
import com.briraren.app.core.model.server.AllCreditStatus
import com.briraren.app.core.model.server.RedeemPartnershipResult

interface CreditDef {
    interface IPresenter : JetpackPresenter {
        fun onBackPressed(): Boolean
        fun updateCredits(creditsResult: AllCreditStatus)
        fun showError(throwable: Throwable, error: Error)
        fun showRedeemResult(redeemResult: RedeemPartnershipResult)
    }

    interface IDataProvider : Base.IDataProvider {

        fun loadCredits() {
            // The cast means any implementer other than CreditDataProvider throws
            // ClassCastException here.
            val provider = this as CreditDataProvider
            // The page is captured before the increment, so the coroutine uses the number current
            // at call time; two quick calls load pages 0 and 1.
            val loadPage = provider.page
            provider.page++
            provider.presenter.coroutineScope.launch(Dispatchers.Main) {
                try {
                    val response = provider.userService.getCreditsDetail(loadPage, provider.pageSize)
                    // A null response or null allCredit ends the coroutine with no update and no
                    // error, and only a successful update is logged.
                    provider.presenter.updateCredits(response?.allCredit ?: return@launch)
                    VLog.d(response.toString())
                } catch (error: Exception) {
                    // A cancelled load is dropped silently
                    if (error.isCancellation()) return@launch
                    // The failed page number travels in LoadCreditError so the error handler knows
                    // which page was lost.
                    provider.presenter.showError(error, LoadCreditError(loadPage))
                }
            }
        }
        fun unregisterInboxHandler()
    }

    interface IView : Base.IView {
        fun updateInbox(inbox: MutableList<LeanplumInboxMessage>)
        fun formatAmount(amount: Int, currency: String): String
        fun hideReferralView(allCreditsStatus: AllCreditStatus)
        fun showReferralView(amount: String)
    }
}
