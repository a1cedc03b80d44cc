/*
 * Keeps one reminder notification for the user's first ongoing booking up to date from a periodic
 * background job. The companion object enqueues a unique periodic work named
 * "booking_refresh_worker" every 30 minutes with a 1-minute flex, and removes the notification by
 * its fixed id 258. Each run first checks that the user is logged in and has an ongoing booking;
 * if either check fails, it clears the notification and fails. When the key state is
 * KEY_SHOULD_BE_AVAILABLE, it first tries to refresh bookings from the server, ignoring any error,
 * and then builds the notification from the local bookings. A per-booking preference file
 * remembers which titles were already posted.
 */
package com.briraren.app.core.service

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.text.format.DateFormat
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkerParameters
import androidx.work.WorkManager
import com.briraren.app.core.manager.AsyncBookingSender
import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.manager.DeviceManager
import com.briraren.app.core.manager.Locations
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.manager.car.CarConnectorFactory
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.request.BookingService
import com.briraren.app.core.net.request.listAndRetryWhenDeviceNotRegistered
import com.briraren.app.core.util.BookingUtil
import com.briraren.app.core.util.NotificationUtil
import com.briraren.app.core.util.VPreference
import com.briraren.app.ui.presentation.screens.key.KeyDef
import com.briraren.app.ui.presentation.screens.splash.SplashActivity
import com.virtuo.customer.R
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named

/**
 * WorkManager creates this worker with its context and parameters, and the collaborators come from
 * Koin, which is why it implements KoinComponent.
 */
class BookingNotificationUpdateWorker(appContext: Context, workerParams: WorkerParameters) : CoroutineWorker(appContext, workerParams), KoinComponent {

    companion object {
        /**
         * Calls scheduleRefreshWork, as enqueue does, so a schedule that already exists is kept
         * and not restarted.
         */
        fun schedule(context: Context) = scheduleRefreshWork(context)

        fun enqueue(context: Context) = scheduleRefreshWork(context)

        /**
         * Only removes the notification that is showing; the periodic work stays scheduled.
         */
        fun cancel(context: Context) = cancelBookingNotification(context)

        /** Starts the refresh schedule over: a running schedule is replaced, not kept. */
        fun reschedule(context: Context) = WorkManager.getInstance(context).enqueueUniquePeriodicWork("booking_refresh_worker",
            ExistingPeriodicWorkPolicy.REPLACE, PeriodicWorkRequest.Builder(BookingNotificationUpdateWorker::class.java, 30, TimeUnit.MINUTES, 1, TimeUnit.MINUTES).build())

        /**
         * Id 258 is the same id that showBookingNotification posts with, so this removes that
         * notification.
         */
        fun cancelBookingNotification(context: Context) {
            val mNotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            mNotificationManager.cancel(258)
        }

        /**
         * With KEEP, a request made while the unique work already exists is dropped, so calling
         * this again does not reset the 30-minute period; reschedule uses REPLACE for that.
         */
        fun scheduleRefreshWork(context: Context) {
            val workRequest = PeriodicWorkRequest.Builder(
                BookingNotificationUpdateWorker::class.java,
                30, TimeUnit.MINUTES,
                1, TimeUnit.MINUTES
            ).build()
            WorkManager.getInstance(context).enqueueUniquePeriodicWork("booking_refresh_worker", ExistingPeriodicWorkPolicy.KEEP, workRequest)
        }
    }

