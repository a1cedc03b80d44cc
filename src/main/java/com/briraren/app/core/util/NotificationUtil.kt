/*
 * Creates the app's notification channels on Android 8 and later; every public method reaches the
 * private create, which adds a channel only if its id is not yet registered.
 */
package com.briraren.app.core.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.virtuo.customer.R

/** Registers the notification channels that the app posts to (needed from Android 8). */
object NotificationUtil {
    /** Trips, bookings, pushes and downloads. */
    const val FILE_TRIP_CHANNEL = "file_trip_channel"

    /** The connected car (doors, battery). */
    const val CAR_CHANNEL = "virtuo_car"

    private fun create(context: Context, id: String, name: CharSequence, importance: Int) {
        // Below API 26 channels do not exist, so nothing is done.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The existence check leaves an already created channel untouched, so its name and
        // importance are not updated on later calls.
        if (manager.getNotificationChannel(id) == null) manager.createNotificationChannel(NotificationChannel(id, name, importance))
    }

    fun createNewTripChannel(context: Context) =
        create(context, FILE_TRIP_CHANNEL, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH)

    /**
     * Creates only the trip channel, not the car channel.
     */
    fun createChannel(context: Context) = createNewTripChannel(context)

    fun createNotificationChannels(context: Context) {
        createNewTripChannel(context)
        create(context, CAR_CHANNEL, context.getText(R.string.notification_car), NotificationManager.IMPORTANCE_DEFAULT)
    }

    fun createChannels(context: Context) = createNotificationChannels(context)
}
