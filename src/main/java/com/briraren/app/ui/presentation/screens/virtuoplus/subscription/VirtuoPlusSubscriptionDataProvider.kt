/*
 * Drives the subscription payment. It tracks the selected saved card and derives the country,
 * price label and legal document ids from configuration, then sends the subscribe request.
 * submitSubscription runs on the presenter's coroutine scope on the main dispatcher and either
 * starts 3-D Secure or reports success. Retryable init errors refresh init and resubmit, and any
 * other error goes to presenter.handleError.
 */
package com.briraren.app.ui.presentation.screens.virtuoplus.subscription

import com.briraren.app.core.manager.CreditCards
import com.briraren.app.core.manager.Currencies
import com.briraren.app.core.manager.GeolocationManager
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.model.SubscriptionRequest
import com.briraren.app.core.model.server.CreditCard
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.net.request.SubscriptionService
import android.content.Context
import com.briraren.app.core.util.getCountryCode
import com.briraren.presentation.provider.Base3DSPaymentDataProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.qualifier.StringQualifier

class VirtuoPlusSubscriptionDataProvider(

) : Base3DSPaymentDataProvider<VirtuoPlusSubscriptionPresenter>(), VirtuoPlusSubscriptionDef.IDataProvider {
    /**
     * Managers resolve lazily from Koin, creating the scope if absent. User-bound ones come from
     * the User scope, and environment ones from the Environment scope.
     */
    private val userManager: UserManager by lazy {
        getKoin().getOrCreateScope("userScope", StringQualifier("User")).get()
    }
    private val geolocationManager: GeolocationManager by lazy {
        getKoin().getOrCreateScope("environmentScope", StringQualifier("Environment")).get()
    }
    private val currencies: Currencies by lazy {
        getKoin().getOrCreateScope("environmentScope", StringQualifier("Environment")).get()
    }
    private val creditCardsManager: CreditCards by lazy {
        getKoin().getOrCreateScope("userScope", StringQualifier("User")).get()
    }
    private val subscriptionService: SubscriptionService = restServiceProvider.getService(
        SubscriptionService::class.java
    )

    /**
     * Set during construction, so creditCardsManager is resolved as soon as the provider is built.
     * It is null when there are no saved cards.
     */
    var selectedCreditCard: CreditCard? = getCreditCards().cards.firstOrNull()

    override val creditCard: CreditCard?
        get() = selectedCreditCard

    fun getSubscriptionLegalDocuments(): List<Init.LegalDocumentItem> {
        return configurationLoader.legalDocuments.filter { it.context == Init.LegalContext.SUBSCRIPTION }
    }

    override fun setCreditCard(cardToUse: CreditCard) {
        // Stores the manager's matching card rather than the argument. An id not found in the list
        // clears the selection to null.
        selectedCreditCard = getCreditCards().cards.find { it.id == cardToUse.id }
    }

    /**
     * Falls back in order: the user's country, then the geolocation manager's country, then the
     * device Context's country code.
     */
    fun getGeolocation() = userManager.user?.country ?: geolocationManager.country ?: getKoin().get<Context>().getCountryCode()

    private fun getCreditCards(): CreditCards {
        return creditCardsManager
    }

    override val subscriptionName: String
        get() = configurationLoader.getSubscriptionPricing(getGeolocation())?.price?.let {
            currencies.formatPrice(it.amount, it.currency)
        } ?: ""

    fun getSubscriptionItem(): Init.SubscriptionItem? {
        return configurationLoader.subscriptionItem
    }

    override fun submitSubscription() {
        presenter.coroutineScope.launch(Dispatchers.Main) {
            try {
                // A missing card or subscription item is sent as an empty id; the request still
                // goes out.
                val card = selectedCreditCard?.id ?: ""
                val gtc = configurationLoader.subscriptionItem?.id ?: ""
                val geolocation = getGeolocation()
                val legalDocuments = getSubscriptionLegalDocuments().map { it.id }

                val request = SubscriptionRequest(card, gtc, geolocation, legalDocuments)
                val response = subscriptionService.subscribe(request)
                // A payment that asks for 3-D Secure ends in onPaymentComplete once the challenge passes
                if (updateThreedsecure(response.subscription.threeDSecure)) {
                    launch3ds()
                } else {
                    presenter.onSubscriptionSuccess(false)
                }
            } catch (e: Exception) {
                if (isRetryableInitError(e)) {
                    // After a successful refresh the whole submit runs again and rebuilds the
                    // request from current values.
                    refreshInitAndRetry(
                        onRefreshInitSuccess = {
                            submitSubscription()
                        },
                        onRefreshInitFailed = {
                            presenter.handleError(it, false)
                        }
                    )
                } else {
                    presenter.handleError(e, false)
                }
            }
        }
    }

    override fun refreshData() {
        // Discards any card chosen through setCreditCard and selects the first saved card again.
        selectedCreditCard = getCreditCards().cards.firstOrNull()
    }
}
