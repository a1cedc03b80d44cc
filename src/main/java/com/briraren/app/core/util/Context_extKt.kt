@file:JvmName("Context_extKt")

package com.briraren.app.core.util

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import java.util.Locale

/**
 * Returns the country of the first locale of the current configuration.
 */
fun Context.getCountryCode(): String {
    // Android N added the locale list; older versions read the single deprecated locale. The
    // country is empty when the locale has no region.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        resources.configuration.locales[0].country
    } else {
        @Suppress("DEPRECATION") resources.configuration.locale.country
    }
}

/**
 * Get the CountryCode of the SIM card or the Country of the Mobile Network
 * For example, with France, it will return FR
 *
 * @return 2 letters uppercase country code, or null if none is available
 */
fun Context.getSimOrNetworkCountry(): String? {
    return try {
        // Any failure, including a missing telephony service, yields null through the catch below.
        val manager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val simCountry = manager.simCountryIso
        // The length check also rejects empty codes.
        if (simCountry != null && simCountry.length == 2) { // SIM country code is available
            // Locale.US keeps the uppercasing independent of the device locale.
            return simCountry.uppercase(Locale.US)
        } else if (manager.phoneType != TelephonyManager.PHONE_TYPE_CDMA) { // skip CDMA devices
            val networkCountry = manager.networkCountryIso
            if (networkCountry != null && networkCountry.length == 2) { // network country code is available
                return networkCountry.uppercase(Locale.US)
            }
        }
        null
    } catch (e: Exception) {
        null
    }
}
