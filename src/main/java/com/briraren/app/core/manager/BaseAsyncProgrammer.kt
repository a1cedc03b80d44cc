package com.briraren.app.core.manager

import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.bus.event.AsyncSenderEvent
import com.briraren.app.core.util.ActivitiesWatcher
import com.briraren.app.core.util.ThreadHelper

open class BaseAsyncProgrammer(
    val mActivitiesWatcher: ActivitiesWatcher,
    val mThreadHelper: ThreadHelper,
    val mRxBus: RxBus,
    val asyncInspectionSender: IAsyncInspectionSender,
    val asyncImageManager: AsyncImageManager
) {
    private val sendRunnable = Runnable { flushPending() }
    private var retryCount = 0

    fun hasPending(): Boolean = asyncInspectionSender.isRunning() || asyncImageManager.hasPendingImages()

    fun hasPendingUploads(): Boolean = asyncInspectionSender.isReady() || asyncImageManager.isSending

    fun scheduleAsyncSend() {
        // While the inspection sender is ready or images are sending, nothing is posted and no
        // flush is queued.
        if (hasPendingUploads()) return
        mRxBus.bus.onNext(AsyncSenderEvent())
        // Removing first keeps at most one flush queued; it runs 30 s later.
        mThreadHelper.backgroundHandler.removeCallbacks(sendRunnable)
        mThreadHelper.backgroundHandler.postDelayed(sendRunnable, 30000)
    }

    fun flushPending() {
        if (hasPending()) {
            asyncInspectionSender.send()
            asyncImageManager.sendPendingImages()
            // Each flush that finds work queues the next one.
            scheduleAsyncSend()
        }
    }

}
