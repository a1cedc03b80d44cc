/*
 * Holds the remote init configuration in memory. refresh fetches it through InitService and passes
 * it to applyInit, and loadCachedInit reads a stored copy back from preferences. applyInit spreads
 * the data over this loader's fields, the flavor's location and damage managers, and
 * ConfigurationLoader members, so at run time the loader must be a ConfigurationLoader.
 */
package com.briraren.app.core.manager

import com.briraren.app.core.model.Version
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.model.server.Vehicle
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.request.InitService
import com.briraren.app.core.util.AppScope
import com.briraren.app.core.util.CrashlyticsUtil
import kotlinx.coroutines.launch
import com.briraren.app.core.util.JsonParser
import com.briraren.app.core.util.VPreference

/**
 * Loads the remote [Init] configuration, applies it to this loader and to the
 * flavor-specific [dispatchPerFlavor], and caches it in the preferences.
 */
abstract class BaseConfigurationLoader(
    @JvmField val dispatchPerFlavor: BaseDispatchPerFlavor,
    val preference: VPreference,
    val jsonParser: JsonParser,
    val restServiceProvider: RestServiceProvider
) {

    /**
     * Set only at the end of applyInit, so it stays false when no init was applied or when
     * applying threw part way.
     */
    var initialized: Boolean = false

    var hasError: Boolean = false

    /**
     * Stays at this value until an applied init sets its otaEnv.
     */
    var environment: String = "production"

    var pricingRules: List<Init.Country> = emptyList()

    /** The membership plan and its prices from the last init. */
    @get:JvmName("subscriptionItemValue")
    var subscriptionItem: Init.SubscriptionItem? = null
    fun getSubscriptionItem(): Init.SubscriptionItem? = subscriptionItem
    var subscriptionPricings: List<Init.SubscriptionPricing> = emptyList()

    /**
     * Returns the first pricing whose planId equals the argument or whose country matches it
     * ignoring case, so "fr" finds a pricing with country "FR".
     */
    fun getSubscriptionPricing(planIdOrCountry: String?): Init.SubscriptionPricing? =
        subscriptionPricings.firstOrNull { it.planId == planIdOrCountry || it.country.equals(planIdOrCountry, ignoreCase = true) }

    var countries: List<Init.Country> = emptyList()

    var vehicles: List<Vehicle> = emptyList()

    var serviceOptions: List<Init.CarModelCharacteristics> = emptyList()

    /**
     * A null code returns null without scanning the list.
     */
    fun findVehicle(code: String?): Vehicle? {
        return code?.let {
            vehicles.firstOrNull { vehicle -> vehicle.code == code }
        }
    }

    /**
     * The legacy key is read only when the current key is absent or parses to null.
     */
    fun loadCachedInit(): Init? {
        val json = preference.preferences.getString("_pref_init_v35", null)
        var init: Init? = null
        if (json != null) {
            init = jsonParser.parseJson(json, Init::class.java) as Init?
        }
        if (init == null) {
            val legacyJson = preference.preferences.getString("_pref_init", null)
            if (legacyJson != null) {
                init = jsonParser.parseJson(legacyJson, Init::class.java) as Init?
            }
        }
        return init
    }

    /**
     * hasError is reset first and set on any failure, and the exception is rethrown to the caller.
     */
    suspend fun refresh() {
        hasError = false
        try {
            val service = restServiceProvider.getService(InitService::class.java)
            applyInit(service.get(), true)
        } catch (e: Exception) {
            hasError = true
            throw e
        }
    }

    fun applyInit(init: Init?, cache: Boolean) {
        if (init == null) return
        pricingRules = init.countries.orEmpty()
        subscriptionItem = init.subscriptionItem
        subscriptionPricings = init.subscriptionPricings.orEmpty()
        countries = init.countries.orEmpty()
        vehicles = init.vehicles ?: emptyList()
        serviceOptions = init.carModelCharacteristics ?: emptyList()
        dispatchPerFlavor.damages.updateDescription(init.damages)

        val agglomerations = init.agglomerations
        val locations = dispatchPerFlavor.locations
        val gson = locations.gson
        val prefs = locations.preferences
        // Stored agglomerations are only replaced when at least one of them has locations.
        if (!agglomerations.isNullOrEmpty() && agglomerations.any { it.locations.isNotEmpty() }) {
            locations.agglomerations = agglomerations.toList()
            prefs.preferences.edit()
                .putString("pref_agglomeration", gson.toJson(agglomerations))
                .apply()
        }

        // Stored zones are likewise kept when the new list is null or empty.
        val deliveryZones = init.deliveryZones?.toTypedArray()
        if (!deliveryZones.isNullOrEmpty()) {
            locations.deliveryZones = deliveryZones.toList()
            prefs.preferences.edit()
                .putString("pref_delivery_zone", gson.toJson(deliveryZones))
                .apply()
        }

        // Image caching is launched on the IO dispatcher and not awaited, so applyInit returns
        // before it ends.
        AppScope.launch(kotlinx.coroutines.Dispatchers.IO) { (dispatchPerFlavor as CustomerDispatchPerFlavor).cacheImages(init.vehicles, init.agglomerations) }

        // This cast makes the lines below set ConfigurationLoader members; another subclass fails
        // here after the fields above were already replaced.
        this as ConfigurationLoader
        version = Version(init.minimumVersion)
        availableOptions = init.emergencies
        // Without a payment block the previous provider stays, and it is reported again if its
        // type is UNDEFINED.
        init.payment?.let { paymentProvider = it }

        if (paymentProvider.type == Init.PaymentProviderType.UNDEFINED) {
            CrashlyticsUtil.logException(Exception("Unknown payment provider: ${init.payment?.provider ?: "null"}!"))
        }

        // Only searchCache is cleared; resultCache and countryCache merge new entries over old
        // ones, and null or empty maps leave them and legalDocuments unchanged.
        searchCache.clear()
        searchCache.putAll(init.staticUrls)
        init.urls?.takeIf { it.isNotEmpty() }?.let { resultCache.putAll(it) }
        init.terms?.takeIf { it.isNotEmpty() }?.let { countryCache.putAll(it) }
        init.legalDocuments?.takeIf { it.isNotEmpty() }?.let { legalDocuments = it }

        questions = init.questions ?: emptyList()
        questionContexts = init.questionContexts ?: emptyList()
        faqs = init.questionThemes ?: emptyList()

        // Each sub-item keeps the code of the review item it belongs to.
        init.reviewItems?.forEach { item ->
            item.subItems?.forEach { subItem -> subItem.parentItemCode = item.code }
        }
        searchFilters = init.reviewItems ?: emptyList()
        feeItems = init.fees ?: emptyList()

        // Claims are keyed by type on a map that is never cleared here, so the last claim of a
        // type wins.
        init.claims?.forEach { claim ->
            claimsByType[claim.type] = claim
        }

        recaptcha = init.recaptcha ?: Init.Recaptcha("", false)
        initialized = true
        environment = init.otaEnv

        // Once this runs, loadCachedInit no longer finds the legacy JSON.
        if (cache) {
            preference.preferences.edit().apply {
                putString("_pref_init_v35", jsonParser.gson.toJson(init))
                remove("_pref_init")
                apply()
            }
        }
    }
}