    /**
     * Nothing is resolved until doWork first reads a property. The user-level objects come from
     * the scope with id "userScope", and the environment-level ones from "environmentScope".
     */
    private val bookings: Bookings by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get()
    }

    private val preferences: VPreference by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get()
    }

    private val locations: Locations by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get()
    }

    private val asyncBookingSender: AsyncBookingSender by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get()
    }

    private val userManager: UserManager by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get()
    }

    private val restServiceProvider: RestServiceProvider by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get()
    }

    private val deviceManager: DeviceManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get()
    }

    private val configurationLoader: ConfigurationLoader by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get()
    }

    private val carConnectorFactory: CarConnectorFactory by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get()
    }

    /**
     * Picks at most one title and posts it only if it was not posted before for this booking.
     * Nothing is shown unless the effective status is STARTED and one of the two time windows
     * below holds.
     */
    private fun showBookingNotification() {
        bookings.firstOngoingBooking?.let {
            val status = asyncBookingSender.getEffectiveStatus(it)
            val notificationIntent = Intent(applicationContext, SplashActivity::class.java)
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            var title: String? = null
            if (Booking.Status.STARTED == status) {
                // Gives the milliseconds until the booking ends. For example, an end at 15:00
                // checked at 13:30 gives 5,400,000. That is not under 3,600,000, so the badge
                // branch is skipped even with a badge code. It is under 7,200,000, so the checkout
                // branch runs if the car is not returned. A past end date gives a negative value,
                // which passes both thresholds.
                val remaining = it.endDate.withZone(DateTimeZone.getDefault()).millis - DateTime().millis
                if (it.hasBadgeCode() && remaining < 3600000) {
                    title = applicationContext.getString(R.string.notification_badge)
                } else if (!it.isReturned() && remaining < 7200000) {
                    val endDate = it.endDate.withZone(DateTimeZone.getDefault())
                    val formatPattern =
                            if (DateFormat.is24HourFormat(applicationContext))
                                "HH:mm"
                            else
                                "hh:mm a"
                    val checkoutTime = endDate.toString(formatPattern)
                    val vehicle = configurationLoader.findVehicle(it.vehicleCode)
                    val capacity = vehicle?.tankCapacity
                    val nextFuelTankPercentage = it.energy_start
                    // The product is truncated by toInt, so 19.8 becomes 19. A missing vehicle or
                    // capacity, an energy_start of zero or below, or a product under 1 all give 0,
                    // and then no checkout title is set.
                    val fuel: Int = if (capacity != null && nextFuelTankPercentage > 0)
                        (capacity * nextFuelTankPercentage).toInt()
                    else
                        0

                    if (fuel != 0) {
                        title = applicationContext.getString(R.string.notification_checkout, checkoutTime, fuel.toString())
                    }
                }
            }

            if (title != null) {
                // The preference key is the full title text. A changed checkout time or fuel value
                // is therefore a new key and posts again, while the same text is posted only once
                // per booking id.
                val alreadySentSubTitles = preferences.getPreferences("notification_job_service_shared_pref${it.id}", false).contains("${title}")
                if (!alreadySentSubTitles) {
                    // The flag is stored before the notification is built, and apply writes it in
                    // the background.
                    preferences.getPreferences("notification_job_service_shared_pref${it.id}", false)
                        .edit()
                        .putBoolean("${title}", true)
                        .apply()
                    val pi = PendingIntent.getActivity(applicationContext, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE)
                    // start creation of a notification
                    NotificationUtil.createChannel(applicationContext)
                    val builder = NotificationCompat.Builder(applicationContext, "file_trip_channel")
                    builder.setSmallIcon(R.drawable.ic_stat_notification)
                    builder.setContentTitle(applicationContext.getString(R.string.app_name))
                    builder.setContentText(title)
                    builder.setStyle(NotificationCompat.BigTextStyle().bigText(title))
                    // Priority, vibration, sound and lights take effect on devices before Android
                    // 8; from Android 8 on, the channel's settings decide these instead.
                    builder.priority = NotificationCompat.PRIORITY_MAX
                    builder.setVibrate(longArrayOf(400, 400, 400, 400))
                    builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    builder.setLights(ContextCompat.getColor(applicationContext, R.color.blue), 1000, 1000)
                    builder.setContentIntent(pi)
                    builder.setAutoCancel(true)

                    // build and show it
                    val notification = builder.build()
                    val mNotificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    // Reusing id 258 replaces an earlier notification from this worker instead of
                    // adding a second one.
                    mNotificationManager.notify(258, notification)
                }
            }
        }
    }

    override suspend fun doWork(): Result {
        // Returning failure from a periodic work does not stop the schedule, so the next period
        // still runs.
        if (!userManager.isLoggedIn()) {
            cancelBookingNotification(applicationContext)
            return Result.failure()
        }

        val firstOngoingBooking = bookings.firstOngoingBooking
        if (firstOngoingBooking == null) {
            cancelBookingNotification(applicationContext)
            return Result.failure()
        }
        // For any key state other than KEY_SHOULD_BE_AVAILABLE, the notification is built from
        // local bookings without a network call.
        if (KeyDef.BookingState.KEY_SHOULD_BE_AVAILABLE != BookingUtil.getKeyState(
                firstOngoingBooking,
                asyncBookingSender.getEffectiveStatus(firstOngoingBooking),
                locations,
                userManager,
                preferences,
                bookings,
                null)
        ) {
            showBookingNotification()
            return Result.success()
        }
        // The outer catch covers the request and the inner catch covers the local update, so an
        // error at either step still reaches showBookingNotification.
        try {
            val bookingService = restServiceProvider.getService(BookingService::class.java)
            val listBookingResult = listAndRetryWhenDeviceNotRegistered(deviceManager, carConnectorFactory, bookingService, false)
            try {
                bookings.updateFromList(listBookingResult.bookings)
            } catch (e: Throwable) {
                // the notification is still shown from the local bookings
            }
        } catch (e: Throwable) {
            // the notification is still shown from the local bookings
        }
        showBookingNotification()
        return Result.success()
    }
}
