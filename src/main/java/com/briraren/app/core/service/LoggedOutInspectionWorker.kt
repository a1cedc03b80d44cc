/*
 * Periodic WorkManager job, scheduled every 30 minutes under a unique name, that prompts a
 * logged-out user to sign in while bookings or images are still waiting to be sent. Each run first
 * asks UserManager whether someone is logged in. If so, it cancels its own unique work and its
 * prompt notification and enqueues AsyncInspectionAndImageWorker. Otherwise it checks
 * AsyncBookingSender and AsyncImageManager on the IO dispatcher and, if either has pending work,
 * posts a silent notification deep-linking to the login path. It then cancels the
 * async_inspection_and_image_worker unique work and that worker's notification, so each branch
 * leaves only the worker matching the current login state scheduled.
 */
package com.briraren.app.core.service

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.content.getSystemService
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.briraren.app.core.R
import com.briraren.app.core.manager.AsyncBookingSender
import com.briraren.app.core.manager.AsyncImageManager
import com.briraren.app.core.manager.UserManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.qualifier.named
import java.util.concurrent.TimeUnit

/**
 * Periodic worker that checks for unsent bookings and images and
 * shows a notification asking the user to log in.
 */
class LoggedOutInspectionWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : BaseVirtuoCoroutineWorker(appContext, workerParams) {
    /**
     * All three dependencies are resolved lazily from the same Koin scope (id userScope, qualifier
     * User), which getOrCreateScope reuses or creates; first access happens inside doWork's try,
     * so a resolution error ends as Result.failure.
     */
    private val userManager by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<UserManager>()
    }

    private val bookingSender by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<AsyncBookingSender>()
    }

    private val imageManager by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<AsyncImageManager>()
    }

    /**
     * Used by doWork for the login prompt; the base builder is reused and only made silent.
     */
    override fun createNotificationBuilder(notificationManager: NotificationManager): NotificationCompat.Builder {
        val builder = super.createNotificationBuilder(notificationManager)

        // The notification does not make any sound
        builder.setSilent(true)

        return builder
    }

    /**
     * Overridden with empty bodies, so neither this hook nor the next prepares anything for this
     * worker.
     */
    override fun prepareNotificationChannel() {
    }

    override fun prepareNotificationExtras() {
    }

    /**
     * Both branches return success whether or not a prompt was posted; only a thrown exception
     * yields failure.
     */
    override suspend fun doWork(): Result {
        return try {
            // The return here leaves doWork at once, skipping the logged-out checks and the
            // cancellation of the async worker below.
            if (userManager.isLoggedIn()) {
                // Cancel this worker and its notification, then enqueue the async inspection worker
                WorkManager.getInstance(applicationContext).cancelUniqueWork(WORK_NAME)
                val notificationManager = applicationContext.getSystemService<NotificationManager>()
                // 2009719547 is the id the login prompt is posted under below, so this removes any
                // prompt still showing.
                notificationManager?.cancel(2009719547)

                AsyncInspectionAndImageWorker.enqueue(applicationContext)
                return Result.success()
            }

            // Both pending checks run on the IO dispatcher.
            withContext(Dispatchers.IO) {
                val hasBookingToSend = bookingSender.hasPendingRequests()
                // Any positive pendingCount counts as pending, so with no pending bookings and a
                // count of 2 the prompt is still posted.
                val hasImageToSend = imageManager.pendingCount > 0

                // Something to send?
                if (hasBookingToSend or hasImageToSend) {
                    val notificationManager = applicationContext.getSystemService<NotificationManager>()
                    // Without a NotificationManager no prompt is posted, but the run continues and
                    // still succeeds.
                    notificationManager?.let { nm ->
                        val builder = createNotificationBuilder(nm)
                        val text = applicationContext.getString(R.string.logged_out_inspection_notification_message)
                        val intent = Intent(Intent.ACTION_VIEW).apply {
                            data = Uri.parse(
                                applicationContext.getString(R.string.deeplink_scheme) +
                                        "://" +
                                        applicationContext.getString(R.string.deeplink_authority) +
                                        "/login"
                            )
                        }
                        // Request code 0; FLAG_ONE_SHOT lets the intent fire only once, and
                        // FLAG_IMMUTABLE fixes its contents, which also satisfies the mutability
                        // flag Android 12 and later demand.
                        val pendingIntent = PendingIntent.getActivity(
                            applicationContext,
                            0,
                            intent,
                            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
                        )

                        builder.setContentTitle(applicationContext.getString(R.string.app_name))
                        builder.setContentText(text)
                        builder.setContentIntent(pendingIntent)
                        builder.setStyle(NotificationCompat.BigTextStyle().bigText(text))
                        // Tapping the prompt dismisses it.
                        builder.setAutoCancel(true)
                        builder.setSilent(true)
                        val notification = builder.build()
                        // Posting under the same fixed id replaces an earlier prompt instead of
                        // stacking a new one on each run.
                        nm.notify(2009719547, notification)
                    }
                }
            }

            // Cancel the other worker and remove its notification
            WorkManager.getInstance(applicationContext).cancelUniqueWork("async_inspection_and_image_worker")
            val notificationManager = applicationContext.getSystemService<NotificationManager>()
            // Cancelling an id that is not showing has no effect, so this is harmless when the
            // other worker posted nothing.
            notificationManager?.cancel(-869264266)
            Result.success()
        } catch (e: Exception) {
            // Any Exception, including one from Koin or the managers, is reported as failure
            // rather than as a retry request.
            Result.failure()
        }
    }

    /**
     * Hook from the base worker; here it only sets the title to the sending-inspections string.
     */
    override fun configureNotification(notificationBuilder: NotificationCompat.Builder) {
        notificationBuilder.setContentTitle(applicationContext.getString(R.string.sending_inspections_text))
    }

    companion object {
        private const val WORK_NAME = "logged_out_inspection_worker"

        /**
         * 1800000 ms is 1800000 / 60000 = 30 minutes, above WorkManager's 15-minute minimum for
         * periodic work.
         */
        fun enqueue(context: Context) {
            // Runs every 30 minutes
            val periodicWorkRequest = PeriodicWorkRequestBuilder<LoggedOutInspectionWorker>(
                1800000L,
                TimeUnit.MILLISECONDS
            ).build()

            // KEEP leaves work already scheduled under WORK_NAME in place, so repeated calls
            // neither duplicate nor reset its schedule; after doWork cancels it, the next call
            // schedules it again.
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                WORK_NAME,
                ExistingPeriodicWorkPolicy.KEEP,
                periodicWorkRequest)
        }
    }
}
