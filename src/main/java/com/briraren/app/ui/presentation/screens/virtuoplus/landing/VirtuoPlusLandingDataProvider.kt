/*
 * Supplies the VirtuoPlus landing presenter with subscription data drawn from the loaded
 * configuration, the user's state and a subscription REST service. Dependencies are resolved
 * lazily from two Koin scopes, environment and user, except subscriptionService, which is created
 * during construction. Country-dependent values, namely the price, the mileage format and the
 * eligibility request, all go through userCountryCode. Eligibility is asynchronous:
 * checkEligibilityStatus launches on the presenter's coroutine scope and reports back through
 * onEligibilityResult or onError.
 */
package com.briraren.app.ui.presentation.screens.virtuoplus.landing

import android.content.Context
import androidx.core.content.edit
import com.briraren.app.core.manager.AsyncBookingSender
import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.manager.Currencies
import com.briraren.app.core.manager.GeolocationManager
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.model.server.Init.QuestionContextType
import com.briraren.app.core.model.server.Init.QuestionTheme
import com.briraren.app.core.model.server.Init.SubscriptionItem
import com.briraren.app.core.model.server.Init.SubscriptionPricing
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.request.SubscriptionService
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.HelpUtil
import com.briraren.app.core.util.MileageUtil
import com.briraren.app.core.util.VPreference
import com.briraren.app.core.util.getCountryCode
import com.briraren.app.ui.presentation.screens.virtuoplus.landing.VirtuoPlusLandingDef.IDataProvider
import com.briraren.app.ui.presentation.screens.virtuoplus.landing.VirtuoPlusLandingDef.IPresenter
import com.briraren.presentation.provider.BaseDataProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import org.koin.core.qualifier.named

class VirtuoPlusLandingDataProvider : BaseDataProvider<IPresenter>(), IDataProvider {
    private val vPreference: VPreference by inject()
    private val configurationLoader: ConfigurationLoader by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get()
    }
    private val geolocationManager: GeolocationManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get()
    }
    private val currencies: Currencies by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get()
    }
    val userManager: UserManager by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get()
    }
    private val bookings: Bookings by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get()
    }
    private val asyncBookingSender: AsyncBookingSender by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get()
    }
    private val restServiceProvider: RestServiceProvider by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get()
    }
    /**
     * Initialized eagerly, so constructing the provider already forces restServiceProvider and
     * needs the environment scope to resolve it.
     */
    private val subscriptionService: SubscriptionService = restServiceProvider.getService(
        SubscriptionService::class.java
    )

    override fun findSubscriptionTheme(): QuestionTheme? {
        val themes = configuration.questionThemes
        // An empty list is only recorded in Crashlytics and not thrown, so execution continues and
        // firstOrNull then returns null.
        if (themes.isEmpty()) {
            val e = Exception("Question themes are empty!")
            CrashlyticsUtil.recordException(e)
        }
        // Picks the first theme whose code is "subscription" and yields null when none matches,
        // which getQuestions turns into an empty question list.
        val subscriptionTheme = themes.firstOrNull {
            it.code == "subscription"
        }

        return subscriptionTheme
    }

    /**
     * Built from the user's login state, their bookings and pending booking sends; HelpUtil
     * chooses the context type.
     */
    override fun getQuestionContextType(): QuestionContextType =
        HelpUtil.getQuestionContext(
            userManager,
            bookings,
            asyncBookingSender,
        )

    override fun checkEligibilityStatus() {
        // Any exception from the country lookup or the request is caught and handed to
        // presenter.onError instead of escaping the coroutine.
        presenter.coroutineScope.launch(Dispatchers.Main) {
            try {
                val countryCode = userCountryCode
                val response = subscriptionService.canUserSubscribe(countryCode)
                presenter.onEligibilityResult(response.canSubscribe)
            } catch (e: Exception) {
                presenter.onError(e)
            }
        }
    }

    /**
     * Returns an empty string when the configuration has no pricing for the country or that
     * pricing carries no price; otherwise the amount is formatted in its own currency.
     */
    val subscriptionPrice: String
        get() {
            val countryCode = userCountryCode
            val subscriptionPricing: SubscriptionPricing? = configuration.getSubscriptionPricing(countryCode)

            var formatedPrice = ""
            subscriptionPricing?.let {
                it.price?.let { price ->
                    formatedPrice = currencies.formatPrice(price.amount, price.currency)
                }
            }
            return formatedPrice
        }

    /**
     * Formatting depends on the country's entry in configuration.countries, so the same mileage
     * can render differently per country.
     */
    override fun formatMileage(mileage: Int): String {
        val countryCode = userCountryCode
        return MileageUtil.formatMileageForCountryCode(
            mileage,
            countryCode,
            configuration.countries,
            getKoin().get<Context>()
        )
    }

    /**
     * Only checks login locally; the server-side check is the separate checkEligibilityStatus.
     */
    override fun isUserEligible(): Boolean {
        return userManager.isLoggedIn()
    }

    override fun getSubscriptionItem(): SubscriptionItem? {
        return configuration.subscriptionItem
    }

    val configuration: ConfigurationLoader
        get() = configurationLoader

    /**
     * Falls back in order: the logged-in user's country, then the geolocated country, then the
     * device's country code; for example, no user and geolocation "FR" gives "FR".
     */
    val userCountryCode: String
        get() = userManager.user?.country ?: geolocationManager.country ?: getKoin().get<Context>().getCountryCode()

    // Returns whether the discover screen was already seen, then marks it as seen
    fun consumeDncDiscoverFlag(): Boolean {
        // Read before writing, so the first call returns false and every later call returns true,
        // since the flag is never reset here.
        val hasSeenDncDiscover = vPreference.sharedPreferences.getBoolean("pref_has_seen_dnc_discover", false)
        vPreference.sharedPreferences.edit {
            putBoolean("pref_has_seen_dnc_discover", true)
        }
        return hasSeenDncDiscover
    }

    /**
     * A null theme or a null result from the configuration both end in an empty list, so callers
     * never receive null.
     */
    fun getQuestions(): List<Init.Question> = configuration.getQuestionsForTheme(findSubscriptionTheme()) ?: emptyList()
}
