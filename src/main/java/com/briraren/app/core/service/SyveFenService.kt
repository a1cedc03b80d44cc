/*
 * Handles each intent on the IntentService worker thread, and stops early unless a location
 * permission is granted and a started booking exists. An intent carrying "param_is_h30_notif" only
 * posts the checkout reminder. Any other intent checks the last known location against the
 * booking's parking asynchronously. The same intent also schedules, once per booking, an alarm
 * that sends this service that flagged intent 30 minutes before the booking ends. A per-booking
 * preference flag is shared between runs so the alarm is not scheduled twice.
 */
package com.briraren.app.core.service

import android.Manifest
import android.app.AlarmManager
import android.app.IntentService
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.media.RingtoneManager
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.android.gms.location.LocationServices
import com.briraren.app.VirtuoApplication
import com.briraren.app.core.manager.AsyncBookingSender
import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.Locations
import com.briraren.app.core.util.VPreference
import com.briraren.app.ui.presentation.screens.splash.SplashActivity
import com.virtuo.customer.R
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent

/**
 * Shows the end of rental notification when the user is close to the booking's parking,
 * and schedules a one-time reminder alarm based on the booking's expected end.
 */
@Suppress("DEPRECATION")
class SyveFenService : IntentService("SyveFenService") {

    /**
     * Bookings and AsyncBookingSender come from the user scope, while Locations comes from the
     * environment scope; each is resolved on first access.
     */
    private val bookingsLazy = lazy {
        KoinJavaComponent.getKoin().getOrCreateScope("userScope", named("User")).get<Bookings>()
    }
    private val locationsLazy = lazy {
        KoinJavaComponent.getKoin().getOrCreateScope("environmentScope", named("Environment")).get<Locations>()
    }
    private val asyncBookingSenderLazy = lazy {
        KoinJavaComponent.getKoin().getOrCreateScope("userScope", named("User")).get<AsyncBookingSender>()
    }
    private val preferencesLazy = inject<VPreference>()

    override fun onHandleIntent(intent: Intent?) {
        val app = applicationContext as VirtuoApplication

        // Either fine or coarse permission is enough; with neither, the intent is dropped
        // silently.
        if (ContextCompat.checkSelfPermission(app, Manifest.permission.ACCESS_FINE_LOCATION) !=
            PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(app, Manifest.permission.ACCESS_COARSE_LOCATION) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            return
        }

        val booking = bookingsLazy.value.findStartedBooking() ?: return

        // A null intent takes the false branch, as a normal location check.
        when (intent != null && intent.getBooleanExtra("param_is_h30_notif", false)) {
            true -> showSyveFenNotification(app, true)
            false -> {
                val fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(app)
                // lastLocation returns a Task; its listener runs later, independently of the alarm
                // scheduling below.
                val locClient = fusedLocationProviderClient.lastLocation

                // The parking may be null, so check it before proceeding
                val parking = locationsLazy.value.findParkingById(booking.parkingId)
                if (locClient != null && parking != null) {
                    locClient.addOnSuccessListener { location ->
                        // Test if we are close to the parking location
                        val startLocation = Location("")
                        startLocation.latitude = parking.latitude
                        startLocation.longitude = parking.longitude
                        // distanceTo is in metres: 800 m posts the end-of-rental notice, 1200 m
                        // does not, and no cached fix posts nothing.
                        if (location != null && location.distanceTo(startLocation) < 1000f) {
                            showSyveFenNotification(app, false)
                        }
                    }
                }

                // isAfterNow compares instants, so the zone change does not affect the check
                // below.
                val expectedEnd = booking.endDate.withZone(DateTimeZone.getDefault())

                // Check if we already set the alarm manager. We only want to do this once.
                val pref = preferencesLazy.value
                // For booking id 42 the key is "pref_h30_notif42". Bookings already past their end
                // are never scheduled.
                if (!pref.preferences.contains("pref_h30_notif" + booking.id) && expectedEnd.isAfterNow) {
                    val alarmMgr: AlarmManager
                    val alarmIntent: PendingIntent

                    // Compute the trigger time
                    val currentTime = DateTime()
                    // Subtracting and re-adding the current time leaves the absolute epoch time of
                    // end minus 30 minutes: an 18:00 end fires at 17:30. With under 30 minutes
                    // left, the time is already past and the alarm fires promptly.
                    val diff = (expectedEnd.minusMinutes(30).millis - currentTime.millis) +
                        currentTime.millis

                    // Create the intent for the alarm manager
                    val intentAlarmManager = Intent(app, SyveFenService::class.java)
                    // This extra routes the alarm's delivery to the reminder branch above.
                    intentAlarmManager.putExtra("param_is_h30_notif", true)
                    // A fixed request code with FLAG_UPDATE_CURRENT reuses one PendingIntent, so
                    // scheduling for another booking replaces the earlier alarm.
                    alarmIntent = PendingIntent.getService(
                        this,
                        59,
                        intentAlarmManager,
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    )

                    // Start the alarm manager
                    alarmMgr = applicationContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                    // RTC_WAKEUP uses wall-clock time and wakes the device; set may be delivered
                    // inexactly.
                    alarmMgr.set(AlarmManager.RTC_WAKEUP, diff, alarmIntent)

                    // Save a preference to avoid multiple scheduling
                    val edit = pref.preferences.edit()
                    // The flag is written only after the alarm is set; apply persists it
                    // asynchronously.
                    edit.putBoolean("pref_h30_notif" + booking.id, true)
                    edit.apply()
                }
            }
        }
    }

    companion object {

        private const val defaultRequestCode = 0

        /**
         * Show a notification to warn the user that its rental is finished, or to remind
         * the user to check out after the rental.
         *
         * @param app [VirtuoApplication]
         * @param isCheckoutAfterRental whether to show the checkout reminder text
         */
        fun showSyveFenNotification(app: VirtuoApplication, isCheckoutAfterRental: Boolean) {
            val intent = Intent(app, SplashActivity::class.java)
            // Tapping restarts the app at SplashActivity in a fresh task, clearing any existing
            // one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            val viewIntent = PendingIntent.getActivity(
                app, defaultRequestCode, intent, PendingIntent.FLAG_IMMUTABLE
            )

            val notification = if (isCheckoutAfterRental) {
                app.getString(R.string.notification_checkout_after_rental)
            } else {
                app.getString(R.string.end_rental_notification)
            }

            val builder = NotificationCompat.Builder(app, "virtuo_car")
            builder.setSmallIcon(R.drawable.ic_stat_notification)
            builder.setContentTitle(app.getString(com.leanplum.fcm.R.string.app_name))
            builder.setContentText(notification)
            val bigTextStyle = NotificationCompat.BigTextStyle()
            bigTextStyle.bigText(notification)
            builder.setStyle(bigTextStyle)
            // PRIORITY_MAX governs only before Android O; on later versions the channel's
            // importance decides.
            builder.priority = Notification.PRIORITY_MAX
            // The pattern is: wait 400 ms, vibrate 400 ms, pause 400 ms, vibrate 400 ms.
            builder.setVibrate(longArrayOf(400, 400, 400, 400))
            builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            builder.setLights(ContextCompat.getColor(app, R.color.blue), 1000, 1000)
            builder.setContentIntent(viewIntent)
            builder.setAutoCancel(true)

            val resultNotification = builder.build()
            val notificationManager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // Both message variants share this id, so a new one replaces the previous rather than
            // stacking.
            @Suppress("MagicNumber")
            notificationManager.notify(259, resultNotification)
        }
    }
}
