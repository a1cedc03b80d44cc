/*
 * Keeps the device id, a UDID-registered flag and the device's registered key providers in shared
 * preferences, loading them in init. Every assignment to registeredProviders saves the providers
 * as names joined by ", " under a key that ends in the current device id. That key depends on
 * deviceId, so the id must be set before providers are written. reset removes the id and that id's
 * provider entry.
 */
package com.briraren.app.core.manager

import android.content.Context
import android.provider.Settings
import com.briraren.app.core.model.KeyProvider
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.VPreference

class DeviceManager(
    private val preference: VPreference,
) {
    var deviceId: String? = null
    var isUdidRegistered: Boolean = false

    /** The key providers this device is registered with (kept per device id in the preferences). */
    @set:JvmName("updateRegisteredProviders")
    var registeredProviders: List<KeyProvider> = listOf()
        set(value) {
            field = value
            preference.preferences.edit()
                .putString(PREF_REGISTERED_PROVIDERS + deviceId, value.joinToString(", ") { it.name })
                .apply()
        }

    /**
     * Separate JVM getter name for the same list.
     */
    @get:JvmName("registeredProvidersValue")
    val registeredProviderList: List<KeyProvider> get() = registeredProviders

    /**
     * On the JVM the property setter is renamed updateRegisteredProviders, since both would
     * otherwise compile to setRegisteredProviders(List).
     */
    fun setRegisteredProviders(registeredProviders: List<KeyProvider>) {
        this.registeredProviders = registeredProviders
    }

    companion object {
        private const val PREF_DEVICE_ID = "__pref_device_id"
        private const val PREF_IS_UDID_REGISTERED = "__pref_is_udid_registered"
        private const val PREF_REGISTERED_PROVIDERS = "__pref_registered_providers_"

        // Upper-cased Android id followed by a hex checksum of its characters
        fun computeDeviceId(context: Context) =
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).uppercase().let {
                "$it-" + it.reduce { acc, c -> acc + c.code }.code.mod(255).toString(radix = 16).uppercase()
            }
    }

    init {
        deviceId = preference.preferences.getString(PREF_DEVICE_ID, null)

        // Writes back the value just read.
        preference.preferences.edit().putString(PREF_DEVICE_ID, deviceId).apply()

        val registeredProviders: List<String> =
            preference.preferences.getString(PREF_REGISTERED_PROVIDERS + deviceId, null)?.split(", ") ?: listOf()
        "Device [$deviceId] has registered providers [${registeredProviders.joinToString(", ")}]".apply {
            CrashlyticsUtil.log(this)
        }

        // Names KeyProvider.fromName cannot map are dropped, and going through the setter re-saves
        // the filtered list under the same key.
        setRegisteredProviders(registeredProviders.mapNotNull { KeyProvider.fromName(it) })

        isUdidRegistered = preference.preferences.getBoolean(PREF_IS_UDID_REGISTERED, false)

        preference.preferences.edit().putBoolean(PREF_IS_UDID_REGISTERED, isUdidRegistered).apply()
    }

    fun reset() {
        preference.preferences.edit().run {
            remove(PREF_DEVICE_ID)
            // The key uses the current deviceId, so this must run before the id changes; the
            // in-memory fields and the UDID flag are kept.
            remove(PREF_REGISTERED_PROVIDERS + deviceId)
            apply()
        }
    }
}
