/*
 * Runs one of many unrelated actions on a single target object, chosen by the integer kind when
 * run() is called. Each branch casts target to the type its kind expects, so the pair given to the
 * constructor must match or run() throws ClassCastException. The two longest branches sit in
 * private helpers: runDelegatedWorker creates a delegate worker and starts it only after a
 * constraint check, and clearPendingVariables walks two locked collections of a CTVariables
 * target. Both constructor values are read-only, and run() keeps nothing of its own between calls.
 */
package app.dispatch2

import android.app.Dialog
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.camera.core.impl.CameraStateRegistry
import androidx.compose.material.ripple.RippleHostView
import androidx.compose.ui.text.input.TextInputServiceAndroid
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransition
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.room.InvalidationTracker
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.Logger
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.constraints.WorkConstraintsTrackerImpl
import androidx.work.impl.model.WorkSpecDao_Impl
import androidx.work.impl.workers.ConstraintTrackingWorker
import androidx.work.impl.workers.ConstraintTrackingWorkerKt
import app.events.AnalyticsEventInvoker
import app.tasks2.TaskRunnable
import com.appsflyer.internal.AFa1eSDK
import com.appsflyer.internal.AFc1xSDK
import com.appsflyer.internal.AFf1hSDK
import com.clevertap.android.sdk.Utils
import com.clevertap.android.sdk.variables.CTVariables
import com.solraria.kaas.ble.internal.d_2
import com.solraria.kaas.library.KAAS
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.installations.FirebaseInstallations
import com.briraren.app.VirtuoApplication
import com.briraren.app.core.bus.event.SelectCarFromConfirmChoiceEvent
import com.briraren.app.core.manager.Password499
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.manager.car.ConnectionState
import com.briraren.app.core.manager.car.poseidon.PoseidonService
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.core.util.VLog
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.addpromocode.AddPromoCodeViewProxy
import com.briraren.app.ui.presentation.screens.bookingdetail.BookingDetailPresenter
import com.briraren.app.ui.presentation.screens.bookingmodifyconfirmation.BookingModifyConfirmationViewProxy
import com.briraren.app.ui.presentation.screens.lorrivia.LorriViaPresenter
import com.briraren.app.ui.presentation.screens.createaccountname.CreateAccountNamePresenter
import com.briraren.app.ui.presentation.screens.createclaim.CreateClaimPresenter
import kotlin.coroutines.resume
import unnamed.CommonUtils

// Shared Runnable whose action on [target] is chosen by [kind].
class DispatchRunnable(val target:Any?, val kind:Int) : Runnable
{
  // Handles kind 9. It reads the delegate class name from the input data. A missing or empty name,
  // a factory that returns null, or no stored work spec for this id each set Failure on d.
  // Otherwise the constraints of that one spec are checked: if they are met, the delegate starts;
  // if not, Retry is set. When d is already cancelled, nothing runs.
  private fun runDelegatedWorker() {
    val worker = target as ConstraintTrackingWorker
    if ( !worker.d.isCancelled ) {
      val argument = worker.inputData.a[ "androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME" ]
      // The safe cast gives null for a value that is not a String, so such a value also takes the
      // empty-name branch.
      val s = argument as? String
      val logger = Logger.get()
      if ( s.isNullOrEmpty() ) {
        logger.b( ConstraintTrackingWorkerKt.a, "No worker to delegate to." )
        val future = worker.d
        future.set(ListenableWorker.Result.Failure())
      } else {
        // The created delegate is stored in worker.e; the null check below and the later non-null
        // assertion both rely on this assignment.
        worker.e = worker.workerFactory.a(worker.applicationContext, s, worker.a)
        if ( worker.e == null ) {
          logger.a(ConstraintTrackingWorkerKt.a, "No worker to delegate to.")
          val future = worker.d
          future.set(ListenableWorker.Result.Failure())
        } else {
          val impl = WorkManagerImpl.getInstance(worker.applicationContext)
          val database = impl.c
          val dao = database.h()
          val s1 = worker.id.toString()
          val spec = (dao as WorkSpecDao_Impl).i(s1)

          if ( spec == null ) {
            val future = worker.d
            val tag = ConstraintTrackingWorkerKt.a
            future.set(ListenableWorker.Result.Failure())
          } else {
            val trackers = impl.j
            val impl1 = WorkConstraintsTrackerImpl(trackers, worker)
            // The tracker is given a list holding only this worker's spec, so the id check that
            // follows concerns just this worker.
            impl1.c(listOf(spec))
            val s2 = worker.id.toString()
            if ( impl1.a(s2) ) {
              logger.a(ConstraintTrackingWorkerKt.a, "Constraints met for delegate $s")
              try {
                val delegate = worker.e!!
                val future: ListenableFuture<ListenableWorker.Result> = delegate.startWork()
                // A TaskRunnable of kind 11, holding the worker and the delegate's future, is
                // added as a listener on that future and runs on the worker's background executor.
                future.addListener(TaskRunnable(11, worker, future), worker.backgroundExecutor)
              } catch ( e: Throwable ) {
                val tag = ConstraintTrackingWorkerKt.a
                val s3 = "Delegated worker " + s + " threw exception in startWork."
                // Logs at debug level only when the logger's c is at most 3, the value of
                // Log.DEBUG; the cast assumes Logger.get() returns a LogcatLogger.
                if ( ( logger as Logger.LogcatLogger).c <= 3 ) Log.d(tag, s3, e)
                // Under lock b, flag c decides the outcome after a startWork exception: Retry when
                // it is true, Failure otherwise.
                synchronized(worker.b) {
                  if ( worker.c ) {
                    logger.a(tag, "Constraints were unmet, Retrying.")
                    val future = worker.d
                    future.set(ListenableWorker.Result.Retry())
                  } else {
                    val future = worker.d
                    future.set(ListenableWorker.Result.Failure())
                  }
                }
              }
            } else {
              logger.a(ConstraintTrackingWorkerKt.a, "Constraints not met for delegate $s. Requesting retry.")
              val future = worker.d
              future.set(ListenableWorker.Result.Retry())
            }
          }
        }
      }
    }
  }

