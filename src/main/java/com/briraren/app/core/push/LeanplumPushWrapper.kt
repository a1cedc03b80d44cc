/*
 * Claims Firebase pushes whose data carries the lp_message or wzrk_pn key and hands them, along
 * with token refreshes, to the Leanplum Firebase handler. On Android 8.0 and later, before
 * forwarding a message it checks the notification manager for a channel with id marketing_chanel.
 * When that channel is missing, it creates one with the localized name, configures it through the
 * channel helpers and registers it.
 */
package com.briraren.app.core.push

import compat.ChannelInitializer
import notification.NotificationChannelHelper
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.google.firebase.messaging.RemoteMessage
import com.briraren.app.core.R
import com.leanplum.LeanplumFirebaseServiceHandler

class LeanplumPushWrapper(
    private val applicationContext: Context
): VirtuoGCMListenerCompat {
    private val leanplumHandler = LeanplumFirebaseServiceHandler()

    /**
     * The infix or evaluates both containsKey checks, and a message matches when either key is
     * present.
     */
    override fun accepts(remoteMessage: RemoteMessage) =
        remoteMessage.data.containsKey("lp_message") or
        remoteMessage.data.containsKey("wzrk_pn")

    override fun onNewToken(token: String) {
        leanplumHandler.onNewToken(token, applicationContext)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Notification channels exist only from API 26, so older devices go straight to
        // forwarding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // If the marketing notification channel already exists, we don't create it again
            val alreadyCreated = manager
                .notificationChannels
                .firstOrNull { it.id == "marketing_chanel" }

             // When the channel is already registered, the message is forwarded and the method
             // returns at once, so the channel is not rebuilt on every push.
             if (alreadyCreated != null) {
                leanplumHandler.onMessageReceived(remoteMessage, applicationContext)
                 return
             }

            ChannelInitializer.initialize()
            // Create the marketing notification channel
            val notificationChannel = NotificationChannelHelper.createChannel(
                applicationContext.getText(R.string.marketing_chanel_name)
            )
            NotificationChannelHelper.configure(notificationChannel)
            manager.createNotificationChannel(notificationChannel)
        }

        leanplumHandler.onMessageReceived(remoteMessage, applicationContext)
    }
}
