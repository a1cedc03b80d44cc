/*
 * Queues rental selfies with the image manager and sends them one at a time. Each pending selfie
 * is first registered with the selfie service, and its picture is then uploaded under the returned
 * image id. A mutex lets only one registration run at once. A success, or a picture the server
 * will never accept and that is dropped, leads straight on to the next pending selfie. Other
 * failures hand retrying to a background worker.
 */
package com.briraren.app.core.manager

import android.content.Context
import com.briraren.app.core.model.SelfieRequest
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.toAPIException
import com.briraren.app.core.net.request.SelfieService
import com.briraren.app.core.service.AsyncInspectionAndImageWorker
import com.briraren.app.core.util.AppScope
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.isNetworkError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class AsyncSelfieSender(
    private val context: Context,
    private val asyncImageManager: AsyncImageManager,
    private val restServiceProvider: RestServiceProvider,
    private val userManager: UserManager,
) {
    private val mutex = Mutex()

    /** Keeps the selfie of [bookingId] for upload; [uploadNow] starts sending at once. */
    fun addSelfie(path: String?, bookingId: String, uploadNow: Boolean) {
        val selfie = PictureContext.RentalSelfie(bookingId)
        asyncImageManager.addImageToSend(path, selfie)
        // Without uploadNow the picture stays pending until a later sendNextPending call picks it
        // up.
        if (!uploadNow) return
        // The send runs in AppScope, so its status is never returned to the caller of addSelfie.
        AppScope.launch(Dispatchers.Main) {
            sendNextPending()
        }
    }

    /**
     * Only RentalSelfie pictures with a null pictureId count, which are those not yet registered
     * with the selfie service.
     */
    fun getPendingSelfies(): List<SavedPicture> {
        return asyncImageManager.pendingSavedPictures()
            .filter { it.pictureContext is PictureContext.RentalSelfie }
            .filter { it.pictureId == null }
    }

    suspend fun sendNextPending(): SelfieSendingStatus = withContext(Dispatchers.Main) {
        val unhandledResult = SelfieSendingStatus.Ignored
        if (!userManager.isLoggedIn()) {
            return@withContext unhandledResult
        }

        // A send already in progress makes this call return Ignored at once instead of waiting;
        // the running chain rereads the pending list on each step, so it reaches later selfies
        // too.
        if (mutex.isLocked) {
            return@withContext unhandledResult
        }

        // An empty queue counts as success, which is what ends the recursion below.
        val nextToSend =
            getPendingSelfies().firstOrNull() ?: return@withContext SelfieSendingStatus.SentWithSuccess
        val pictureContext = (nextToSend.pictureContext as PictureContext.RentalSelfie)

        val result = mutex.withLock {
            return@withLock withContext(Dispatchers.Main) {
                try {
                    val selfie = SelfieRequest(
                        bookingId = pictureContext.bookingId,
                        livenessDetectionSkipped = pictureContext.livenessDetectionSkipped,
                        imageSha1 = nextToSend.sha1
                    )
                    // A response without an image is thrown as an error and so goes through the
                    // failure handling below.
                    val apiImage = restServiceProvider.getService(SelfieService::class.java).sendSelfie(selfie)
                        .selfie.image ?: throw IllegalStateException("Selfie response carries no image")
                    asyncImageManager.updatePictureId(apiImage.sha1, apiImage.id)

                    // The server now knows the image id: upload the picture under it.
                    asyncImageManager.sendNextPending(pictureContext)
                    SelfieSendingStatus.SentWithSuccess
                } catch (e: Throwable) {
                    // Unrecoverable is checked before retryable. Any other error is recorded and
                    // also handed to the worker, but it stops the chain with UnrecoverableIssue.
                    val isUnrecoverable = e.toAPIException()?.isUnrecoverable == true
                    val isRetryable = e.toAPIException()?.isRetryable == true || isNetworkError(e)
                    if (isUnrecoverable) {
                        // The server will never accept this picture: drop it and go on with the next one
                        asyncImageManager.removeSavedPicture(nextToSend)
                        SelfieSendingStatus.SentWithSuccess
                    } else if (isRetryable) {
                        AsyncInspectionAndImageWorker.enqueue(context)
                        SelfieSendingStatus.Rescheduled
                    } else {
                        CrashlyticsUtil.recordException(Exception("Unable to send selfie for booking(${pictureContext.bookingId})", e))
                        AsyncInspectionAndImageWorker.enqueue(context)
                        SelfieSendingStatus.UnrecoverableIssue(e)
                    }
                }
            }
        }

        // A success recurses to the next selfie. With three pending selfies that all succeed, this
        // function runs four times, and the last run finds none.
        return@withContext when (result) {
            SelfieSendingStatus.SentWithSuccess -> {
                sendNextPending()
            }
            else -> {
                result
            }
        }
    }
}
