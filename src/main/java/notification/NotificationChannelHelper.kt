/*
 * createChannel reads ChannelInitializer.importance at call time, so ChannelInitializer.initialize
 * must run first for the channel to get IMPORTANCE_HIGH instead of the default. configure then
 * turns on lights, vibration and the badge.
 */
package notification

import android.annotation.TargetApi
import android.app.NotificationChannel
import compat.ChannelInitializer

/** The marketing push channel ("marketing_chanel"), created on API 26 and above. */
@TargetApi(26)
object NotificationChannelHelper {
    fun createChannel(name: CharSequence): NotificationChannel =
        NotificationChannel("marketing_chanel", name, ChannelInitializer.importance)

    fun configure(channel: NotificationChannel) {
        channel.enableLights(true)
        channel.enableVibration(true)
        channel.setShowBadge(true)
    }
}
