/*
 * Adapts the Intercom push client to VirtuoGCMListenerCompat: a message is claimed when the client
 * recognizes its data map as an Intercom push, and new tokens and received messages are handed to
 * the client together with the application.
 */
package com.briraren.app.core.push

import android.app.Application
import com.google.firebase.messaging.RemoteMessage
import io.intercom.android.sdk.push.IntercomPushClient

class IntercomPushWrapper(
    private val application: Application
) : VirtuoGCMListenerCompat {
    private val intercomPushClient = IntercomPushClient()

    override fun accepts(remoteMessage: RemoteMessage) =
        intercomPushClient.isIntercomPush(remoteMessage.data)


    override fun onNewToken(token: String) {
        intercomPushClient.sendTokenToIntercom(application, token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        intercomPushClient.handlePush(application, remoteMessage.data)
    }
}
