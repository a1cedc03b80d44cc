/*
 * Base class for coroutine workers that run as foreground work behind one shared notification.
 * getForegroundInfo calls buildNotification, which gets a builder from createNotificationBuilder,
 * lets the subclass fill it in configureNotification, and then builds it.
 * createNotificationBuilder also registers the notification channel on Android O and later.
 * Subclasses supply the channel and extras hooks plus the content, and the class is a
 * KoinComponent so that they can call getKoin.
 */
package com.briraren.app.core.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import com.virtuo.customer.R
import org.koin.core.component.KoinComponent

abstract class BaseVirtuoCoroutineWorker(appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams), KoinComponent {

    val smallIconRes = R.drawable.ic_stat_notification

    abstract fun prepareNotificationChannel()

    abstract fun prepareNotificationExtras()


    private fun getNotificationManager(): NotificationManager {
        val context = applicationContext
        return ContextCompat.getSystemService(context, NotificationManager::class.java)!!
    }

    open fun createNotificationBuilder(notificationManager: NotificationManager): NotificationCompat.Builder {
        val context = applicationContext
        // Notification channels exist only from API 26; the channel is registered again each time
        // a notification is built.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            prepareNotificationChannel()
            prepareNotificationExtras()

            val channel = NotificationChannel(
                CHANNEL_ID,
                context.getString(R.string.async_inspection_and_image_notification_channel_name),
                NotificationManager.IMPORTANCE_DEFAULT
            ).apply {
                // A null sound keeps the channel silent.
                setSound(null, null)
            }
            notificationManager.createNotificationChannel(channel)
        }

        val appContext = context.applicationContext
        prepareNotificationChannel()
        val notificationBuilder = NotificationCompat.Builder(appContext, CHANNEL_ID)
            .setSmallIcon(smallIconRes)
        return notificationBuilder
    }

    abstract fun configureNotification(notificationBuilder: NotificationCompat.Builder)

    /**
     * Subclass content is applied after the base builder is set up, so it can override the
     * defaults.
     */
    fun buildNotification(): Notification {
        val notificationManager = getNotificationManager()
        val notificationBuilder = createNotificationBuilder(notificationManager)
        configureNotification(notificationBuilder)
        return notificationBuilder.build()
    }

    // Required to add the worker to a foreground service
    final override suspend fun getForegroundInfo(): ForegroundInfo {
        // From Q on, a foreground service type is passed, here data sync; earlier versions take 0.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ForegroundInfo(
                NOTIFICATION_ID,
                buildNotification(),
                ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
            )
        } else {
            ForegroundInfo(NOTIFICATION_ID, buildNotification(), 0)
        }
    }

    companion object {
        /**
         * One fixed id, so every setForeground call replaces the same notification.
         */
        private const val NOTIFICATION_ID = -869264266
        private const val CHANNEL_ID = "async_inspection_and_image_transfer"
    }
}
