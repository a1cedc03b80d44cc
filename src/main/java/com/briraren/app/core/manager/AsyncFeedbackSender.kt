package com.briraren.app.core.manager

import android.content.Context
import com.briraren.app.core.db.CustomerDatabase
import com.briraren.app.core.model.Feedback
import com.briraren.app.core.model.FeedbackImageRequest
import com.briraren.app.core.model.FeedbackRequest
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.request.FeedbackService
import com.briraren.app.core.net.toAPIException
import com.briraren.app.core.service.AsyncInspectionAndImageWorker
import com.briraren.app.core.util.AppScope
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.isTransientError
import com.briraren.app.core.util.vLogD
import com.briraren.app.core.util.vLogE
import com.briraren.app.core.util.vLogW
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

class AsyncFeedbackSender(
    private val appDatabase: CustomerDatabase,
    private val restServiceProvider: RestServiceProvider,
    private val asyncImageManager: AsyncImageManager,
    private val userManager: UserManager,
    private val context: Context,
) {

    /**
     * Use to protect the synchronization of the multiples coroutines that can try
     * to send pending feedback to the server. Only one can run at a time. It also
     * indicates if there is an on-going feedback uploading.
     */
    private val mutex = Mutex()

    /** Store count of feedback pending for upload */
    private var pendingCount = 0

    init {
        // Init count of feedback to upload
        AppScope.scope.launch {
            // Counts every stored row in the background, so the value stays 0 until this query
            // finishes.
            pendingCount = appDatabase.feedbackDao().getAll().size.also {
                vLogD("$it feedback pending upload.")
            }
        }
    }

    /**
     * Call this method to add a feedback to the database that will be uploaded
     * to the server afterward.
     */
    suspend fun addFeedback(feedback: List<Feedback>): FeedbackSendingStatus {
        // Inserts before sending, so the new rows are already queued if the send is ignored or
        // fails.
        return withContext(Dispatchers.Main) {
            appDatabase.feedbackDao().insertAll(feedback)
            pendingCount += feedback.size.also {
                vLogD("$it feedback added to upload.")
            }

            // Then upload what's you can
            sendNextPending()
        }
    }

    /**
     * If not already running, take the next pending feedback in the database and
     * send it to the server. On success, store feedback picture id, delete
     * pending feedback and all associated pictures. On error, send the request
     * to [AsyncInspectionAndImageWorker] and reschedule upload from there. So
     * on an error, the method will return and you have to re-call it from outside.
     *
     * After uploading a feedback, this method will call itself to upload next.
     * If you call it multiples times, only one coroutine will effectively send
     * a feedback, the others will simply not have the lock and return immediately.
     */
    suspend fun sendNextPending(): FeedbackSendingStatus = withContext(Dispatchers.Main) {
        // Don't send feedback when no user is logged in
        if (userManager.isLoggedIn().not()) {
            // The feedback stays in the database and is sent by a later call once a user is logged
            // in.
            return@withContext FeedbackSendingStatus.Ignored.also {
                vLogD("User not logged in, unable to send feedback, pending upload.")
            }
        }

        // We already have a coroutine running
        if (!mutex.tryLock()) {
            // Callers never wait for the lock; the coroutine holding it keeps going until the
            // queue is empty.
            return@withContext FeedbackSendingStatus.Ignored.also {
                vLogD("Something is already uploading a feedback...")
            }
        }
        // Get next pending feedback
        val feedback = try {
            appDatabase.feedbackDao().getAll().firstOrNull()
        } catch (throwable: Throwable) {
            mutex.unlock()
            throw throwable
        } ?: return@withContext FeedbackSendingStatus.SentWithSuccess.also { mutex.unlock() }
        vLogD("Start uploading next feedback(${feedback.category})...")
        // Prevent corentine from running: the lock was already taken above
        // The finally releases the lock even if something is thrown outside the inner catch.
        val status = try {
            withContext(Dispatchers.Main) {
                try {
                    val pictureContext = PictureContext.Feedback(
                        bookingId = feedback.bookingId,
                        category = feedback.category
                    )
                    // Each picture is kept for upload; the request names them by their sha1.
                    val pictures = feedback.pictures.mapNotNull { path ->
                        asyncImageManager.addImageToSend(path, pictureContext)?.let { FeedbackImageRequest(it) }
                    }
                    // Send request to the server
                    val request = FeedbackRequest(
                        bookingId = feedback.bookingId,
                        vehicleId = feedback.vehicleId,
                        category = feedback.category,
                        value = feedback.value,
                        capturedAt = feedback.capturedAt,
                        message = feedback.message,
                        pictures = ArrayList(pictures)
                    )
                    val service = restServiceProvider.getService(FeedbackService::class.java)
                    val response = service.sendFeedback(request)

                    // Store the image id the server gave each picture
                    response.vehicleFeedback.pictures?.forEach {
                        asyncImageManager.updatePictureId(it.sha1, it.id)
                    }

                    // Delete the pending feedback, then upload its pictures under their ids
                    appDatabase.feedbackDao().delete(feedback)
                    asyncImageManager.sendNextPending(pictureContext)
                    // Success is returned only after both the row and its pictures have been
                    // deleted.
                    FeedbackSendingStatus.SentWithSuccess
                } catch (throwable: Throwable) {
                    vLogE("Error sending request to the server.", throwable)

                    // Map error to ApiExeption
                    val error = throwable.toAPIException()

                    when {
                        // A permanent error deletes the row, so one bad feedback cannot block the
                        // rest of the queue.
                        error?.isUnrecoverable == true -> {
                            vLogW("Error is permanent, considering as sent.")
                            appDatabase.feedbackDao().delete(feedback)
                            FeedbackSendingStatus.SentWithSuccess // No need to report to Crashlytics in this case
                        }
                        // The row stays stored and the worker retries it later; this call does not
                        // loop again.
                        isTransientError(throwable) -> {
                            vLogE("Error is transient, rescheduling now...")
                            AsyncInspectionAndImageWorker.enqueue(context)
                            FeedbackSendingStatus.Rescheduled
                        }
                        else -> {
                            vLogE("Unable to send feedback.")
                            // Crashlytics error
                            CrashlyticsUtil.recordException(
                                Exception("Unable to send feedback(${feedback.category}) for booking(${feedback.bookingId})", throwable)
                            )
                            // Reschedule next try
                            AsyncInspectionAndImageWorker.enqueue(context)
                            // The row is also kept here, and the worker will try to send it again.
                            FeedbackSendingStatus.UnrecoverableIssue(throwable)
                        }
                    }
                }
            }.also {
                // Only SentWithSuccess lowers the count, and that includes permanent errors that
                // deleted the row.
                if (it == FeedbackSendingStatus.SentWithSuccess) {
                    // Discount feedback uploaded
                    pendingCount -= 1
                    vLogD("Discount one pending feedback upload.")
                }
            }
        } finally {
            // Unlock mutext
            mutex.unlock()
        }
        // Upload the next pending feedback
        if (status == FeedbackSendingStatus.SentWithSuccess) {
            // Runs after the lock is released so this call can take it again; it repeats until the
            // queue is empty or a send fails.
            return@withContext sendNextPending()
        }
        status
    }
}
