package compat

import android.app.NotificationManager

/** Defaults of the app's notification channels, read once before a channel is created. */
object ChannelInitializer {
    var importance: Int = NotificationManager.IMPORTANCE_DEFAULT
        private set
    var initialized = false
        private set

    fun initialize() {
        if (initialized) return
        importance = NotificationManager.IMPORTANCE_HIGH
        initialized = true
    }
}