  // Handles kind 12. It walks b and then c, each inside its own lock, and calls
  // CommonUtils.throwIfNotNull on every element. Only c is cleared, and only after its loop ends
  // without throwing; b is left as it is.
  private fun clearPendingVariables() = (target as CTVariables ).run {
    synchronized(b) {
      for ( o in b ) {
        CommonUtils.throwIfNotNull(o)
        val debugEnabled = Utils.a
      }
    }
    synchronized(c) {
      for ( o in c ) {
        CommonUtils.throwIfNotNull(o)
        val debugEnabled = Utils.a
      }
      c.clear()
    }
  }

  // Dispatches on kind. Any value not listed, negatives included, falls to the else branch and is
  // cast to CreateClaimPresenter.
  override fun run() {
    when ( kind ) {
      0 -> (target as CameraStateRegistry.OnOpenAvailableListener).a()
      // Passing true allows the task to be interrupted if it is already running.
      1 -> (target as ListenableFuture<*>).cancel(true)
      2 -> RippleHostView.a(target as RippleHostView)
      3 -> TextInputServiceAndroid.a(target as TextInputServiceAndroid)
      4 -> FragmentTransition.a(4,target as ArrayList<View>)
      5 -> Fragment.g(target as Fragment)
      // When b is 0, it sets c and dispatches ON_PAUSE. Then, when a is 0 and c is set, it
      // dispatches ON_STOP and sets d. Because the pause check comes first, with b=0 and a=0 both
      // events fire in one run, pause before stop.
      6 -> (target as ProcessLifecycleOwner).run {
        val instance = ProcessLifecycleOwner.i
        if (b == 0) {
          c = true
          f.f(Lifecycle.Event.ON_PAUSE)
        }
        if (a == 0 && c) {
          f.f(Lifecycle.Event.ON_STOP)
          d = true
        }
      }
      7 -> (target as InvalidationTracker).run {
        // All three steps happen under lock m, so code that also locks m never sees them half
        // done.
        synchronized(m) {
          g = false
          i.d()
          h?.close()
        }
      }
      8 -> CoroutineWorker.a(target as CoroutineWorker)
      9 -> runDelegatedWorker()
      10 -> AFa1eSDK.c(target as AFc1xSDK)
      11 -> (target as AFf1hSDK).call()
      12 -> clearPendingVariables()

      13 -> KAAS.b(target as KAAS)
      14 -> (target as WorkInitializer).apply {
        val callback = d_2(this, 17)
        (d as SQLiteEventStore).o(callback)
      }
      15 -> (target as DefaultAnalyticsCollector).run {
        val time: AnalyticsListener.EventTime = W()
        d0(time, 1028, AnalyticsEventInvoker(time, 3))
        f.e()
      }
      16 -> (target as SsMediaSource).run {
        val y = SsMediaSource.y
        b()
      }
      18 -> (target as FirebaseInstallations).run { val lock = FirebaseInstallations.m; b(false) }
      19 -> (target as Password499).setPassword( null )
      20 -> (target as Dialog).dismiss()
      21 -> (target as UserManager).run {
        try {
          // getAdvertisingIdInfo blocks and throws when called on the main thread, so this kind
          // must run on a background thread. Any Exception is swallowed, which leaves cachedToken
          // unchanged.
          val advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(appContext)
          val id = advertisingIdInfo.getId()
          // A null or empty id also keeps the earlier cachedToken.
          if ( !TextUtils.isEmpty(id) ) {
            cachedToken = id
            val tag = VLog.logClassName
            id!!
          }
        } catch ( e: Exception ) {}
      }
      22 -> (target as PoseidonService).run {
        val defaultValue = PoseidonService.DEFAULT_VALUE
        // A pending connect continuation is resumed only while a scan is active, then set to null,
        // because resuming the same continuation twice throws IllegalStateException.
        if ( scanning ) {
          connectContinuation?.resume(Unit)
          connectContinuation = null
        }
        scanning = false
        // The scan is stopped with the same callback it was started with. NotConnected is
        // published only when connectionState is 0.
        leScanner?.stopScan(leScanCallback)
        val tag = VLog.logClassName
        if ( connectionState == 0 ) mutableState.value = ConnectionState.NotConnected
      }
      // The nullable cast means a null target makes this kind do nothing.
      23 -> (target as VirtuoApplication?)?.clearUserSession()
      24 -> (target as AddPromoCodeViewProxy).run {
        // Focus is requested before the keyboard is shown, so typed input goes to the promo code
        // field.
        binding.promoCodeEdittext.requestFocus()
        (presenter as BasePresenter<*, *>).getActivity().also{ AndroidUtil.showKeyboard(it, binding.promoCodeEdittext) }
      }
      25 -> (target as BookingDetailPresenter).addAdditionalDriver(false)
      26 -> (target as BookingModifyConfirmationViewProxy).run { (presenter as BasePresenter<*, *>).getActivity().onBackPressed() }
      // Sends the presenter's selectedCar, wrapped in a SelectCarFromConfirmChoiceEvent, to rxBus
      // subscribers.
      27 -> (target as LorriViaPresenter).run { rxBus._events.onNext( SelectCarFromConfirmChoiceEvent(selectedCar) ) }
      28 -> (target as CreateAccountNamePresenter).getActivity().onBackPressed()
      else -> (target as CreateClaimPresenter).getActivity().onBackPressed()
    }
  }
}
