/*
 * Resolves feature flags and remote configuration values, checking local SharedPreferences entries
 * first and falling back to Firebase Remote Config. Boolean overrides are written by setOverride
 * and read by getOverride; isEnabled combines them with the remote boolean. Long and string values
 * are read from preferences under remoteConfigKey, and a stored value of the wrong type is
 * reported to Crashlytics and deleted. Building an instance starts applying Remote Config
 * settings, and the returned task is kept in settingsTask.
 */
package com.briraren.app.core.manager

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import com.google.firebase.remoteconfig.ktx.get
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.briraren.app.core.model.Feature
import com.briraren.app.core.model.RemoteConfiguration
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.VLog
import com.briraren.app.core.util.VPreference

class FeatureManager(val vPreference: VPreference) {

    /**
     * Passing null deletes the override so isEnabled falls back to the remote value; apply writes
     * the change asynchronously.
     */
    fun setOverride(feature: Feature, enabled: Boolean?) {
        val editor = vPreference.preferences.edit()
        if (enabled == null) {
            editor.remove(featureKey(feature))
        } else {
            editor.putBoolean(featureKey(feature), enabled)
        }
        editor.apply()
    }

    fun isEnabled(feature: Feature): Boolean {
        val overridedValue = getOverride(feature)
        // An override of false still wins over a remote true, because only a null override reaches
        // the remote lookup.
        return overridedValue ?: isRemoteEnabled(feature)
    }

    fun getOverride(feature: Feature): Boolean? {
        // The contains check is required because getBoolean with default false cannot tell a
        // stored false from a missing key.
        if (!vPreference.preferences.contains(featureKey(feature))) {
            return null
        }
        return vPreference.preferences.getBoolean(featureKey(feature), false)
    }

    /**
     * Returns null when nothing is stored; unlike getStringValue there is no remote fallback here.
     */
    fun getLongValue(remoteConf: RemoteConfiguration.LongValue): Long? {
        if (!vPreference.preferences.contains(remoteConfigKey(remoteConf))) {
            return null
        }

        return try {
            vPreference.preferences
                .getLong(remoteConfigKey(remoteConf), remoteConf.defaultValue ?: 0L)
        } catch (e: ClassCastException) {
            // A ClassCastException means the key holds a non-Long; removing it makes later calls
            // return null instead of throwing again.
            CrashlyticsUtil.recordException(e)
            vPreference.preferences
                .edit()
                .remove(remoteConfigKey(remoteConf))
                .apply()
            null
        }
    }

    /**
     * Lookup order is the stored string, then the Remote Config value, then defaultValue if
     * reading the remote value throws.
     */
    fun getStringValue(remoteConf: RemoteConfiguration.StringValue.CrowdfundingURL): String? {
        val value = if (vPreference.preferences.contains(remoteConfigKey(remoteConf))) {
            try {
                vPreference.preferences
                    .getString(remoteConfigKey(remoteConf), remoteConf.defaultValue)
            } catch (e: ClassCastException) {
                CrashlyticsUtil.recordException(e)
                vPreference.preferences
                    .edit()
                    .remove(remoteConfigKey(remoteConf))
                    .apply()
                null
            }
        } else {
            null
        }

        return value ?: run {
            try {
                getRemoteValue(remoteConf).asString()
            } catch (e: Exception) {
                CrashlyticsUtil.recordException(
                    Exception("Unable to parse the value of ${remoteConf.key}", e)
                )

                remoteConf.defaultValue
            }
        }
    }

    companion object {
        private fun getRemoteConfig() = Firebase.remoteConfig

        /**
         * For example, serverKey "x" gives "feature__x", kept apart from "remoteconfig__" keys so
         * flags and config values cannot collide.
         */
        fun featureKey(feature: Feature) = "feature__${feature.serverKey}"
        fun remoteConfigKey(configuration: RemoteConfiguration) =
            "remoteconfig__${configuration.key}"

        fun getRemoteValue(configuration: RemoteConfiguration): FirebaseRemoteConfigValue {
            VLog.debug("getRemoteValue:${configuration.key}")
            VLog.debug(getRemoteConfig().all.keys.toString())
            return getRemoteConfig()[configuration.key]
        }

        private fun isRemoteEnabled(feature: Feature): Boolean {
            VLog.debug("isRemoteEnabled:${feature.serverKey}")
            VLog.debug(getRemoteConfig().all.keys.toString())
            return getRemoteConfig().getValue(feature.serverKey).asBoolean()
        }
    }

    /**
     * The minimum fetch interval is 60 * 60 = 3600 seconds and the fetch timeout is 5 seconds.
     */
    val settingsTask = getRemoteConfig().setConfigSettingsAsync(
        FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(60 * 60)
            .setFetchTimeoutInSeconds(5)
            .build()
    )
}
