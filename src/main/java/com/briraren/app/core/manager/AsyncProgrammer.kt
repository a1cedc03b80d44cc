/*
 * Runs a sync loop that alternately sends one pending booking request and one pending image. It
 * stops when nothing is pending or when a step reports failure. needsSync serves as both the entry
 * guard and the loop condition. A network exception passes the remaining work to a background
 * worker.
 */
package com.briraren.app.core.manager

import android.content.Context
import com.briraren.app.core.service.AsyncInspectionAndImageWorker
import com.briraren.app.core.util.AppScope
import com.briraren.app.core.util.isNetworkError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AsyncProgrammer(
    private val context: Context,
    private val asyncBookingSender: AsyncBookingSender,
    private val asyncImageManager: AsyncImageManager
    ) {

    fun needsSync(): Boolean =
        asyncBookingSender.hasPendingRequests() ||
            asyncImageManager.pendingCount > 0

    /**
     * Unlike needsSync, this checks the active sending flag and the pending targets rather than
     * the queued counts.
     */
    fun hasPendingUploads(): Boolean =
        asyncBookingSender.sending ||
            asyncImageManager.pendingTargets.isNotEmpty()


    fun syncNow() {
        if (needsSync()) {
            // The loop runs in AppScope on the main dispatcher, so syncNow returns at once.
            AppScope.launch(Dispatchers.Main) {
                try {
                    var failure: Boolean = false
                    while (needsSync() && !failure) {
                        // send report and upload images
                        val reportState = asyncBookingSender.sendNextPending(null)
                        // A report failure ends the loop after this pass, but the image step below
                        // still runs once.
                        if (reportState is ReportSendingStatus.UnrecoverableIssue ||
                            reportState is ReportSendingStatus.Rescheduled
                        ) {
                            failure = true
                        }

                        val photoState =
                            asyncImageManager.sendNextPending(null)
                        // Failure accumulates, so a good report followed by an image that
                        // needsRetry still ends the loop.
                        failure = failure || photoState.needsRetry()

                        // wait 500 ms before syncing again
                        delay(500)
                    }
                } catch (e: Exception) {
                    // Only network errors reschedule through the worker; other exceptions end the
                    // sync with no retry.
                    if (e.isNetworkError()) {
                        AsyncInspectionAndImageWorker.enqueue(context)
                    }
                }
            }
        }
    }
}
