/*
 * Handles a failed partnership redemption: it logs the throwable and clears the stored partner
 * code only for an unrecoverable APIException. It then reports a RedeemCreditError carrying the
 * code that was tried.
 */
package com.briraren.app.ui.presentation.screens.credit

import com.briraren.app.core.net.APIException
import com.briraren.app.core.util.VLog

class RedeemCreditsErrorCallback(private val provider: CreditDataProvider, private val code: String) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        VLog.d(throwable.toString())
        if (throwable is APIException && throwable.isUnrecoverable) provider.getPartnershipCodeManager().clearPartnerCode()
        provider.presenter.showError(throwable, RedeemCreditError(code))
    }
}
