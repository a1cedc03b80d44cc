/*
 * Decides, each time the scheduler starts it, whether to post one reminder notification about the
 * user's next booking. onStartJob checks that a user is logged in and, when the next booking is
 * confirmed and its key-available stage time has passed, first refreshes the bookings from the
 * server. It then runs checkAndNotify, which picks a message from the booking's effective status
 * and the time left, records that text per booking in a preference so the same text is posted
 * once, and shows a notification that opens the splash screen. Dependencies come lazily from
 * Koin's user and environment scopes, and the refresh coroutine is tied to a Job that onStopJob
 * cancels.
 */
package com.briraren.app.core.service

import android.app.NotificationManager
import android.app.PendingIntent
import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.text.TextUtils
import android.text.format.DateFormat
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.briraren.app.VirtuoApplication
import com.briraren.app.core.manager.AsyncBookingSender
import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.DeviceManager
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.manager.Vehicles
import com.briraren.app.core.manager.car.CarConnectorFactory
import com.briraren.app.core.manager.car.CarConnectorUtils
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.Vehicle
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.request.BookingService
import com.briraren.app.core.net.request.fetchBookings
import com.briraren.app.core.util.BookingUtil
import com.briraren.app.core.util.NotificationUtil
import com.briraren.app.core.util.VLog
import com.briraren.app.core.util.VPreference
import com.briraren.app.ui.presentation.screens.splash.SplashActivity
import com.virtuo.customer.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.StringQualifier
import org.koin.java.KoinJavaComponent

class NotificationJobService : JobService() {
    /**
     * Parent of every coroutine launched from scope, so cancelling it in onStopJob also cancels a
     * bookings refresh still in flight.
     */
    private val job = Job()

    /**
     * Runs on the main dispatcher, so checkAndNotify and the notification call run on the main
     * thread after the refresh.
     */
    private val scope = CoroutineScope(Dispatchers.Main + job)

    /**
     * Resolved on first access from the Koin scope "userScope" (created if absent), so nothing is
     * looked up unless the job reaches code that reads bookings.
     */
    private val bookingsLazy = lazy {
        KoinJavaComponent.getKoin().getOrCreateScope("userScope", StringQualifier("User")).get<Bookings>()
    }

    val bookings: Bookings by bookingsLazy

    private val preferenceLazy: Lazy<VPreference> = inject()

    private val bookingSenderLazy = lazy {
        KoinJavaComponent.getKoin().getOrCreateScope("userScope", StringQualifier("User")).get<AsyncBookingSender>()
    }
    val bookingSender: AsyncBookingSender by bookingSenderLazy

    private val restServiceProviderLazy = lazy {
        KoinJavaComponent.getKoin().getOrCreateScope("environmentScope", StringQualifier("Environment"))
            .get<RestServiceProvider>()
    }

    private val deviceManagerLazy = lazy {
        KoinJavaComponent.getKoin().getOrCreateScope("environmentScope", StringQualifier("Environment"))
            .get<DeviceManager>()
    }

    private val userManagerLazy = lazy {
        KoinJavaComponent.getKoin().getOrCreateScope("userScope", StringQualifier("User")).get<UserManager>()
    }

    private val vehiclesLazy = lazy {
        KoinJavaComponent.getKoin().getOrCreateScope("environmentScope", StringQualifier("Environment"))
            .get<Vehicles>()
    }

    private val carConnectorFactoryLazy = lazy {
        KoinJavaComponent.getKoin().getOrCreateScope("environmentScope", StringQualifier("Environment"))
            .get<CarConnectorFactory>()
    }

