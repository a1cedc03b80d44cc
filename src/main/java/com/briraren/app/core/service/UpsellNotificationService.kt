/*
 * Posts a single mileage-upgrade reminder for a booking, and only once per install, because the
 * preference "upsell_notif_sent" is set after posting and checked first on every run. It exits
 * without a notification when the booking cannot be found, when the user is already connected to
 * the vehicle (then it asks for a reschedule), or when the booking already carries a mileage
 * charge other than the default one. The notification text uses miles or kilometres based on the
 * parking's agglomeration, and per-distance prices formatted in the booking currency. All work
 * runs synchronously in onStartJob, so it always returns false.
 */
package com.briraren.app.core.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.manager.Locations
import com.briraren.app.core.manager.car.VehicleStateManager
import com.briraren.app.core.util.PriceUtil
import com.briraren.app.core.util.VPreference
import com.virtuo.customer.R
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent

/**
 * Job service that will send an upsell notification to the user when it's time to ask for a mileage upgrade
 */
class UpsellNotificationService : JobService() {
    companion object {
        /**
         * Request code used for the notification's PendingIntent.
         */
        const val defaultRequestCode = 0
    }

    private val preferences : VPreference by inject()

    private val locations : Locations by lazy {
        KoinJavaComponent.getKoin().getOrCreateScope("environmentScope", named("Environment")).get()
    }

    private val configurationLoader : ConfigurationLoader by lazy {
        KoinJavaComponent.getKoin().getOrCreateScope("environmentScope", named("Environment")).get()
    }

    private val bookings : Bookings by lazy {
        KoinJavaComponent.getKoin().getOrCreateScope("userScope", named("User")).get()
    }

    private val vehicleStateManager : VehicleStateManager by lazy {
        KoinJavaComponent.getKoin().getOrCreateScope("userScope", named("User")).get()
    }

    override fun onStartJob(params: JobParameters): Boolean {
        val prefs = preferences.preferences
        if (prefs.contains("upsell_notif_sent")) {
            jobFinished(params, false)
            return false
        }

        val bookingId = params.extras.getString("booking_id")
        val booking = bookings.findBooking(bookingId)

        if (booking == null) {
            jobFinished(params, false)
            return false
        }

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // If the user has already connected to his vehicle, there is no need to send a notification
        if (vehicleStateManager.resolveConnector(booking).isConnectedToVehicle) {
            // Being connected is treated as temporary, so needsReschedule is true and the check
            // runs again later.
            jobFinished(params, true)
            return false
        }

        // If the user has already upgraded his mileage, no need to send a notification
        if (booking.charges?.any { it.code?.contains("mileage") == true && it.code != "default-mileage" } == true) {
            jobFinished(params, false)
            return false
        }

        // Deep link made of the app's scheme and host, so tapping the notification opens the app;
        // FLAG_ONE_SHOT lets the PendingIntent be used once.
        val returnAppIntent = Intent(Intent.ACTION_VIEW)
        returnAppIntent.data = Uri.parse("${getString(R.string.scheme)}://${getString(R.string.host)}")
        returnAppIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val returnAppPendingIntent = PendingIntent.getActivity(
            this,
            defaultRequestCode,
            returnAppIntent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )

        val parkingId = booking.parkingId
        val agglomerationName = locations.getAgglomerationNameForParking(parkingId)
        // Miles are chosen only when a configured country's code equals the agglomeration name and
        // that country is flagged isMi; otherwise kilometres are used.
        val isInMiles = configurationLoader.countries.any { it.code == agglomerationName && it.isMi }

        val mileageUnit = if (isInMiles) {
            getString(R.string.mileage_in_mile)
        } else {
            getString(R.string.mileage_in_km)
        }

        val notificationTitle = getString(R.string.booking_modify_mileage_title, mileageUnit)
        // When the booking has no per-km prices, 10 and 25 are formatted instead.
        val lowerPrice = PriceUtil.formatCurrency(booking.price_per_km ?: 10, booking.currency)
        val higherPrice = PriceUtil.formatCurrency(booking.price_per_extra_km ?: 25, booking.currency)
        val notificationContent = getString(R.string.notif_upsell, lowerPrice, mileageUnit, higherPrice, mileageUnit)

        // Notification channels exist only from Android O; creating the channel again with the
        // same id does not change its settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel
            val channel = NotificationChannel(
                "virtuo_car",
                applicationContext.getText(R.string.notification_car),
                NotificationManager.IMPORTANCE_HIGH
            )
            // Register this channel with the system, cannot change importance; behaviors after this
            notificationManager.createNotificationChannel(channel)
        }

        val builder = NotificationCompat.Builder(this, "virtuo_car")
            .setSmallIcon(R.drawable.ic_stat_notification)
            .setContentTitle(notificationTitle)
            .setContentText(notificationContent)
            .setStyle(NotificationCompat.BigTextStyle().bigText(notificationContent))
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setContentIntent(returnAppPendingIntent)
            .setAutoCancel(true)

        // The fixed id 253 means a new post replaces any earlier upsell notification still shown.
        notificationManager.notify(
            253, builder.build()
        )

        // Set after posting, so the early check at the top blocks any later notification.
        preferences.preferences.edit().putBoolean("upsell_notif_sent", true).apply()
        jobFinished(params, false)

        return false
    }

    /**
     * Nothing runs after onStartJob returns, so there is nothing to stop or reschedule.
     */
    override fun onStopJob(params: JobParameters): Boolean {
        return false
    }
}
