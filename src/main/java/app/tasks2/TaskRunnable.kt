/*
 * A Runnable that holds an integer kind and two captured values, and on run() performs one short
 * deferred action chosen by kind. Each branch casts first and second to the types that its kind
 * expects and then calls into those objects. The actions include tagging views for a motion
 * transition, reporting a fragment strict-mode crash, chaining WorkManager futures, releasing
 * audio tracks, swapping video surfaces and forwarding app UI events. No state is kept between
 * runs, and one instance can act only on the two objects it was built with. The casts are
 * unchecked, so a kind paired with the wrong value types fails with ClassCastException when run()
 * is called.
 */
package app.tasks2

import android.app.job.JobParameters
import android.content.Context
import android.content.Intent
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.media.AudioTrack
import android.os.Bundle
import android.util.Log
import android.view.Surface
import android.view.View
import androidx.constraintlayout.motion.widget.ViewTransition
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.strictmode.Violation
import androidx.lifecycle.DispatchQueue
import androidx.profileinstaller.ProfileInstallerInitializer
import androidx.room.MultiInstanceInvalidationClient
import androidx.room.TransactionExecutor
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker
import androidx.work.impl.WorkerWrapper
import androidx.work.impl.constraints.ConstraintListener
import androidx.work.impl.constraints.controllers.ConstraintController
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.utils.WorkForegroundRunnable
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.workers.ConstraintTrackingWorker
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.serialization.TransferOperationQueueImpl
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.audio.DefaultAudioSink
import com.google.android.exoplayer2.util.ConditionVariable
import com.google.android.exoplayer2.util.NetworkTypeObserver
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.google.android.exoplayer2.video.VideoSize
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.perf.config.DeviceCacheManager
import com.google.firebase.perf.metrics.AppStartTrace
import com.google.firebase.perf.v1.ApplicationProcessState
import com.google.firebase.perf.v1.TraceMetric
import com.briraren.app.core.bus.event.MakeBookingContainerEvent
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.presenter.Base3DSPaymentPresenter
import com.briraren.app.ui.presentation.presenter.Base3DSValidationPresenter
import com.briraren.app.ui.presentation.presenter.BaseAlternativePaymentPresenter
import com.briraren.app.ui.presentation.presenter.showErrorBanner
import com.briraren.app.ui.presentation.screens.carresults.CarResultsFragment
import com.briraren.app.ui.presentation.screens.confirmbooking.ConfirmBookingPresenter
import com.briraren.app.ui.presentation.screens.makebookingcontainer.MakeBookingContainerFragment
import io.reactivex.Scheduler
import java.io.IOException

/**
 * Runnable shared by several deferred tasks; [kind] selects the task and
 * [first] and [second] carry its two captured values.
 */
