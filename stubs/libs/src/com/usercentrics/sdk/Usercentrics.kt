// Stand-in for the unserved Usercentrics consent SDK: keeps the user's own answer in preferences and reports it.
package com.usercentrics.sdk

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import com.usercentrics.sdk.models.common.UsercentricsLoggerLevel

class UsercentricsOptions(
    val settingsId: String,
    val defaultLanguage: String,
    val version: String,
    val timeoutMillis: Long,
    val loggerLevel: UsercentricsLoggerLevel,
    val ruleSetId: String,
    val consentMediation: Boolean,
)

class UsercentricsServiceConsent(val templateId: String, val status: Boolean)

class UsercentricsReadyStatus(val shouldCollectConsent: Boolean, val consents: List<UsercentricsServiceConsent>)

class UsercentricsConsentUserResponse(val consents: List<UsercentricsServiceConsent>)

class UsercentricsError(message: String, cause: Throwable? = null) : Exception(message, cause)

object Usercentrics {
    internal const val SERVICE = "analytics"
    private var preferences: SharedPreferences? = null

    @JvmStatic
    fun initialize(context: Context, options: UsercentricsOptions) {
        preferences = context.getSharedPreferences("usercentrics_" + options.settingsId, Context.MODE_PRIVATE)
    }

    @JvmStatic
    fun isReady(onSuccess: (UsercentricsReadyStatus) -> Unit, onFailure: (UsercentricsError) -> Unit) {
        val prefs = preferences
        Handler(Looper.getMainLooper()).post {
            if (prefs == null) {
                onFailure(UsercentricsError("Usercentrics was not initialized"))
            } else {
                val consents = storedConsents()
                // The SDK loads the settings id's services from Usercentrics servers, but here
                // shouldCollectConsent holds only while no answer is stored, and the list has one
                // analytics entry.
                onSuccess(UsercentricsReadyStatus(consents.isEmpty(), consents))
            }
        }
    }

    internal fun storedConsents(): List<UsercentricsServiceConsent> {
        val prefs = preferences ?: return emptyList()
        if (!prefs.contains(SERVICE)) return emptyList()
        return listOf(UsercentricsServiceConsent(SERVICE, prefs.getBoolean(SERVICE, false)))
    }

    internal fun store(accepted: Boolean): List<UsercentricsServiceConsent> {
        preferences?.edit()?.putBoolean(SERVICE, accepted)?.apply()
        return listOf(UsercentricsServiceConsent(SERVICE, accepted))
    }
}
