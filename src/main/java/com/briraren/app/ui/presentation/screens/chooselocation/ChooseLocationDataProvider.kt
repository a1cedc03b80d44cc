/*
 * Supplies the choose-location presenter with data and runs its car search, using managers
 * resolved lazily from Koin scopes. Search starts in a coroutine scope the caller passes in, and
 * this provider hands itself to the search manager as the result data provider. Failures go back
 * to the presenter's showError. Several methods cast the presenter to BasePresenter for its
 * context or error display, so the presenter must be a BasePresenter.
 */
package com.briraren.app.ui.presentation.screens.chooselocation

import com.briraren.app.ui.presentation.presenter.showError

import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.manager.FeatureManager
import com.briraren.app.core.manager.GeolocationManager
import com.briraren.app.core.manager.Locations
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.manager.SearchResultDataProviderInterface
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.model.server.Agglomeration
import com.briraren.app.core.net.findApiException
import com.briraren.app.core.util.PriceUtil
import com.briraren.app.core.util.getCountryCode
import com.briraren.app.core.util.getSimOrNetworkCountry
import com.briraren.app.core.util.isCancellation
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.presentation.provider.BaseDataProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.qualifier.named

class ChooseLocationDataProvider: BaseDataProvider<ChooseLocationDef.IPresenter>(), ChooseLocationDef.IDataProvider, SearchResultDataProviderInterface {

    /**
     * Each manager is looked up on first access from the "environmentScope" Koin scope, which is
     * created if it does not exist yet, so nothing is resolved until a member is used.
     */
    val configurationLoader: ConfigurationLoader by lazy { getKoin().getOrCreateScope("environmentScope", named("Environment")).get<ConfigurationLoader>() }
    val locations: Locations by lazy { getKoin().getOrCreateScope("environmentScope", named("Environment")).get<Locations>() }
    val searchManager: SearchManager by lazy { getKoin().getOrCreateScope("environmentScope", named("Environment")).get<SearchManager>() }
    private val geolocationManager: GeolocationManager by lazy { getKoin().getOrCreateScope("environmentScope", named("Environment")).get<GeolocationManager>() }
    private val featureManager: FeatureManager by lazy { getKoin().getOrCreateScope("environmentScope", named("Environment")).get<FeatureManager>() }
    /**
     * Unlike the other managers, the user manager comes from a separate "userScope" scope.
     */
    val userManager: UserManager by lazy { getKoin().getOrCreateScope("userScope", named("User")).get<UserManager>() }

    /**
     * Forwards the message and its error and cancelable flags unchanged to searchPresenter.
     */
    override fun showMessage(message: String, error: Boolean, cancelable: Boolean) {
        searchPresenter.showMessage(message, error, cancelable)
    }

    /**
     * Groups the agglomerations that share one country code under that country's display name.
     */
    data class AgglomerationCountry(
        val countryCode: String,
        val countryName: String,
        val agglomerations: List<Agglomeration>
    )

    /**
     * Yields null when no delivery zone matches the id or the zone has no delivered price;
     * otherwise it formats the price amount in its own currency.
     */
    fun formatZonePrice(id: String) =
        locations.findDeliveryZone(id)?.deliveredPrice?.let { deliveredPrice ->
            PriceUtil.formatCurrency(
                deliveredPrice.amount,
                deliveredPrice.currency
            )
        }

    // Falls back from the geolocated country to the SIM/network country, then to the device country code
    fun getCurrentCity() =
        geolocationManager.country
            ?: (presenter as BasePresenter<*, *>).context!!.getSimOrNetworkCountry()
            ?: (presenter as BasePresenter<*, *>).context!!.getCountryCode()

    /**
     * Returns at once and runs the search inside the given scope, so cancelling that scope stops
     * the search. Any exception goes to showError with the API error message, which may be null,
     * and a flag saying whether it was a cancellation.
     */
    fun searchForCarsForStation(scope: CoroutineScope) {
        scope.launch {
            try {
                searchManager.runSearch(this@ChooseLocationDataProvider)
            } catch (e: Exception) {
                (presenter as BasePresenter<*, *>).showError(findApiException(e)?.message, e.isCancellation())
            }
        }
    }
}
