/*
 * Runs a delayed, repeating flush of pending inspection and image uploads on the main handler.
 * scheduleAsyncSend posts sendRunnable 30 seconds later, which calls flushPending; flushPending
 * sends the pending work and calls scheduleAsyncSend again, so the cycle repeats while work
 * remains.
 */
package com.briraren.app.core.manager

import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.bus.event.AsyncSenderEvent
import com.briraren.app.core.util.ActivitiesWatcher
import com.briraren.app.core.util.ThreadHelper
import kotlinx.coroutines.launch

open class BaseAsyncProgrammer(
    val mActivitiesWatcher: ActivitiesWatcher,
    val mThreadHelper: ThreadHelper,
    val mRxBus: RxBus,
    val asyncInspectionSender: IAsyncInspectionSender,
    val asyncImageManager: AsyncImageManager
) {
    private val sendRunnable = Runnable { flushPending() }
    private var retryCount = 0

    fun hasPending(): Boolean = asyncInspectionSender.isRunning || asyncImageManager.pendingCount > 0

    fun hasPendingUploads(): Boolean = asyncInspectionSender.isReady || asyncImageManager.pendingTargets.isNotEmpty()

    fun scheduleAsyncSend() {
        if (hasPendingUploads()) return
        mRxBus.bus.onNext(AsyncSenderEvent())
        // Removing the earlier post first keeps at most one sendRunnable queued, so repeated calls
        // restart the delay instead of stacking flushes.
        mThreadHelper.mainHandler.removeCallbacks(sendRunnable)
        mThreadHelper.mainHandler.postDelayed(sendRunnable, 30000)
    }

    fun flushPending() {
        if (hasPending()) {
            asyncInspectionSender.send()
            com.briraren.app.core.util.AppScope.launch { asyncImageManager.sendNextPending(null) }
            scheduleAsyncSend()
        }
    }

}
