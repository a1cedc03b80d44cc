/*
 * Sends analytics events and user identity to Firebase Analytics and Amplitude together, with
 * either client possibly absent. The init block picks the clients: production or staging
 * environments get both, with Firebase collection enabled and Amplitude COPPA control on. Other
 * environments get no Amplitude, and keep Firebase only when the Firebase project id contains
 * "mobile-staging". Each public method forwards to whichever clients are non-null.
 */
package com.briraren.app.core.manager

import android.app.Application
import android.os.Bundle
import com.amplitude.android.Amplitude
import com.amplitude.android.Configuration
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.briraren.app.core.util.EnvironmentPreference
import com.briraren.app.core.util.VLog
import com.virtuo.customer.R

class FirebaseAmplitudeWrapper(
    application: Application,
    environmentPreference: EnvironmentPreference,
) {
    val amplitude: Amplitude?
    private val analytics: FirebaseAnalytics?
    val firebaseAnalytics: FirebaseAnalytics? get() = analytics

    fun logEvent(properties: Bundle?, eventName: String) {
        VLog.debug("LogEvent called in the wrapper with properties $properties, and event name $eventName")
        analytics?.logEvent(eventName, properties)
        // Amplitude takes a map, so the Bundle is converted with bundleToMap; a null Bundle
        // becomes a null map.
        amplitude?.track(eventName, properties.bundleToMap())
    }

    fun setUserId(userId: String?) {
        analytics?.setUserId(userId)
        amplitude?.setUserId(userId)
    }

    fun setUserProperty(name: String, value: String?) {
        analytics?.setUserProperty(name, value)
        // Sends a single-entry map to Amplitude identify, so each call updates one property.
        amplitude?.identify(mapOf(name to value))
    }

    init {
        val apiKey = application.getString(R.string.amplitude_api_key)

        if (environmentPreference.isProductionOrStaging()) {
            analytics = FirebaseAnalytics.getInstance(application).apply {
                setAnalyticsCollectionEnabled(true)
            }

            amplitude = Amplitude(
                Configuration(
                    apiKey = apiKey,
                    context = application.applicationContext,
                ).apply {
                    enableCoppaControl = true
                },
            )
        } else {
            amplitude = null
            // A null project id counts as not staging.
            val useFirebaseStaging = FirebaseApp.getInstance().options.projectId
                ?.contains("mobile-staging") ?: false
            if (useFirebaseStaging) {
                VLog.error("Running app with Firebase Staging env!")
                analytics = FirebaseAnalytics.getInstance(application)
            } else {
                analytics = null
                FirebaseAnalytics.getInstance(application)
            }
            // analytics is non-null only on the staging branch here, so this enables collection
            // whenever it runs.
            analytics?.setAnalyticsCollectionEnabled(useFirebaseStaging)
        }
    }
}
