/*
 * Runs a WorkManager job that sends queued booking requests and queued images while shown as a
 * silent foreground notification. enqueue schedules one unique request that needs a network
 * connection. doWork counts pending items, and if any exist it moves to the foreground and loops,
 * calling sendNextPending on both managers until both queues are empty. pendingCount is shared
 * state: doWork writes it before each setForeground, and configureNotification reads it to word
 * the message. Any exception ends the work with failure and is recorded unless it is marked as
 * expected.
 */
package com.briraren.app.core.service

import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.briraren.app.core.manager.AsyncBookingSender
import com.briraren.app.core.manager.AsyncImageManager
import com.briraren.app.core.net.findApiException
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.VLog
import com.virtuo.customer.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.koin.core.qualifier.named
import java.util.concurrent.TimeUnit

class AsyncInspectionAndImageWorker(appContext: Context, workerParams: WorkerParameters) :
    BaseVirtuoCoroutineWorker(appContext, workerParams) {

    /**
     * Both lazies resolve from the same "userScope" Koin scope and create it if absent, so the two
     * managers are only fetched when doWork first touches them.
     */
    val bookingSenderLazy = lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<AsyncBookingSender>()
    }
    val imageManagerLazy = lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<AsyncImageManager>()
    }

    /**
     * Holds the item count shown in the notification; it must be set before getForegroundInfo is
     * called.
     */
    var pendingCount = 0

    /**
     * Nothing to prepare here; the base class still creates the shared channel itself on Android O
     * and later.
     */
    override fun prepareNotificationChannel() {}

    override fun prepareNotificationExtras() {}

    /**
     * Silent, so each refresh during the send loop does not alert the user again.
     */
    override fun createNotificationBuilder(notificationManager: NotificationManager): NotificationCompat.Builder {
        return super.createNotificationBuilder(notificationManager)
            .setSilent(true)
    }

    override suspend fun doWork(): Result {
        try {
            // Counts requests across every list in the map, plus images; for example, lists of 1
            // and 3 requests and 2 images give 6.
            pendingCount =
                bookingSenderLazy.value.pendingRequests.values.flatten().size + imageManagerLazy.value.pendingCount

            VLog.d("pendingCount=$pendingCount")
            // With nothing pending the worker never enters the foreground and succeeds at once.
            if (pendingCount > 0) {
                withContext(Dispatchers.IO) {
                    setForeground(getForegroundInfo())
                    // The condition reads the live queues, not pendingCount, so items added during
                    // the loop are also sent.
                    while (bookingSenderLazy.value.pendingRequests.values.flatten().size > 0 ||
                        imageManagerLazy.value.pendingCount > 0
                    ) {
                        VLog.v("startInitialInspectionImageSendAsap: bookingSenderLazy BEGIN (${hashCode()})")
                        bookingSenderLazy.value.sendNextPending()
                        imageManagerLazy.value.sendNextPending(null)
                        VLog.v("startInitialInspectionImageSendAsap: imageManagerLazy END (${hashCode()})")

                        // Recounted before setForeground so the refreshed notification shows the
                        // new total.
                        pendingCount =
                            bookingSenderLazy.value.pendingRequests.values.flatten().size + imageManagerLazy.value.pendingCount
                        setForeground(getForegroundInfo())
                        VLog.d("startInitialInspectionImageSendAsap: pendingCount=$pendingCount")

                        // Pauses 500 ms between passes.
                        delay(500)
                    }
                }
            }

            VLog.d("startInitialInspectionImageSendAsap: DONE -> pendingCount=$pendingCount")
            return Result.success()
        } catch (e: Exception) {
            val apiException = e.findApiException()

            // Only exceptions without an expected API error are recorded.
            if (apiException == null || !apiException.isExpected) {
                CrashlyticsUtil.recordException(e)
            }

            return Result.failure()
        }
    }

    override fun configureNotification(notificationBuilder: NotificationCompat.Builder) {
        VLog.d()
        // The plural form follows pendingCount; for example, 1 selects the singular message and 6
        // the plural one.
        val message = applicationContext.resources.getQuantityString(
            R.plurals.async_inspection_and_image_notification_message,
            pendingCount,
            pendingCount
        )
        notificationBuilder.setContentTitle(
            applicationContext.getString(R.string.async_inspection_and_image_notification_title)
        )
        notificationBuilder.setContentText(message)

        val bigTextStyle = NotificationCompat.BigTextStyle()
        bigTextStyle.bigText(message)
        notificationBuilder.setStyle(bigTextStyle)

        notificationBuilder.setSilent(true)
        notificationBuilder.setOngoing(true)
        notificationBuilder.setProgress(0, 100, true) //indeterminate mode
    }

    companion object {
        private const val TAG = "async_inspection_and_image_worker"

        /**
         * KEEP drops this request if work with the same name is still pending or running. The
         * request sets a linear backoff of 30 seconds and asks for expedited execution, falling
         * back to regular work when the quota is used up.
         */
        fun enqueue(context: Context) {
            val request = OneTimeWorkRequest.Builder(AsyncInspectionAndImageWorker::class.java)
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                .setBackoffCriteria(BackoffPolicy.LINEAR, 30_000, TimeUnit.MILLISECONDS)
                .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                .build()
            WorkManager.getInstance(context)
                .enqueueUniqueWork(TAG, ExistingWorkPolicy.KEEP, request)
        }
    }
}
