/*
 * Refreshes the saved credit cards and then opens the card list screen with the alternative
 * payment methods that the booking accepts. If anything fails, the error is logged as described
 * below and the list is still opened, with no alternatives.
 */
package com.briraren.app.ui.presentation.screens.confirmbooking

import com.briraren.app.core.util.isNetworkError

import androidx.core.os.bundleOf
import com.briraren.app.core.manager.ProcessOutAlternativePaymentMethod
import com.briraren.app.core.model.Feature
import com.briraren.app.core.model.OtherPaymentMethod
import com.briraren.app.core.net.APIException
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.findCause
import com.briraren.app.ui.presentation.screens.listcreditcards.ListCreditCardsFragment

internal suspend fun ConfirmBookingDataProvider.runUpdateCardAndApmList() {
    try {
        val cards = creditCardService.list()
        // A null response saves an empty card list.
        creditCardsManager.value.saveCards(cards?.creditcards.orEmpty())
        // Google Pay is offered only when the booking has a Google Pay method and the
        // GooglePayActive feature is enabled. A session APM is kept only when a booking method is
        // a ProcessOut APM whose gatewayId appears, ignoring case, in the APM identifier. For
        // example, gatewayId "abc" matches identifier "x_ABC". Unmatched APMs are dropped.
        val otherPMs = (listOfNotNull(
            (OtherPaymentMethod.GooglePay).takeIf {
                hasActivePaymentMethod() &&
                        getKoin().getOrCreateScope("environmentScope", org.koin.core.qualifier.named("Environment")).get<com.briraren.app.core.manager.FeatureManager>().isEnabled(Feature.GooglePayActive)
            }
        ) + paymentProviderManager.fetchPaymentSession().mapNotNull { apm ->
            booking.getPaymentMethods().firstOrNull {
                it.isProcessOutApm && it.gatewayId != null &&
                        (apm as ProcessOutAlternativePaymentMethod).identifier.contains(it.gatewayId!!, true)
            }?.let { OtherPaymentMethod.ThirdPartyAPM(it, apm) }
        }).toMutableList()
        (presenter as ConfirmBookingPresenter).apply {
            setNavigationVisible(false)
            addFragment(ListCreditCardsFragment().apply {
                arguments = bundleOf("param_mode" to ListCreditCardsFragment.ListCardMode.UpdatePending(otherPMs))
            }, true)
        }
    } catch (e: Exception) {
        (e.findCause(APIException::class.java) as? APIException)?.apply {
            if (!isNetworkError) CrashlyticsUtil.logException(e)
        } ?: CrashlyticsUtil.logException(e)
        (presenter as ConfirmBookingPresenter).apply {
            setNavigationVisible(false)
            addFragment(ListCreditCardsFragment().apply {
                arguments = bundleOf("param_mode" to ListCreditCardsFragment.ListCardMode.UpdatePending(listOf()))
            }, true)
        }
    }
}
