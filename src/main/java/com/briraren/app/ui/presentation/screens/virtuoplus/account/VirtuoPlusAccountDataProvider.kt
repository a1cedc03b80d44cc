/*
 * Provides data for the VirtuoPlus account presenter: plan prices, help questions and mileage text
 * come from configurationLoader, and subscription calls to SubscriptionService run in the
 * presenter's coroutine scope on the main dispatcher. Each call reports its result or its error
 * back to the presenter. When a card change answers with a response for which updateThreedsecure
 * returns true, that response is kept in subscriptionResponse and launch3ds is called. A later
 * refreshSubscriptionAfterCardChange can then show it without a new request. reloadData clears
 * this cache first, so its refresh always fetches the subscription again.
 */
package com.briraren.app.ui.presentation.screens.virtuoplus.account

import com.briraren.app.core.manager.AsyncBookingSender
import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.Currencies
import com.briraren.app.core.manager.GeolocationManager
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.model.SubscriptionRequest
import com.briraren.app.core.model.server.CreditCard
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.model.server.UserSubscription
import com.briraren.app.core.model.server.UserSubscriptionResponse
import com.briraren.app.core.net.request.SubscriptionService
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.HelpUtil
import com.briraren.app.core.util.MileageUtil
import com.briraren.app.core.util.getCountryCode
import android.content.Context
import com.briraren.presentation.provider.Base3DSPaymentDataProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.qualifier.StringQualifier

class VirtuoPlusAccountDataProvider : Base3DSPaymentDataProvider<VirtuoPlusAccountDef.IPresenter>(), VirtuoPlusAccountDef.IDataProvider {
    /**
     * Each collaborator is resolved from a Koin scope on first use, and the scope is created if it
     * does not exist yet. User data comes from "userScope"; geolocation and currencies come from
     * "environmentScope".
     */
    private val userManager: UserManager by lazy {
        getKoin().getOrCreateScope("userScope", StringQualifier("User")).get<UserManager>()
    }
    private val bookings: Bookings by lazy {
        getKoin().getOrCreateScope("userScope", StringQualifier("User")).get<Bookings>()
    }
    private val asyncBookingSender: AsyncBookingSender by lazy {
        getKoin().getOrCreateScope("userScope", StringQualifier("User")).get<AsyncBookingSender>()
    }
    private val geolocationManager: GeolocationManager by lazy {
        getKoin().getOrCreateScope("environmentScope", StringQualifier("Environment")).get<GeolocationManager>()
    }
    private val currencies: Currencies by lazy {
        getKoin().getOrCreateScope("environmentScope", StringQualifier("Environment")).get<Currencies>()
    }
    /**
     * Unlike the lazy fields, this service is obtained as soon as the provider is constructed.
     */
    private val subscriptionService: SubscriptionService = restServiceProvider.getService(SubscriptionService::class.java)
    /**
     * Holds a card-change response that is waiting on 3D Secure. It stays null in every other case
     * and is reset to null by reloadData.
     */
    private var subscriptionResponse: UserSubscriptionResponse? = null

    override fun getSubscriptionLabel(subscription: UserSubscription): String {
        val subscriptionPricing = configurationLoader.getSubscriptionPricing(subscription.planId)
        val price = subscriptionPricing?.price
        // Returns an empty string when the plan has no pricing entry or the entry has no price.
        return price?.let { currencies.formatPrice(it.amount, it.currency) } ?: ""
    }

    override fun getQuestions(): List<Init.Question> {
        return configurationLoader.getQuestionsForTheme(getQuestionTheme()) ?: emptyList()
    }
    override fun getQuestionTheme(): Init.QuestionTheme? {
        val questionThemes = configurationLoader.questionThemes
        // An empty theme list is only recorded to Crashlytics and does not stop the lookup. The
        // find below then returns null.
        if (questionThemes.isEmpty()) {
            CrashlyticsUtil.recordException(Exception("Question themes are empty!"))
        }
        return questionThemes.find { it.code == "subscription" }
    }

    override fun getQuestionContextType(): Init.QuestionContextType {
        return HelpUtil.getQuestionContext(userManager, bookings, asyncBookingSender)
    }

    override fun getSubscriptionItem(): Init.SubscriptionItem? {
        return configurationLoader.getSubscriptionItem()
    }

    /**
     * The distance unit and format follow the country chosen by getUserGeolocation.
     */
    override fun getStringResource(mileage: Int): String {
        return MileageUtil.formatMileageForCountryCode(
            mileage,
            getUserGeolocation(),
            configurationLoader.countries,
            getKoin().get<Context>()
        )
    }

    override fun refreshSubscriptionAfterCardChange() {
        // A cached response is shown right away with no network call. Only when the cache is null
        // is the subscription requested from the service. Either path passes true as the second
        // argument to showSubscription.
        subscriptionResponse?.let { subResponse -> presenter.showSubscription(subResponse.subscription, true) }
            ?: presenter.coroutineScope.launch(Dispatchers.Main) {
                try {
                    val result = subscriptionService.getSubscriptionDetails()
                    presenter.showSubscription(result.subscription, true)
                } catch (exception: Exception) {
                    presenter.showError(exception, false)
                }
            }
    }

    override fun checkEligibilityStatus() {
        presenter.coroutineScope.launch(Dispatchers.Main) {
            try {
                val presenter = presenter
                // Eligibility is checked for the same country that getUserGeolocation resolves.
                val result = subscriptionService.canUserSubscribe(getUserGeolocation())
                presenter.onEligibilityChecked(result.canSubscribe)
            } catch (exception: Exception) {
                presenter.showError(exception, false)
            }
        }
    }

    /**
     * Picks the country in order: the signed-in user's country, then the geolocated country, then
     * the device country code read through Context.
     */
    private fun getUserGeolocation(): String =
        userManager.user?.country ?: geolocationManager.country ?: getKoin().get<Context>().getCountryCode()

    override fun changeCard(creditCard: CreditCard) {
        presenter.coroutineScope.launch(Dispatchers.Main) {
            try {
                val subscriptionRequest = SubscriptionRequest(creditCard.id)
                val response = subscriptionService.updateCreditCard(subscriptionRequest)
                // When 3D Secure is needed, the response is cached before launch3ds so it can be
                // shown once the check finishes. Otherwise the updated subscription is shown at
                // once with false.
                if (updateThreedsecure(response.subscription.threeDSecure)) {
                    subscriptionResponse = response
                    launch3ds()
                } else {
                    presenter.showSubscription(response.subscription, false)
                }
            } catch (exception: Exception) {
                // For a retryable init error, init is refreshed and, on success, changeCard runs
                // again with the same card in a new coroutine. A failed refresh, or any other
                // error, is shown with true.
                if (isRetryableInitError(exception)) {
                    refreshInitAndRetry(
                        onRefreshInitSuccess = { changeCard(creditCard) },
                        onRefreshInitFailed = { presenter.showError(it, true) },
                    )
                } else {
                    presenter.showError(exception, true)
                }
            }
        }
    }

    /**
     * Updating a card is the same operation as changing it.
     */
    override fun updateCreditCard(creditCard: CreditCard) = changeCard(creditCard)

    override fun refreshSubscription() = reloadData()

    // Fetches the subscription again (after a payment or a retry) and shows it
    override fun reloadData() {
        // The cache must be cleared first; otherwise the refresh below would show the cached
        // response instead of fetching it.
        subscriptionResponse = null
        refreshSubscriptionAfterCardChange()
    }
}
