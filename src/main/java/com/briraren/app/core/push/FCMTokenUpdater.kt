/*
 * Sends the device's FCM token to the backend user record. updateFcmToken prefers the token saved
 * by BaseVirtuoGcmListenerService. With no saved token it asks FirebaseMessaging for the current
 * one and hands the result to FcmTokenCompleteListener; otherwise it sends the saved token on the
 * IO dispatcher through updateWithFCMToken.
 */
package com.briraren.app.core.push

import com.google.firebase.messaging.FirebaseMessaging
import com.briraren.app.core.model.UserUpdateRequest
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.findApiException
import com.briraren.app.core.net.request.UserService
import com.briraren.app.core.util.AppScope
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.VPreference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FCMTokenUpdater(
    val preference: VPreference,
    val restServiceProvider: RestServiceProvider
) {


    fun updateFcmToken() {
        val lastToken = BaseVirtuoGcmListenerService.getLastToken(preference)
        if (lastToken.isNullOrBlank()) {
            FirebaseMessaging.getInstance().token.addOnCompleteListener(FcmTokenCompleteListener(this))
        } else {
            AppScope.launch(Dispatchers.IO) {
                updateWithFCMToken(this@FCMTokenUpdater, lastToken)
            }
        }
    }
}


/** Sends [token] to the backend as the user's push token. */
suspend fun updateWithFCMToken(updater: FCMTokenUpdater, token: String) {
    // No exception escapes: only API exceptions for a logged-in session are recorded to
    // Crashlytics, and all others are dropped silently.
    try {
        val service = updater.restServiceProvider.getService(UserService::class.java)
        service.update(UserUpdateRequest(fcmToken = token))
    } catch (t: Exception) {
        val exc = findApiException(t)
        if (exc != null) {
            if (exc.isLoggedOut) return
            CrashlyticsUtil.recordException(Exception("Unable to update FCM Token", exc))
        }
    }
}
