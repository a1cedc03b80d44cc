/*
 * Receives Firebase push messages and sends each one down exactly one path. Leanplum messages
 * (data key "lp_message") go to the superclass, Intercom pushes go to IntercomPushClient, and all
 * others are handled here. For those, a logged-in user's "keyrequest" click action triggers
 * booking refreshes. A "downloadNewKey" flag starts a key download. Otherwise, unless AppsFlyer
 * uninstall-tracking keys are present, a title and body from the data map or the notification
 * payload are shown through showNotification. New tokens are saved in preferences under
 * "last_token" and forwarded to Intercom and AppsFlyer, and several paths cast this to
 * VirtuoGcmListenerService.
 */
package com.briraren.app.core.push

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import androidx.core.app.NotificationCompat
import com.appsflyer.AppsFlyerLib
import com.google.firebase.messaging.RemoteMessage
import com.briraren.app.core.util.AppScope
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.NotificationUtil
import com.briraren.app.core.util.VLog
import com.briraren.app.core.util.VPreference
import com.briraren.app.ui.presentation.screens.splash.SplashActivity
import com.leanplum.LeanplumPushFirebaseMessagingService
import com.virtuo.customer.R
import io.intercom.android.sdk.push.IntercomPushClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

abstract class BaseVirtuoGcmListenerService : LeanplumPushFirebaseMessagingService() {

    /**
     * Koin resolves the preference only on first access to value, which happens in onNewToken.
     */
    private val preferenceLazy = inject<VPreference>()
    private val intercomClient = IntercomPushClient()

    companion object {
        @JvmStatic
        fun saveToken(preference: VPreference, token: String) {
            // A blank token is ignored so it cannot overwrite a previously saved one.
            if (token.isBlank()) return
            preference.preferences.edit()
                .putString("last_token", token)
                .apply()
        }

        @JvmStatic
        fun getLastToken(
                preference: VPreference
        ): String? {
            // Returns null when nothing has been saved yet; FCMTokenUpdater treats null or blank
            // as a reason to fetch a fresh token.
            return preference.preferences
                    .getString("last_token", null)
        }
    }

    /**
     * With a url the tap opens an ACTION_VIEW intent for it, otherwise SplashActivity; both calls
     * in onMessageReceived pass a null id, so every such notification is posted under id 0 and
     * replaces the previous one.
     */
    fun showNotification(title: String, body: String, id: Int?, url: String?) {
        CrashlyticsUtil.log("Receive notification. Title -> $title, Body -> $body")
        // The cast throws ClassCastException unless the running service is a
        // VirtuoGcmListenerService.
        NotificationUtil.createChannels(this as VirtuoGcmListenerService)
        val resultIntent: Intent
        if (url != null) {
            resultIntent = Intent(Intent.ACTION_VIEW)
            resultIntent.data = Uri.parse(url)
        } else {
            resultIntent = Intent(this, SplashActivity::class.java)
        }
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // FLAG_ONE_SHOT lets the PendingIntent be sent only once, and FLAG_IMMUTABLE is required
        // when targeting Android 12 or later.
        val resultPendingIntent = PendingIntent.getActivity(
                this,
                0,
                resultIntent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )

        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(this, "file_trip_channel")
                .setSmallIcon(R.drawable.ic_stat_notification)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(resultPendingIntent)

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as
                NotificationManager

        notificationManager.notify(id ?: 0, notificationBuilder.build())
    }

    override fun onCreate() {
        super.onCreate()
        VLog.d("onCreate BaseVirtuoGcmListenerService")
    }

    override fun onMessageReceived(message: RemoteMessage) {
        VLog.d("onMessageReceived BaseVirtuoGcmListenerService: $message")

        // Order matters: a message carrying "lp_message" goes to Leanplum even if Intercom would
        // also recognise it.
        if (message.data.containsKey("lp_message")) {
            super.onMessageReceived(message)
        } else if (intercomClient.isIntercomPush(message.data)) {
            intercomClient.handlePush(application, message.data)
        } else {
            val service = this as VirtuoGcmListenerService

            val notif = message.notification
            if (notif != null) {
                val action = notif.clickAction
                // If the user is logged out or the action lacks "keyrequest", control falls
                // through to the generic handling below.
                if (action != null &&
                    action.contains("keyrequest") &&
                    service.userManager.isLoggedIn()
                ) {
                    // "give-back" and "took-back" do the same steps: post the notification,
                    // disconnect any current car connector on the main dispatcher, then refresh
                    // bookings; "sent" skips the disconnect.
                    if (action == "keyrequest:give-back") {
                        service.sendNotification(notif)
                        val connector = service.vehicleStateManager.getCurrentCarConnector()
                        if (connector != null) {
                            AppScope.launch(Dispatchers.Main) {
                                connector.disconnect()
                            }
                        }
                        service.updateBookingsAndSendEvent()
                    } else if (action == "keyrequest:took-back") {
                        service.sendNotification(notif)
                        val connector = service.vehicleStateManager.getCurrentCarConnector()
                        if (connector != null) {
                            AppScope.launch(Dispatchers.Main) {
                                connector.disconnect()
                            }
                        }
                        service.updateBookingsAndSendEvent()
                    } else if (action == "keyrequest:sent") {
                        service.sendNotification(notif)
                        service.updateBookingsAndSendEvent()
                    }
                    // Every keyrequest action returns here, so an unmatched one such as
                    // "keyrequest:other" shows nothing.
                    return
                }
            }
            // Only the exact string "true" triggers a download; the booking id comes from the
            // "message" key and may be null.
            if (message.data.getOrDefault("downloadNewKey", null) == "true") {
                val bookingId = message.data.getOrDefault("message", null) as String?
                AppScope.launch(Dispatchers.Main) {
                    updateBookingsAndDownloadKey(service, bookingId)
                }
            } else if (
                !message.data.containsKey("af-uinstall-tracking") &&
                !message.data.containsKey("af-uninstall-tracking")
            ) {
                // The data payload wins over the notification payload when both carry content; url
                // is optional.
                if (message.data.containsKey("title") && message.data.containsKey("body")) {
                    val title = message.data.getOrDefault("title", null) as String
                    val body = message.data.getOrDefault("body", null) as String
                    val url = if (message.data.containsKey("url")) {
                        message.data.getOrDefault("url", null) as String
                    } else {
                        null
                    }
                    showNotification(title, body, null, url)
                } else if (message.notification != null) {
                    val notif = message.notification!!
                    var theUrl: String? = null
                    if (message.data.containsKey("url")) {
                        theUrl = message.data.getOrDefault("url", null) as String?
                    }
                    val title = notif.title
                    // Title and body must both be non-empty, otherwise nothing is shown.
                    if (!title.isNullOrEmpty()) {
                        val body = notif.body
                        if (!body.isNullOrEmpty()) {
                            showNotification(title, body, null, theUrl)
                        }
                    }
                }
            }
        }
    }

    /**
     * The superclass handles the token first, then it is saved locally and passed to Intercom and
     * to AppsFlyer for uninstall tracking.
     */
    override fun onNewToken(refreshedToken: String) {
        super.onNewToken(refreshedToken)

        VLog.d("Refreshed token")
        saveToken(preferenceLazy.value, refreshedToken)

        intercomClient.sendTokenToIntercom(application!!, refreshedToken)

        AppsFlyerLib.getInstance().updateServerUninstallToken(applicationContext, refreshedToken)
    }
}
