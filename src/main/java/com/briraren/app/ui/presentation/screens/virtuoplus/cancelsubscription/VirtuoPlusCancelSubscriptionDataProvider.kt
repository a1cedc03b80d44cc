/*
 * Cancels the subscription and loads invoice details for the presenter, and formats mileage for
 * the user's resolved country. Dependencies are pulled from Koin scopes: the managers lazily on
 * first use, and the subscription service eagerly at construction. Cancellation runs in the
 * presenter's coroutine scope and reports through showSubscription or onError.
 */
package com.briraren.app.ui.presentation.screens.virtuoplus.cancelsubscription

import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.manager.GeolocationManager
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.request.SubscriptionService
import com.briraren.app.core.net.toAPIException
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.MileageUtil
import com.briraren.app.core.util.resolveCountryCode
import com.briraren.presentation.provider.BaseDataProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.qualifier.named

class VirtuoPlusCancelSubscriptionDataProvider : BaseDataProvider<VirtuoPlusCancelSubscriptionPresenter>(),
    VirtuoPlusCancelSubscriptionDef.IDataProvider {
    private val configurationLoader: ConfigurationLoader by lazy { getKoin().getOrCreateScope("environmentScope",
        named("Environment")
    ).get() }

    private val geolocationManager: GeolocationManager by lazy { getKoin().getOrCreateScope("environmentScope", named("Environment")).get() }

    private val userManager: UserManager by lazy { getKoin().getOrCreateScope("userScope", named("User")).get() }

    private val restServiceProvider: RestServiceProvider by lazy { getKoin().getOrCreateScope("environmentScope", named("Environment")).get() }
    /**
     * This is not lazy, so building the provider already resolves restServiceProvider from the
     * environment scope.
     */
    private val subscriptionService: SubscriptionService = restServiceProvider.getService(SubscriptionService::class.java)

    override fun cancelSubscription() {
        presenter.coroutineScope.launch(Dispatchers.Main) {
            try {
                // If cancelling throws, control jumps to onError and invoices are never requested.
                val subscription = subscriptionService.cancelSubscription()

                // Invoices are optional: a failure yields null and only non-network errors are reported
                val invoices = withContext(Dispatchers.IO) {
                    try {
                        subscriptionService.getInvoicesDetails()
                    } catch (e: Exception) {
                        // Nothing is logged when toAPIException gives null or the error is a
                        // network error; otherwise the API exception is wrapped in a descriptive
                        // Exception.
                        e.toAPIException()?.takeIf { !it.isNetworkError }?.let { apiException ->
                            CrashlyticsUtil.logException(
                                Exception(
                                    "Unable to retrieve invoices",
                                    apiException
                                )
                            )
                        }
                        null
                    }
                }

                // The presenter receives the subscription from the cancel response, and invoices
                // only when that fetch succeeded.
                presenter.showSubscription(subscription.userSubscription, invoices)
            } catch (e: Exception) {
                // This catches only cancel or showSubscription failures, since invoice failures
                // are absorbed above.
                presenter.onError(e)
            }
        }
    }

    /**
     * Returns the configured subscription item, or null if the loader has none.
     */
    fun getSubscriptionItem(): Init.SubscriptionItem? {
        return configurationLoader.getSubscriptionItem()
    }

    /**
     * The country code comes from the user, the geolocation manager and the presenter's context,
     * and it is matched against the configured countries list.
     */
    override fun formatMileage(mileage: Int): String {
        return MileageUtil.formatMileageForCountryCode(
            mileage,
            userManager.user.resolveCountryCode(geolocationManager, presenter.context),
            configurationLoader.countries,
            presenter.context
        )
    }
}
