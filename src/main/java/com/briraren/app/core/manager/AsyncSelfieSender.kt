package com.briraren.app.core.manager

import android.content.Context
import com.briraren.app.core.model.SelfieRequest
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.asApiException
import com.briraren.app.core.net.request.SelfieService
import com.briraren.app.core.service.AsyncInspectionAndImageWorker
import com.briraren.app.core.util.AppScope
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.isRetryable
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

    fun addSelfie(path: String?, bookingId: String, isPickup: Boolean) {
        val selfie = PictureContext.RentalSelfie(bookingId, isPickup)
        asyncImageManager.addPicture(path, selfie)
        // The picture is stored before the launch, so a later run or the worker can still send it
        // if this call returns early.
        AppScope.scope.launch(Dispatchers.Main) {
            sendNextPending()
        }
    }

    /**
     * Pending means a rental selfie with no server id yet; the order from getPictures decides
     * which is sent first.
     */
    fun getPendingSelfies(): List<SavedPicture> {
        return asyncImageManager.getPictures()
            .filter { it.context is PictureContext.RentalSelfie }
            .filter { it.serverId == null }
    }

    suspend fun sendNextPending(): SelfieSendingStatus = withContext(Dispatchers.Main) {
        val unhandledResult = SelfieSendingStatus.Ignored
        if (!userManager.isSignedIn()) {
            return@withContext unhandledResult
        }

        // A send already in progress returns Ignored instead of waiting; that chain keeps draining
        // the list after each success.
        if (mutex.isLocked) {
            return@withContext unhandledResult
        }

        // An empty pending list counts as success, which is what ends the recursion below.
        val nextToSend =
            getPendingSelfies().firstOrNull() ?: return@withContext SelfieSendingStatus.SentWithSuccess
        val pictureContext = (nextToSend.context as PictureContext.RentalSelfie)

        val result = mutex.withLock {
            return@withLock withContext(Dispatchers.Main) {
                try {
                    val selfie = SelfieRequest(
                        id = pictureContext.bookingId,
                        isPickup = pictureContext.isPickup,
                        sha1 = nextToSend.sha1
                    )
                    restServiceProvider.createService(SelfieService::class.java).sendSelfie(selfie)
                        .selfie.image?.let { apiImage ->
                            asyncImageManager.markUploaded(apiImage.sha1, apiImage.id)
                        }

                    asyncImageManager.saveSelfie(pictureContext)
                    SelfieSendingStatus.SentWithSuccess
                } catch (e: Throwable) {
                    // An unrecoverable API error wins over the retryable check.
                    val isUnrecoverable = e.asApiException()?.isUnrecoverable == true
                    val isRetryable = e.isRetryable()
                    if (isUnrecoverable) {
                        // The server will never accept this picture: drop it and go on with the next one
                        asyncImageManager.remove(nextToSend)
                        SelfieSendingStatus.SentWithSuccess
                    } else if (isRetryable) {
                        AsyncInspectionAndImageWorker.enqueue(context)
                        SelfieSendingStatus.Rescheduled
                    } else {
                        // Non-retryable errors are reported and still rescheduled, but
                        // UnrecoverableIssue stops the chain.
                        CrashlyticsUtil.report(Exception("Unable to send selfie for booking(${pictureContext.bookingId})", e))
                        AsyncInspectionAndImageWorker.enqueue(context)
                        SelfieSendingStatus.UnrecoverableIssue(e)
                    }
                }
            }
        }

        // Recursion happens after withLock has returned, so the lock is free and the isLocked
        // check does not turn the next send into Ignored.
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
