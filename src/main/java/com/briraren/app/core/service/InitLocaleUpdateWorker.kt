/*
 * Fetches the init configuration from a REST service in the background and hands the response to a
 * configuration loader, reporting success or failure to WorkManager. Both collaborators are
 * resolved lazily from the same Koin scope ("environmentScope") on first use inside doWork. When
 * run as foreground work, getForegroundInfo supplies an ongoing notification with an indeterminate
 * progress bar.
 */
package com.briraren.app.core.service

import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.request.InitService
import com.briraren.app.core.util.NotificationUtil
import com.virtuo.customer.R
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named

class InitLocaleUpdateWorker(appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams), KoinComponent {

    /**
     * The lazy delegate defers scope lookup until doWork runs, so building the worker never
     * touches Koin.
     */
    private val restServiceProvider = lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<RestServiceProvider>()
    }
    private val configurationLoader = lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<ConfigurationLoader>()
    }

    override suspend fun doWork(): Result {
        return try {
            val initService = restServiceProvider.value.getService(InitService::class.java)
            // The map is sent as request headers; the result is passed on unchanged to applyInit.
            val result = initService.getWithHeaders(hashMapOf("header_no_cache" to "true"))
            configurationLoader.value.applyInit(result, true)
            Result.success()
        } catch (e: Exception) {
            // Any exception, whether from the network call or from applyInit, becomes a failure
            // rather than a retry, so WorkManager will not rerun this work.
            Result.failure()
        }
    }

    override suspend fun getForegroundInfo(): ForegroundInfo {
        NotificationUtil.createNewTripChannel(applicationContext)
        val notification = NotificationCompat.Builder(applicationContext, "file_trip_channel")
            .setSmallIcon(R.drawable.ic_stat_notification)
            .setContentTitle(applicationContext.getString(R.string.help_center_background_update_notification_title))
            .setContentText(applicationContext.getString(R.string.help_center_background_update_notification_message))
            .setOngoing(true)
            .setProgress(0, 100, true)
            .build()

        // Uses notification id 1 and a foreground service type of 0.
        return ForegroundInfo(
            1,
            notification,
            0
        )
    }
}