class TaskRunnable(val kind: Int, val first: Any?, val second: Any?) : Runnable {
    /**
     * Exactly one branch runs per call. The kind passed to the constructor must match the types of
     * first and second, or the cast in that branch throws.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val transition = first as ViewTransition
                val views = second as Array<View>
                // A tag id of -1 means the transition sets no tag. Otherwise every view stores
                // System.nanoTime() under that id, so for id 5, view.getTag(5) then returns a Long
                // timestamp.
                if (transition.mSetsTag != -1) {
                    for (view in views) {
                        view.setTag(transition.mSetsTag, System.nanoTime())
                    }
                }
                // Clearing runs after setting, so if both ids are equal the tag ends up null.
                if (transition.mClearsTag != -1) {
                    val len = views.size
                    for (i in 0 until len) {
                        views[i].setTag(transition.mClearsTag, null)
                    }
                }
            }
            1 -> {
                (first as ResourcesCompat.FontCallback).onFontRetrieved(second as Typeface)
            }
            3 -> {
                val label = first as String?
                val violation = second as Violation
                // The label may be null and then prints as "null". The violation is logged before
                // it is thrown, because the throw ends this runnable and crashes the thread that
                // runs it.
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in $label", violation)
                throw violation
            }
            4 -> {
                val queue = first as DispatchQueue
                val runnable: Runnable
                runnable = second as Runnable
                // offer returns false when a bounded queue is full, and check turns that into an
                // IllegalStateException with this message, so the runnable is not silently
                // dropped. queue.a() is reached only after the runnable has been queued.
                check(queue.queue.offer(runnable)) { "cannot enqueue any more runnables".toString() }
                queue.a()
            }
            5 -> {
                val initializer = first as ProfileInstallerInitializer
                val ctx = second as Context
                ProfileInstallerInitializer.c(initializer, ctx)
            }
            6 -> {
                val client = first as MultiInstanceInvalidationClient
                val tables = second as Array<String>
                val tracker = client.invalidationTracker
                // Iteration holds the observer map's monitor, so other code that locks the same
                // map can't change the entries mid-loop.
                synchronized(tracker.observerMap) {
                    for ((observer, wrapper) in tracker.observerMap) {
                        // only local observers are notified
                        if (!observer.isRemote) {
                            wrapper.notifyByTableNames(tables)
                        }
                    }
                }
            }
            7 -> {
                val command = first as Runnable
                val transactionExecutor = second as TransactionExecutor
                try {
                    // The finally block advances the executor even if the command throws, so one
                    // failing task does not stop later tasks queued behind it.
                    command.run()
                } finally {
                    transactionExecutor.scheduleNext()
                }
            }
            8 -> {
                val wrapper = first as WorkerWrapper
                val future = second as ListenableFuture<*>
                // This branch only propagates cancellation: if the worker's result future is not
                // cancelled, nothing happens.
                if (wrapper.mWorkerResultFuture.isCancelled) {
                    future.cancel(true)
                }
            }
            9 -> {
                val listeners = first as List<ConstraintListener<Any?>>
                val tracker = second as ConstraintTracker<*>
                for (l in listeners) {
                    // The tracker state is read again for each listener. Each controller stores
                    // that value as its current value and passes it to its callback.
                    val state = tracker.currentState
                    val controller = l as ConstraintController<Any?>
                    controller.currentValue = state
                    controller.updateCallback(controller.callback, state)
                }
            }
            10 -> {
                val runnable = first as WorkForegroundRunnable
                val future = second as SettableFuture<ForegroundInfo>
                // If the runnable's own future was cancelled, the target future is cancelled too.
                // Otherwise the target future mirrors the worker's foreground-info future.
                if (!runnable.mFuture.isCancelled) {
                    future.setFuture(runnable.mWorker.foregroundInfoAsync)
                } else {
                    future.cancel(true)
                }
            }
            11 -> {
                val worker = first as ConstraintTrackingWorker
                val future = second as ListenableFuture<ListenableWorker.Result>
                // The decision is made under the worker's lock. If constraints became unmet, the
                // result is Retry whatever the inner future yields. Otherwise the outer future
                // follows the inner one.
                synchronized(worker.lock) { if (worker.areConstraintsUnmet) worker.future.set(ListenableWorker.Result.Retry()) else worker.future.setFuture(future) }
            }
            12 -> {
                val queue = first as TransferOperationQueueImpl
                val scheduler = second as Scheduler
                TransferOperationQueueImpl.startProcessing(queue, scheduler)
            }
            13 -> {
                val thiz = first as JobInfoSchedulerService
                val params = second as JobParameters
                // Passing false as needsReschedule reports the job as finished and asks
                // JobScheduler not to run it again.
                thiz.jobFinished(params, false)
            }
            // The !! throws NullPointerException if the dispatcher has no listener, and the same
            // holds in the video branches below.
            14 -> {
                (first as AudioRendererEventListener.EventDispatcher).listener!!.onAudioDecoderReleased(second as String)
            }
            15 -> {
                val audioTrack = first as AudioTrack
                val releasingConditionVariable = second as ConditionVariable
                try {
                    // The track is flushed and then released. The finally block still runs if
                    // either call throws.
                    audioTrack.flush()
                    audioTrack.release()
                } finally {
                    releasingConditionVariable.b()
                    synchronized(DefaultAudioSink.releaseExecutorLock) {
                        // The shared release executor is shut down only when the last pending
                        // release finishes. With a count of 2 it drops to 1 and the executor
                        // stays, and with a count of 1 it drops to 0 and the executor is shut down
                        // and set to null.
                        if (--DefaultAudioSink.pendingReleaseCount == 0) {
                            DefaultAudioSink.releaseExecutor!!.shutdown()
                            DefaultAudioSink.releaseExecutor = null
                        }
                    }
                }
            }
            16 -> {
                val observer = first as NetworkTypeObserver
                val listener = second as NetworkTypeObserver.Listener
                // This delivers the observer's current network type to the listener, so it runs
                // even if the type has not changed.
                val state = observer.networkType
                listener.onNetworkTypeChanged(state)
            }
            17 -> {
                (first as VideoRendererEventListener.EventDispatcher).listener!!.onVideoDecoderReleased(second as String)
            }
            18 -> {
                (first as VideoRendererEventListener.EventDispatcher).listener!!.onVideoSizeChanged(second as VideoSize)
            }
            19 -> {
                val e = first as VideoRendererEventListener.EventDispatcher
                val exception = second as Exception
                e.listener!!.onVideoCodecError(exception)
            }
            20 -> {
                val glSurfaceView = first as SphericalGLSurfaceView
                val newSurfaceTexture = second as SurfaceTexture
                // The old texture and surface are saved first so they can be released after the
                // swap.
                val oldSurfaceTexture = glSurfaceView.surfaceTexture
                val oldSurface = glSurfaceView.surface
                val newSurface = Surface(newSurfaceTexture)
                glSurfaceView.surfaceTexture = newSurfaceTexture
                glSurfaceView.surface = newSurface
                // Listeners receive the new surface before the old objects are released. On the
                // first call the old values may be null, which the safe calls below allow.
                for (listener in glSurfaceView.videoSurfaceListeners) {
                    listener.n(newSurface)
                }
                oldSurfaceTexture?.release()
                oldSurface?.release()
            }
            21 -> {
                val deviceCacheManager = first as DeviceCacheManager
                val ctx = second as Context?
                if (deviceCacheManager.sharedPref == null && ctx != null) {
                    deviceCacheManager.sharedPref = ctx.getSharedPreferences("FirebasePerfSharedPrefs", Context.MODE_PRIVATE)
                }
            }
            22 -> {
                val appStartTrace = first as AppStartTrace
                val metricBuilder = second as TraceMetric.Builder
                // The metric built from the builder is logged with the FOREGROUND_BACKGROUND
                // process state.
                appStartTrace.transportManager.log(metricBuilder.g(), ApplicationProcessState.FOREGROUND_BACKGROUND)
            }
            23 -> {
                val activity = first as ContainerActivity
                val bundle = second as Bundle
                // The results fragment's class name is passed in the event along with the bundle.
                // Both false flags are passed through unchanged.
                val name = CarResultsFragment::class.java.name
                activity.showFragment(MakeBookingContainerFragment.newVoucherInstance(MakeBookingContainerEvent(name, bundle, false), false))
            }
            24 -> {
                // The callback receives the IOException itself and not a wrapped one.
                val onResult = first as (IOException) -> Unit
                val e = second as IOException
                onResult.invoke(e)
            }
            25 -> {
                val ctx = first as Context
                val newPortalIntent = second as Intent
                // If ctx is not an Activity, Android requires the intent to carry
                // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
                ctx.startActivity(newPortalIntent)
            }
            26 -> {
                val thiz = first as ContainerActivity
                val clickListener = second as View.OnClickListener?
                ContainerActivity.handleClick(thiz, clickListener)
            }
            27 -> {
                val activity = first as ContainerActivity
                val type = second as Any
                // The value is pushed into the activity's bus subject, and its subscribers receive
                // it through onNext.
                activity.rxBus.subject.onNext(type)
            }
            28 -> {
                val thiz = first as Base3DSPaymentPresenter<*, *>
                val exception = second as Exception
                // The banner text comes from the presenter's own mapping of the exception. The
                // bottom bar is hidden after the banner is shown.
                thiz.showErrorBanner(thiz.getErrorMessage(exception))
                thiz.setBottomBarVisible(false)
            }
            else -> {
                // This branch handles every kind not matched above, so any unlisted number reaches
                // these casts.
                val thiz: Base3DSValidationPresenter<*, *> = first as BaseAlternativePaymentPresenter<*, *>
                val exception = second as Exception
                (thiz as ConfirmBookingPresenter).setLoading(false)
                // Loading is turned off on the presenter before the error banner is shown.
                thiz.showErrorBanner(thiz.getErrorMessage(exception))
            }
        }
    }
}
