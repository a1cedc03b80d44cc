/*
 * Tracks analytics consent as a state flow that starts as Unknown. At construction, the
 * DisableUserCentrics feature sets the state to NotNeeded straight away. Otherwise the
 * Usercentrics SDK is initialized, and its readiness callbacks later set NeedToAskConsent,
 * Answered with the stored consents, or Error. showConsentScreen shows the consent banner and
 * stores the user's answer as Answered.
 */
package com.briraren.app.core.manager

import android.content.Context
import com.briraren.app.core.model.Feature
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.ui.activity.ContainerActivity
import com.usercentrics.sdk.Usercentrics
import com.usercentrics.sdk.UsercentricsBanner
import com.usercentrics.sdk.UsercentricsOptions
import com.usercentrics.sdk.models.common.UsercentricsLoggerLevel
import kotlinx.coroutines.flow.MutableStateFlow

class ConsentManager(applicationContext: Context, featureManager: FeatureManager) {

    /**
     * The flow is public and mutable, so collectors see every change, and any holder can also
     * write to it.
     */
    val state = MutableStateFlow<AnalyticsConsentState>(AnalyticsConsentState.Unknown)

    init {
        when {
            featureManager.isEnabled(Feature.DisableUserCentrics) -> {
                state.value = AnalyticsConsentState.NotNeeded
            }
            else -> {
                Usercentrics.initialize(
                    applicationContext,
                    UsercentricsOptions(
                        "YOUR_USERCENTRICS_SETTINGS_ID",
                        "",
                        "latest",
                        10000L,
                        UsercentricsLoggerLevel.NONE,
                        "",
                        false
                    )
                )

                // isReady answers through callbacks, so the state stays Unknown until the SDK
                // reports back.
                Usercentrics.isReady(
                    { status ->
                        if (status.shouldCollectConsent) {
                            state.value = AnalyticsConsentState.NeedToAskConsent
                        } else {
                            state.value = AnalyticsConsentState.Answered(status.consents)
                        }
                    },

                    {
                        // The failure is reported with its cause kept, and Error tells collectors
                        // that consent could not be checked.
                        CrashlyticsUtil.report(Exception("Unable to check consent", it))
                        state.value = AnalyticsConsentState.Error
                    }
                )
            }
        }
    }

    fun showConsentScreen(activity: ContainerActivity) {
        // A null result, or one without consents, leaves the state unchanged.
        UsercentricsBanner(activity).a { result ->
            result?.consents?.let { consentedServices ->
                state.value = AnalyticsConsentState.Answered(consentedServices)
            }
        }
    }
}
