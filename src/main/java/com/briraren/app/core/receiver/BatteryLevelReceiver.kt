/*
 * Reacts to battery broadcasts: on ACTION_BATTERY_OKAY it cancels the battery notification,
 * otherwise it may post a warning tied to the user's active booking. Bookings, UserManager and
 * AsyncBookingSender come lazily from the Koin "userScope" scope, DeviceManager from
 * "environmentScope", and VPreference from the root container. The message is picked from the
 * booking's effective status and timing. It is posted only for a logged-in user and at most once
 * per 24 hours, tracked by a timestamp saved in shared preferences. Posting and cancelling both
 * use the device id as tag and 44 as id.
 */
package com.briraren.app.core.receiver

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils

import androidx.core.app.NotificationCompat

import com.briraren.app.VirtuoApplication
import com.briraren.app.core.manager.AsyncBookingSender
import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.DeviceManager
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.util.VPreference
import com.briraren.app.ui.presentation.screens.splash.SplashActivity
import com.virtuo.customer.R

import org.joda.time.DateTime
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named

class BatteryLevelReceiver : BroadcastReceiver(), KoinComponent {

    /**
     * Resolved lazily on first use, so a Koin scope is only looked up or created when a broadcast
     * needs it; getOrCreateScope returns the existing scope with that id if there is one.
     */
    private val bookings: Bookings by lazy { getKoin().getOrCreateScope("userScope", named("User")).get() }
    private val deviceManager: DeviceManager by lazy { getKoin().getOrCreateScope("environmentScope", named("Environment")).get() }
    private val userManager: UserManager by lazy { getKoin().getOrCreateScope("userScope", named("User")).get() }
    private val preferences: VPreference by lazy { getKoin().get() }
    private val asyncBookingSender: AsyncBookingSender by lazy { getKoin().getOrCreateScope("userScope", named("User")).get() }

    override fun onReceive(context: Context, intent: Intent) {
        val application = context.applicationContext as VirtuoApplication
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val shouldDismiss = TextUtils.equals(intent.action, Intent.ACTION_BATTERY_OKAY)
        // Uses the same deviceId tag and id 44 as the notify call below, so the two must stay in
        // sync or the warning is never removed.
        if (shouldDismiss) notificationManager.cancel(deviceManager.deviceId, 44)
        else {
            // Get the strings to display depending on the context.
            val contentText: Int? =
                (bookings.findActiveBooking()?.let { booking ->
                    val status = asyncBookingSender.getEffectiveStatus(booking)
                    // Maps status to a string resource, with -1 as a no-message marker that takeIf
                    // turns into null. For STARTED with end 18:00: at 17:30, 17:30 plus 60 minutes
                    // is 18:30, after end, so before_end_rental; at 16:00 it gives 17:00, so
                    // during_rental.
                    when {
                        Booking.Status.STARTED == status -> {
                            val now = DateTime()
                            val start = booking.startDate
                            val end = booking.endDate
                            if (now.plusMinutes(60).isAfter(end)) R.string.battery_level_before_end_rental
                            else R.string.battery_level_during_rental
                        }
                        // WARRANTY_HELD warns only in the hour before start: start 10:00, now 9:15
                        // gives 10:15, after start, so before_rental; at 8:00 it yields -1 and
                        // nothing is shown. Any other status also yields -1.
                        Booking.Status.WARRANTY_HELD == status &&
                                DateTime().plusMinutes(60).isAfter(booking.startDate) ->
                            R.string.battery_level_before_rental
                        else -> -1
                    }
                }?.takeIf { it != -1 })

            // Conditions to display the notification :
            // - we need some strings as a content of the notification
            // - driver has an active booking
            // - booking is in progress, and the user has not been notified in the last 24 hours
            val shouldDisplayNotification = contentText?.let { _contentText ->
                userManager.isLoggedIn() &&
                        bookings.findActiveBooking()?.let {
                            val status = asyncBookingSender.getEffectiveStatus(it)
                            if (Booking.Status.STARTED == status || Booking.Status.WARRANTY_HELD == status) {
                                // A stored 0, the default when the key is absent, means never
                                // notified; otherwise a stamp of 08:00 yesterday lets the next
                                // warning through only after 08:00 today.
                                val lastNotifPref = preferences.preferences.getLong("one_time_a_day_battery_notif", 0)
                                //Check if it wasn't display in the last 24h
                                if (lastNotifPref == 0L) true
                                else DateTime(lastNotifPref).plusHours(24).isBefore(DateTime())
                            } else false
                        } ?: false
            } ?: false

            // The null check on contentText also smart-casts it to Int for the getString calls
            // below.
            if (contentText != null && shouldDisplayNotification) {
                val deviceId = deviceManager.deviceId

                // Build intents to open the app when clicking the notification.
                val splashScreen = Intent(application, SplashActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }
                // FLAG_ONE_SHOT lets the pending intent be sent only once, and FLAG_IMMUTABLE
                // stops other apps from changing its intent.
                val splashPendingIntent = PendingIntent.getActivity(
                    application, 0, splashScreen,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_ONE_SHOT
                )

                // On Android 8 and later this is only shown if a channel with id "virtuo_car" has
                // been created.
                val notification = NotificationCompat.Builder(context, "virtuo_car")
                    .apply {
                        setSmallIcon(R.drawable.ic_stat_notification)
                        setContentTitle(context.getString(R.string.battery_level_title))
                        setContentText(context.getString(contentText))
                        setStyle(NotificationCompat.BigTextStyle().bigText(context.getString(contentText)))
                        // Max priority affects display on versions before channels; BigTextStyle
                        // shows the whole message when expanded.
                        priority = NotificationCompat.PRIORITY_MAX
                        setContentIntent(splashPendingIntent)
                        setAutoCancel(true)
                    }.build()

                notificationManager.notify(deviceId, 44, notification)

                val now = DateTime()
                val editor = preferences.preferences.edit()
                // The stamp is written only after posting, with apply() saving asynchronously, so
                // the 24-hour window starts at this notification.
                editor.putLong("one_time_a_day_battery_notif", now.millis)
                editor.apply()
            }
        }
    }
}
