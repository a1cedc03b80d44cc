/*
 * Caches on the device the images for the first booking in the user's booking list. doWork
 * collects the vehicle's report images and the booking's damage images, and skips any that
 * rentalImageLoader.cacheImage reports as handled. It downloads the rest in parallel with retries.
 * Each image's completion updates shared counters under a mutex and refreshes the foreground
 * progress notification. If any download still fails, it posts a notification whose retry action
 * broadcasts to DownloadRentalImageFolderBroadcastReceiver. enqueue schedules the work as a single
 * unique request that needs a network.
 */
package com.briraren.app.core.service

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import androidx.work.WorkRequest
import androidx.work.WorkerParameters
import com.briraren.app.R
import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.model.server.Vehicle.VehicleImages.VehicleImageType
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.isIgnorable
import com.briraren.app.ui.util.RentalImageLoader
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.joda.time.DateTime
import org.koin.core.qualifier.named

/**
 * [BaseVirtuoCoroutineWorker] that caches locally the damage report images of the current
 * booking.
 */
class DownloadRentalImageFolderWorker(context: Context, workerParams: WorkerParameters) :
    BaseVirtuoCoroutineWorker(context, workerParams) {

    // This prevents the progress update to be hurried by parallel download coroutines all
    // completing simultaneously
    private val progressMutex = Mutex()
    /**
     * Counters shared by doWork, increaseProgress and updateNotification; a total of zero makes
     * the progress bar indeterminate.
     */
    private var totalImageCount = 0
    private var downloadedImageCount = 0

    /**
     * Resolved from a Koin scope that is created if missing, so the scope exists by the first
     * access inside doWork.
     */
    private val rentalImageLoader: RentalImageLoader by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<RentalImageLoader>()
    }

    private val bookings: Bookings by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<Bookings>()
    }

    private val configurationLoader: ConfigurationLoader by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<ConfigurationLoader>()
    }

    private val vehicles: com.briraren.app.core.manager.Vehicles by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<com.briraren.app.core.manager.Vehicles>()
    }

    @SuppressLint("RestrictedApi")
    override suspend fun doWork(): Result {

        // Only the first booking is handled; with no bookings there is nothing to cache and the
        // work succeeds.
        val booking = bookings.allBookings.firstOrNull()
        if (booking == null) {
            return Result.success()
        }

        // Have to download the images for the current booking
        val imageUrls = booking.damages
            ?.mapNotNull { damage -> damage.imageUrl?.let { DamageReportImage.DamageImage(it, damage.imageId) } }
            ?: emptyList()

        // The model is matched on either its code or its id against booking.vehicleCode. Report
        // types without a URL are dropped, so a model with URLs for 8 of the 11 types yields 8
        // images. With no matching model, no vehicle images are added.
        val vehicleImages = vehicles.all
            .firstOrNull { it.code == booking.vehicleCode || it.id == booking.vehicleCode }?.let { carModel ->
                listOf(
                    VehicleImageType.ReportFront,
                    VehicleImageType.ReportLeft,
                    VehicleImageType.ReportRear,
                    VehicleImageType.ReportRight,
                    VehicleImageType.ReportRoof,
                    VehicleImageType.ReportInside,
                    VehicleImageType.ReportExplodedFront,
                    VehicleImageType.ReportExplodedLeft,
                    VehicleImageType.ReportExplodedRear,
                    VehicleImageType.ReportExplodedRight,
                    VehicleImageType.ReportSketch
                ).mapNotNull { type -> carModel.getImageUrl(type) }
                    .map { DamageReportImage.VehicleImage(it) }
            } ?: emptyList()

        val imagesToDownload = vehicleImages + imageUrls
        // Images for which cacheImage returns true go into the first list and are counted as
        // already done.
        val (imagesAlreadyDownloaded, imagesToDownloadNow) = imagesToDownload.partition { image ->
            rentalImageLoader.cacheImage(image.imageUrl, image.imageId)
        }
        // For example, with 12 images of which 4 are cached, progress starts at 4/12 rather than
        // 0/12.
        totalImageCount = imagesToDownload.size
        downloadedImageCount = imagesAlreadyDownloaded.size

        // When everything is cached, the work returns before any foreground notification is shown.
        if (imagesToDownloadNow.isEmpty()) {
            return Result.success()
        }

        // cacheVehicleImages always wraps its answer in a success, so false here means at least
        // one image failed after its retries.
        if (cacheVehicleImages(imagesToDownloadNow).getOrNull() == true) {
            return Result.success()
        }

        // We send a notification so the user knows he can retry if he wants to
        val notificationManager =
            ContextCompat.getSystemService(applicationContext, NotificationManager::class.java)

        // Without a NotificationManager, the work fails without telling the user.
        notificationManager ?: return Result.failure()

        // The fixed request code and FLAG_UPDATE_CURRENT make repeated failures reuse one
        // PendingIntent instead of creating new ones.
        val pendingIntent = PendingIntent.getBroadcast(
            applicationContext,
            346307891,
            Intent(applicationContext, DownloadRentalImageFolderBroadcastReceiver::class.java).apply {
                action = "RETRY_RENTAL_IMAGE_DOWNLOAD"
            },
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        // Preparing the notification
        val message = applicationContext.getString(R.string.fix_it_message_try_again_later)
        val notification = createNotificationBuilder(notificationManager).apply {
            setSmallIcon(R.drawable.ic_baseline_warning_24)
            setContentTitle(applicationContext.getString(R.string.error_title_image_download))
            setContentText(message)
            setStyle(NotificationCompat.BigTextStyle().bigText(message))
            // The maximum priority governs how the notice is shown on versions that use
            // per-notification priority rather than channels.
            priority = NotificationCompat.PRIORITY_MAX
            addAction(
                0,
                applicationContext.getString(R.string.button_retry),
                pendingIntent
            )
            // Keeps the notice in place when tapped, so the retry action stays reachable.
            setAutoCancel(false)
        }.build()

        // Notifying we couldn't download everything
        notificationManager.notify(
            866,
            notification
        )

        // Returning failure instead of retry means WorkManager does not reschedule this request,
        // despite the backoff set in enqueue.
        return Result.failure()
    }

    //region progress notification management

    private val channelId = "file_trip_channel"
    private val titleResId = R.string.download_view_title
    private val notificationId = 865

    //endregion

    override fun prepareNotificationChannel() {
    }

    override fun prepareNotificationExtras() {
    }

    /**
     * Writes the current counter state into whatever builder is passed in.
     */
    override fun configureNotification(notificationBuilder: NotificationCompat.Builder) = updateNotification(notificationBuilder)

    /** Shows the current progress in the foreground notification. */
    private suspend fun waitUntilReady() {
        // Errors from setForeground are swallowed, so downloads proceed even when the worker
        // cannot be promoted to the foreground.
        runCatching { setForeground(getForegroundInfo()) }
    }

    private fun updateNotification(notificationBuilder: NotificationCompat.Builder) {
        // Silent, alert-once settings keep the frequent progress refreshes from sounding or
        // vibrating each time.
        notificationBuilder.apply {
            setSmallIcon(android.R.drawable.stat_sys_download)
            setOnlyAlertOnce(true)
            setContentTitle(applicationContext.getString(R.string.download_view_text_vehicle_images))
            setOngoing(true)
            setSilent(true)
            setAutoCancel(false)

            // With 4 of 12 done, the bar shows 4 of 12 and the subtext reads "4/12". Before the
            // counters are set, the bar is indeterminate with an empty subtext.
            if (totalImageCount != 0) {
                setProgress(totalImageCount, downloadedImageCount, false)
                setSubText("$downloadedImageCount/$totalImageCount")
            } else {
                setProgress(100, 0, true)
                setSubText("")
            }
        }
    }

    /**
     * Download the vehicle images of a specific rental asynchronously and in parallel.
     *
     * @param images the list of the [DamageReportImage] to download.
     * @return a success holding true if everything got downloaded
     */
    suspend fun cacheVehicleImages(images: List<DamageReportImage>): kotlin.Result<Boolean> = withContext(Dispatchers.IO) {

        // An empty list counts as full success. doWork never reaches this case, because it returns
        // earlier.
        if (images.isEmpty()) {
            return@withContext kotlin.Result.success(true)
        }

        val startDate = DateTime()

        // Shows the progress notification before any download starts.
        waitUntilReady()

        // Runs one coroutine per image on the IO dispatcher, and awaitAll waits for every one.
        // cacheImage turns download failures into false rather than throwing.
        val downloadsResults = images.map { image ->
            async { cacheImage(image) }
        }.awaitAll()

        // A single false makes the whole batch report false.
        val hasAtLeastOneFailure = downloadsResults.any { !it }
        return@withContext kotlin.Result.success(!hasAtLeastOneFailure)
    }

    // Tries up to 5 times to cache the image, then updates the progress
    private suspend fun cacheImage(image: DamageReportImage) = withContext(Dispatchers.IO) {
        var result: kotlin.Result<Boolean>
        var tries = 0

        // tries counts only failed attempts, so there are at most 5 attempts. For example, fail,
        // fail, success ends after 3 attempts with tries at 2.
        do {
            result = rentalImageLoader.downloadImageResult(image.imageUrl, image.imageId)
            result.exceptionOrNull()?.let {
                // Ignorable errors are not reported, but they still use up an attempt.
                if (!it.isIgnorable()) {
                    CrashlyticsUtil.record(
                        Exception(
                            "Vehicle image cache - Failed to cache vehicle image with url: ${image.imageUrl}",
                            it
                        )
                    )
                }

                tries++
            }
        } while (result.isFailure && tries < 5)
        // Progress advances once per image whether or not it succeeded, so the count reaches the
        // total even when some images fail.
        increaseProgress()
        // Gives false after 5 failures; otherwise it gives the value held by the successful
        // result.
        return@withContext result.getOrDefault(false)
    }

    private suspend fun increaseProgress() {
        // The IO dispatcher runs coroutines on several threads. The lock keeps increments from
        // being lost and serialises the foreground updates.
        progressMutex.withLock {
            downloadedImageCount++
            waitUntilReady()
        }
    }

    /**
     * VehicleImage keeps the null imageId default, while DamageImage carries the damage's own id
     * to the loader.
     */
    sealed class DamageReportImage {
        abstract val imageUrl: String
        open val imageId: String? = null

        data class VehicleImage(override val imageUrl: String) : DamageReportImage()
        data class DamageImage(override val imageUrl: String, override val imageId: String?) :
            DamageReportImage()
    }

    companion object {
        /**
         * Starts expedited and falls back to normal work when the expedited quota is exhausted.
         * Work only runs while a network is connected.
         */
        fun enqueue(context: Context) {
            val workRequest = OneTimeWorkRequestBuilder<DownloadRentalImageFolderWorker>()
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                .setBackoffCriteria(
                    BackoffPolicy.EXPONENTIAL,
                    WorkRequest.MIN_BACKOFF_MILLIS,
                    TimeUnit.MILLISECONDS
                )
                .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                .build()

            // KEEP makes a second enqueue a no-op while a request under this name is still pending
            // or running.
            WorkManager.getInstance(context).enqueueUniqueWork(
                "download_rental_image_folder_worker",
                ExistingWorkPolicy.KEEP,
                workRequest
            )
        }
    }
}
