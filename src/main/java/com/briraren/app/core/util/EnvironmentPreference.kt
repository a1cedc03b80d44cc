/*
 * Holds the API base URL chosen at runtime in shared preferences and falls back to a default that
 * gets a /v35/ suffix. It classifies that URL by substring match against the production and
 * staging URLs.
 */
package com.briraren.app.core.util

import android.content.Context
import com.virtuo.customer.R

class EnvironmentPreference(context: Context, val mPreference: VPreference) {
    val productionBaseUrl = context.getString(R.string.production_base_url)
    val stagingBaseUrl = context.getString(R.string.staging_base_url)
    val defaultBaseUrl = "${context.getString(R.string.default_base_url)}/v35/"

    /** Kept in "_pref_environment" (the dev menu's choice), so a rebuilt environment scope keeps it. */
    var baseUrl: String
        get() = mPreference.sharedPreferences.getString("_pref_environment", null) ?: defaultBaseUrl
        set(value) = mPreference.sharedPreferences.edit().putString("_pref_environment", value).apply()

    /**
     * Substring match, so a stored URL made of the production base plus a path still counts.
     */
    fun isProductionOrStaging(): Boolean {
        return baseUrl.contains(productionBaseUrl) || baseUrl.contains(stagingBaseUrl)
    }

    fun isProduction(): Boolean {
        return baseUrl.contains(productionBaseUrl)
    }
}
