package com.briraren.app.core.manager

/**
 * Sealed, so a when over these states covers every case without an else branch.
 */
sealed class AnalyticsConsentState {
    data object Unknown : AnalyticsConsentState()

    /** User had a valid consent of analytics. */
    data class Answered(val consents: List<Any>) : AnalyticsConsentState()

    /** User didn't answer to the analytics question. */
    data object NeedToAskConsent : AnalyticsConsentState()

    data object NotNeeded : AnalyticsConsentState()

    /** An error in the analytics consent process occurred. */
    data object Error : AnalyticsConsentState()
}