    override fun onStartJob(params: JobParameters): Boolean {
        // Returns false without calling jobFinished, which tells the scheduler no work is running
        // for this start.
        if (applicationContext !is VirtuoApplication) {
            return false
        }

        VLog.log("onStartJob()")

        // A logged-out user gets no reminder; the job is finished without asking for a reschedule.
        if (!userManagerLazy.value.isLoggedIn()) {
            jobFinished(params, false)
            return false
        }

        // for a confirmed booking at its key-available stage, refresh the bookings from the server first
        val booking = BookingUtil.getNextBooking(bookings, bookingSender)
        // Null when there is no next booking, no stage coded "key-available", or no proceed time,
        // which makes userInKeyZone false.
        val keyAvailableTime = booking?.stages?.find { it.code == "key-available" }?.getProceedAt()?.withZone(DateTimeZone.getDefault())
        // Example: a confirmed booking whose key-available stage proceeds at 10:00, checked at
        // 10:05, gives true and triggers a server refresh first.
        val userInKeyZone = booking?.status == Booking.Status.CONFIRMED && keyAvailableTime?.isBeforeNow == true
        if (userInKeyZone) {
            // Both the success and the error path end in checkAndNotify, so jobFinished is reached
            // either way; on error the cached bookings are used.
            scope.launch(Dispatchers.Main) {
                try {
                    val bookingService = restServiceProviderLazy.value.getService(BookingService::class.java)
                    val bookingResult = fetchBookings(
                        deviceManagerLazy.value,
                        carConnectorFactoryLazy.value,
                        bookingService,
                        false
                    )
                    // Updated before checkAndNotify so getNextBooking and the effective status see
                    // the server's latest state.
                    bookings.updateFromList(bookingResult.bookings)
                    VLog.log("got bookings from service")
                    checkAndNotify(params)
                } catch (t: Throwable) {
                    VLog.log("error when getting bookings from service")
                    checkAndNotify(params)
                }
            }
        } else {
            checkAndNotify(params)
        }

        // when this return true, onStopJob can be called
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean {
        // cancel job when service is stopped
        job.cancel()
        // Returning true asks the scheduler to reschedule the stopped job.
        return true
    }

    /**
     * Chooses the reminder for the next booking and posts it if that exact text hasn't been posted
     * for the booking before; with no next booking it posts nothing, and every path ends with
     * jobFinished(params, true), which asks for a reschedule.
     */
    fun checkAndNotify(params: JobParameters) {
        val nextBooking = BookingUtil.getNextBooking(bookings, bookingSender)
        if (nextBooking != null) {
            // Status comes from bookingSender rather than nextBooking.status, and is what the when
            // below switches on.
            val bookingStatus = bookingSender.getEffectiveStatus(nextBooking)

            VLog.log("nextBooking.id => ${nextBooking.id}")
            VLog.log("nextBooking.status => ${bookingStatus!!}")

            val launchSplashScreenIntent = Intent(this, SplashActivity::class.java)
            // Clearing the task makes the notification tap start the app fresh at the splash
            // screen.
            launchSplashScreenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK)

            val notificationText: String? = when (bookingStatus) {
                Booking.Status.WARRANTY_HELD -> {
                    // if the car is connected, we don't need to notify
                    if (!CarConnectorUtils.isKeyStored(preferenceLazy.value, nextBooking.key)) {
                        val from = nextBooking.from.withZone(DateTimeZone.getDefault())
                        // Example: a start 45 minutes away gives 2,700,000 ms, in the
                        // 30-minute-to-2-hour band, so notification_key; 10 minutes away, or a
                        // start already passed (negative), gives notification_key_2; over two
                        // hours gives null.
                        val millisDiff = from.millis - DateTime().millis
                        // remind the user as the start of the booking approaches
                        when {
                            millisDiff < THIRTY_MINUTES -> {
                                VLog.log("millisDiff < THIRTY_MINUTES")
                                getString(R.string.notification_key_2)
                            }
                            millisDiff >= THIRTY_MINUTES && millisDiff < TWO_HOURS -> {
                                VLog.log("millisDiff >= THIRTY_MINUTES && millisDiff < TWO_HOURS")
                                getString(R.string.notification_key)
                            }
                            else -> null
                        }
                    } else {
                        null
                    }
                }
                Booking.Status.STARTED -> {
                    val to = nextBooking.to.withZone(DateTimeZone.getDefault())
                    val millisDiff = to.millis - DateTime().millis
                    // badge bookings are reminded one hour before the end, non-electric ones two hours before
                    when {
                        // Checked first; a badge booking with 90 minutes left fails this branch
                        // and can still fall to the next one if it isn't electric.
                        !TextUtils.isEmpty(nextBooking.badgeCode) && millisDiff < ONE_HOUR -> {
                            VLog.log("isOnBadge && millisDiff < ONE_HOUR")
                            getString(R.string.notification_badge)
                        }
                        !nextBooking.isElectric() && millisDiff < TWO_HOURS -> {
                            VLog.log("millisDiff < TWO_HOURS")
                            // Follows the device's clock setting, e.g. 14:30 in 24-hour format or
                            // 02:30 PM in 12-hour format.
                            val checkoutTime = to.let {
                                if (DateFormat.is24HourFormat(this)) {
                                    return@let it.toString(DEFAULT_24H_TIME_FORMAT)
                                }
                                return@let it.toString(DEFAULT_12H_TIME_FORMAT)
                            }
                            val vehicle: Vehicle? = vehiclesLazy.value[nextBooking.vehicleCode]
                            // Truncated product of energy_start and tank capacity, e.g. 0.75 × 40
                            // = 30; an unknown vehicle or energy_start of 0 gives 0, which yields
                            // no notification.
                            val minimumAmount = if (vehicle != null && nextBooking.energy_start > 0.0f) {
                                (nextBooking.energy_start * vehicle.tankCapacity).toInt()
                            } else {
                                0
                            }
                            if (minimumAmount != 0) {
                                getString(R.string.notification_checkout, checkoutTime, minimumAmount.toString())
                            } else {
                                null
                            }
                        }
                        else -> null
                    }
                }
                else -> null
            }

            // Starts true so a null text falls into the "already created" branch and nothing is
            // posted.
            var notificationAlreadyCreated = true
            if (notificationText != null) {
                // One preference store per booking id, where each posted message text is a boolean
                // key; the two key texts are distinct keys, so each can be posted once per
                // booking.
                val preferenceKey = KEY_NOTIFICATION_SERVICE_PREFERENCE + nextBooking.id
                val preferences = preferenceLazy.value.getPreferences(preferenceKey, false)
                if (preferences.contains(notificationText)) {
                    notificationAlreadyCreated = true
                } else {
                    VLog.log("Notification will be create")
                    notificationAlreadyCreated = false
                    // Recorded before the notification is built, so later runs treat this text as
                    // posted.
                    preferenceLazy.value.getPreferences(preferenceKey, false).edit()
                        .putBoolean(notificationText, true)
                        .apply()
                }
            }
            if (!notificationAlreadyCreated && notificationText != null) {
                // Tapping opens the splash intent above; FLAG_IMMUTABLE keeps the intent from
                // being altered by the receiver.
                val resultPendingIntent = PendingIntent.getActivity(
                    this, 0, launchSplashScreenIntent, PendingIntent.FLAG_IMMUTABLE
                )

                // Channels are created before building because the builder targets
                // NOTIFICATION_CHANNEL_FILE_TRIP_ID.
                NotificationUtil.createNotificationChannels(this)

                val notification = NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_FILE_TRIP_ID)
                    .setSmallIcon(R.drawable.ic_stat_notification)
                    .setContentTitle(getString(com.leanplum.fcm.R.string.app_name))
                    .setContentText(notificationText)
                    .setStyle(NotificationCompat.BigTextStyle().bigText(notificationText))
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setVibrate(longArrayOf(400L, 400L, 400L, 400L))
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setLights(ContextCompat.getColor(this, R.color.blue), 1000,1000)
                    .setContentIntent(resultPendingIntent)
                    .setAutoCancel(true)
                    .build()

                val manager: NotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // A fixed id, so a newer reminder replaces any earlier one still shown.
                manager.notify(NOTIFICATION_NEXT_STEP_ID, notification)
            } else {
                VLog.log("Notification already created")
            }
        }

        // tell the job manager that this job is finished
        jobFinished(params, true)
    }

    companion object {
        /**
         * Durations are in milliseconds to compare directly with DateTime.millis differences: 30 ×
         * 60 × 1000 = 1,800,000.
         */
        private const val THIRTY_MINUTES = 1800000L
        private const val ONE_HOUR = 3600000L
        private const val TWO_HOURS = 7200000L
        private const val DEFAULT_24H_TIME_FORMAT = "HH:mm"
        /**
         * Joda pattern with 12-hour hours and an AM/PM marker.
         */
        private const val DEFAULT_12H_TIME_FORMAT = "hh:mm a"
        /**
         * Prefix joined with the booking id to name each per-booking store.
         */
        private const val KEY_NOTIFICATION_SERVICE_PREFERENCE = "notification_job_service_shared_pref"
        private const val NOTIFICATION_CHANNEL_FILE_TRIP_ID = "file_trip_channel"
        private const val NOTIFICATION_NEXT_STEP_ID = 258
    }
}
