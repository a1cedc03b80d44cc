/*
 * Downloads the images of the damages passed in the intent through Picasso and shows a progress
 * notification while it works. onHandleIntent reads the Damage array and returns early when
 * downloadToCache returns true for every item. Otherwise it loads each image with up to five
 * attempts and calls showProgressNotification before and after each one. All notifications use id
 * 865, so the progress view, its removal and the final retry prompt replace one another. When a
 * load fails, the items that downloadToCache still rejects go into a new intent for this same
 * service, behind a retry action.
 */
package com.briraren.app.core.service

import android.app.IntentService
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Parcelable
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.briraren.app.core.model.server.Damage
import com.briraren.app.core.util.NotificationUtil
import com.briraren.app.ui.util.PicassoLoader
import com.virtuo.customer.R
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent.getKoin
import java.io.IOException

class DownloadDamagesService : IntentService("DownloadDamagesService") {

    /**
     * Fetched from the "environmentScope" Koin scope on first use rather than when the service is
     * constructed.
     */
    private val picassoLoader by lazy { getKoin().getOrCreateScope("environmentScope", named("Environment")).get<PicassoLoader>() }

    private fun showProgressNotification(current: Int, total: Int) {
        val nm = ContextCompat.getSystemService(
            this,
            NotificationManager::class.java
        )

        // past the last item the progress notification is removed
        if (current > total) {
            // onHandleIntent calls this with 2 + i after each item, so with total 3 the last call
            // passes 4, which removes id 865 instead of showing 4/3.
            nm?.cancel(865)
            return
        }

        // Channels are created before building, since Android 8 and later do not show a
        // notification posted to a channel that does not exist.
        NotificationUtil.createNotificationChannels(this@DownloadDamagesService)

        val notificationTitle = baseContext.getString(R.string.download_damages_android_title)

        val builder = NotificationCompat.Builder(this, "file_trip_channel")
            .apply {
                setSmallIcon(android.R.drawable.stat_sys_download)

                // Keeps the repeated updates under id 865 from alerting again on every step.
                setOnlyAlertOnce(true)

                setProgress(total, current, false)

                // build the notification
                setContentTitle(notificationTitle)
                setContentText("$current/$total")

                setPriority(NotificationCompat.PRIORITY_MAX)

                // Ongoing and not auto-cancelled, so only the cancel above or a replacement under
                // id 865 removes it.
                setOngoing(true)
                setAutoCancel(false)
            }

        nm?.notify(865, builder.build())
    }

    override fun onHandleIntent(intent: Intent?) {
        intent ?: return
        val rawDamages = intent.getParcelableArrayExtra("param_damages") as? Array<Parcelable> ?: return

        val nm = ContextCompat.getSystemService(this, NotificationManager::class.java)
        // Clears any retry prompt left by an earlier failed run, since it shares id 865.
        nm?.cancel(865)

        val damages = rawDamages.map { it as Damage }

        // Items already in cache
        val alreadyDownloaded = damages.filter {
            // If every item returns true here, the service ends without posting any notification.
            picassoLoader.downloadToCache(
                it.imageUrl,
                it.imageId
            )
        }

        // No more work to do
        if (alreadyDownloaded.size == damages.size) return

        // Total damages for progress
        val total = rawDamages.size

        // Keep track of failed downloads
        var isError = false

        // Download each damage
        damages.forEachIndexed { i, it ->
            showProgressNotification(1 + i, total)
            var attempt = 0
            val retries = 5

            // Each damage gets at most retries loads: attempt goes up after each failed load, and
            // the fifth failure sets isError and moves on. Only IOException is caught, so any
            // other exception from the load ends onHandleIntent.
            while (true) {
                val url = picassoLoader.resolveImageSource(it.imageUrl, it.imageId, false)
                val success = try {
                    picassoLoader.picasso.load(url).get()
                    true
                } catch (e: IOException) {
                    false
                }
                if (success) break
                if (++attempt == retries) {
                    isError = true
                    break
                }
            }

            showProgressNotification(2 + i, total)
        }

        // Give user a retry action if some image failed to load
        if (isError) {
            // Find all failed downloads
            val failedDownloads = damages.filter {
                // Failed items are those that downloadToCache still returns false for after the
                // download loop.
                !picassoLoader.downloadToCache(
                    it.imageUrl,
                    it.imageId
                )
            }

            // build retry action
            val serviceIntent = Intent(
                baseContext,
                DownloadDamagesService::class.java
            ).apply {
                putExtra("param_damages", failedDownloads.toTypedArray())
            }

            // Request code 1111 with FLAG_UPDATE_CURRENT makes a later failure reuse this
            // PendingIntent and replace its extras with the newest failed list.
            val retryDownloadPendingIntent = PendingIntent.getService(
                baseContext,
                1111,
                serviceIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            // notify damage download retry
            val contentText = baseContext.getString(R.string.download_damages_android_error)

            val avoidFolderClickNotification =
                NotificationCompat.Builder(this, "file_trip_channel")
                    .apply {
                        setSmallIcon(R.drawable.ic_stat_notification)

                        setContentTitle(getString(com.leanplum.fcm.R.string.app_name))
                        setContentText(contentText)

                        setStyle(
                            NotificationCompat.BigTextStyle().bigText(contentText)
                        )
                        setPriority(NotificationCompat.PRIORITY_MAX)
                        addAction(
                            0,
                            applicationContext.getString(R.string.error_retry),
                            retryDownloadPendingIntent
                        )

                        setAutoCancel(false)
                    }

            // update notification
            val notificationService = ContextCompat.getSystemService(
                this,
                NotificationManager::class.java
            )

            // Posted under 865, so it replaces the progress notification; the retry run cancels it
            // when it starts.
            notificationService?.notify(
                865,
                avoidFolderClickNotification.build()
            )
        }
    }
}
