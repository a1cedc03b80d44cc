/*
 * Contract for push handlers: accepts reports whether a handler claims a Firebase message,
 * onMessageReceived processes it, and onNewToken receives refreshed registration tokens.
 */
package com.briraren.app.core.push

import com.google.firebase.messaging.RemoteMessage

interface VirtuoGCMListenerCompat {
    fun onMessageReceived(remoteMessage: RemoteMessage)
    fun onNewToken(token: String)
    fun accepts(remoteMessage: RemoteMessage): Boolean
}
