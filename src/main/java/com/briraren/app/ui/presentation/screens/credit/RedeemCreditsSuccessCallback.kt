/*
 * Handles a successful partnership redemption by first clearing the stored partner code and then
 * passing the result to the presenter to show.
 */
package com.briraren.app.ui.presentation.screens.credit

import com.briraren.app.core.model.server.RedeemPartnershipResult

class RedeemCreditsSuccessCallback(private val provider: CreditDataProvider) : (RedeemPartnershipResult) -> Unit {
    override fun invoke(result: RedeemPartnershipResult) {
        provider.getPartnershipCodeManager().clearPartnerCode()
        provider.presenter.showRedeemResult(result)
    }
}
