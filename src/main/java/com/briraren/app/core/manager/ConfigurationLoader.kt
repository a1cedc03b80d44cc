/*
 * Holds the app's server configuration in memory, built on BaseConfigurationLoader, whose
 * vehicles, serviceOptions and initialized flag the lookups here also read. Construction first
 * restores any cached configuration through applyInit and then deletes an obsolete preference key,
 * so values are available before any refresh. The lists and maps are public mutable fields exposed
 * again through read-only views, and whatever assigns them decides what the lookup methods return.
 * Those methods filter, join or fall back over the stored lists without copying them.
 */
package com.briraren.app.core.manager

import androidx.collection.ArrayMap
import androidx.core.content.edit
import com.briraren.app.core.model.Version
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.model.server.SearchResult
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.util.JsonParser
import com.briraren.app.core.util.VPreference

class ConfigurationLoader(
    dispatchPerFlavor: BaseDispatchPerFlavor,
    preference: VPreference,
    jsonParser: JsonParser,
    restServiceProvider: RestServiceProvider
) : BaseConfigurationLoader(dispatchPerFlavor, preference, jsonParser, restServiceProvider) {

    var version: Version? = null

    /**
     * These maps hold untyped values, and termsCacheMap and searchCacheMap read two of them
     * through unchecked casts, so a value of another type only fails with ClassCastException when
     * a caller uses it as a Term or a String.
     */
    val searchCache: ArrayMap<String, Any> = ArrayMap()
    val resultCache: ArrayMap<String, Any> = ArrayMap()
    val countryCache: ArrayMap<String, Any> = ArrayMap()

    /** The init terms by kind (e.g. "rental"). */
    @Suppress("UNCHECKED_CAST")
    val termsCacheMap: Map<String, Init.Term> get() = countryCache as Map<String, Init.Term>

    /** The init links by key (e.g. "insurance", the insurance conditions). */
    @Suppress("UNCHECKED_CAST")
    val searchCacheMap: Map<String, String> get() = searchCache as Map<String, String>

    var legalDocuments: List<Init.LegalDocumentItem> = emptyList()
    var availableOptions: List<Init.Contact> = emptyList()

    /** The support contacts (chat, e-mail, phone) of the init configuration. */
    val contacts: List<Init.Contact> get() = availableOptions

    var paymentProvider: Init.PaymentProvider = Init.PaymentProvider()

    var questions: List<Init.Question> = emptyList()
    var faqs: List<Init.QuestionTheme> = emptyList()

    val isInitialized: Boolean get() = initialized

    /** The oldest app version that the server still accepts. */
    val minimumVersion: Version? get() = version

    /** True when this app is older than the minimum version, and must be updated. */
    val isForceUpdate: Boolean
        get() = version?.let { Version(com.briraren.app.BuildConfig.VERSION_NAME) < it } ?: false


    var questionContexts: List<Init.QuestionContext> = emptyList()

    var searchFilters: List<Init.ReviewItem> = emptyList()
    var feeItems: List<Init.FeeItem> = emptyList()

    val fees: List<Init.FeeItem> get() = feeItems

    val questionThemes: List<Init.QuestionTheme> get() = faqs

    /**
     * The name is needed because the property's default getter would compile to
     * getBodyworkCharacteristic(), clashing on the JVM with the function of the same name below.
     */
    @get:JvmName("bodyworkCharacteristicValue")
    val bodyworkCharacteristic: Init.CarModelCharacteristics? get() = getBodyworkCharacteristic()

    val claimsByType = ArrayMap<Init.ClaimType, Init.Claim>()

    var recaptcha: Init.Recaptcha = Init.Recaptcha("", false)

    init {
        val prefs = preference.preferences
        // Restore the cached configuration when one was stored
        if (prefs.contains(PREF_INIT_V35) || prefs.contains(PREF_INIT)) {
            // Kotlin runs property initializers and init blocks in declaration order, so this
            // block must stay below the fields it may populate, or they would reset the restored
            // values.
            applyInit(loadCachedInit(), false)
        }
        // Drop the obsolete vehicles entry
        if (prefs.contains(PREF_VEHICLES)) {
            prefs.edit {
                remove(PREF_VEHICLES)
            }
        }
    }

    /**
     * Checks that every vehicle code named in the results is known locally, merging plain,
     * nearest-location and nearest-date results and removing duplicates; with vehicles A and B,
     * results [A] plus a nearest-location result C yield false.
     */
    fun areResultsAvailable(
        results: List<SearchResult.Result>,
        nearestLocations: List<SearchResult.NearestLocations>,
        nearestDates: List<SearchResult.NearestDates>
    ): Boolean {
        val vehicleCodes = vehicles.map { it.code }
        val availableVehicleCodes = results.map { it.vehicleCode }
        val nearestLocationVehicleCodes = nearestLocations.flatMap { it.results }.map { it.vehicleCode }
        val nearestDatesVehicleCodes = nearestDates.flatMap { it.results }.map { it.vehicleCode }
        val resultVehicleCodes =
            (nearestLocationVehicleCodes + (nearestDatesVehicleCodes + availableVehicleCodes)).distinct()

        // A search with no results at all counts as available.
        return resultVehicleCodes.isEmpty() || vehicleCodes.containsAll(resultVehicleCodes)
    }

    fun getBookingDocuments() =
        legalDocuments.filter { it.context == Init.LegalContext.BOOKING }

    fun getUserLegalDocuments() =
        legalDocuments.filter { it.context == Init.LegalContext.USER }

    fun getBodyworkCharacteristic(): Init.CarModelCharacteristics? =
        serviceOptions.firstOrNull { it.code == "bodywork_category" }

    // region Questions

    fun getClaim(type: Init.ClaimType): Init.Claim? =
        claimsByType[type]

    fun getCommonIssuesForContext(contextType: Init.QuestionContextType): List<Init.CommonIssues> {
        // Only the first context of the requested type is used, and a missing context gives an
        // empty list.
        val issues = questionContexts.firstOrNull { it.questionContextType == contextType }?.common_issues.orEmpty()

        // Each entry is mutated in place, so the shared objects inside questionContexts keep the
        // resolved claim or question between calls.
        return issues.mapNotNull { entry ->
            val code = entry.code
            if (entry.isClaim) {
                entry.claim = claimsByType.values.firstOrNull { it.code == code }
            } else {
                entry.question = questions.firstOrNull { it.code == code }
            }

            // Entries whose code matches neither a claim nor a question are dropped before sorting
            // by position.
            if (entry.question != null || entry.claim != null) {
                entry
            } else {
                null
            }
        }.sortedBy { it.position }
    }

    /**
     * A null theme gives null rather than an empty list.
     */
    fun getQuestionsForTheme(theme: Init.QuestionTheme?): List<Init.Question>? =
        theme?.let { t ->
            questions.filter { it.theme.contains(t.code) }
        }

    // endregion

    // region Fees

    fun getRefuelingFee(bookingCountry: String): Init.CountryFee {
        val refueling = feeItems.firstOrNull { it.code == "refueling" }
        // Without a matching refueling entry the fee falls back to 1800; for example "UK" gives
        // GBP and "FR" gives EUR.
        return refueling?.feeByCountry?.firstOrNull { it.country == bookingCountry }
            ?: Init.CountryFee(bookingCountry, 1800, if (bookingCountry == "UK") "GBP" else "EUR")
    }

    // endregion

    companion object {
        private const val PREF_INIT_V35 = "_pref_init_v35"
        private const val PREF_INIT = "_pref_init"
        private const val PREF_VEHICLES = "pref_vehicles"
    }
}
