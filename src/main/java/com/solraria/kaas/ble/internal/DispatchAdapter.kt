/*
 * Lets one object stand in for many callback interfaces, from RxJava, CameraX futures, Play
 * services tasks, Firebase, data transport, ExoPlayer and toolbar menus, so one instance can be
 * registered wherever any of them is expected. The constructor pairs a target object with an
 * integer caseId; each callback method branches on caseId, casts target to the type that branch
 * expects and forwards the call to it. Numbering is per method: the same caseId selects unrelated
 * work in accept, apply, execute or onComplete, and any unmatched value falls to that method's
 * else branch. Because target and caseId are fixed at construction, the caller must pass a target
 * whose type fits the branch the callback will reach, or the cast throws ClassCastException.
 */
package com.solraria.kaas.ble.internal

import android.content.Context
import android.util.Log
import android.view.Display
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.arch.core.util.Function
import androidx.camera.camera2.internal.compat.workaround.WaitForRepeatingRequestStart
import androidx.camera.core.CameraX
import androidx.camera.core.impl.DeferrableSurface
import androidx.camera.core.impl.utils.ContextUtil
import androidx.camera.core.impl.utils.executor.CameraXExecutors
import androidx.camera.core.impl.utils.futures.Futures
import androidx.camera.core.internal.YuvToJpegProcessor
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.app.ActivityCompat
import androidx.core.os.CancellationSignal
import androidx.core.os.bundleOf
import androidx.fragment.app.SpecialEffectsController
import clicks.ProxyClickListener
import com.appsflyer.internal.AFa1eSDK
import com.appsflyer.internal.AFd1bSDK
import com.appsflyer.internal.AFd1dSDK
import com.clevertap.android.sdk.inbox.CTInboxController
import com.clevertap.android.sdk.pushnotification.CTPushProvider
import com.clevertap.android.sdk.pushnotification.PushProviders
import com.clevertap.android.sdk.task.OnSuccessListener
import com.solraria.kaas.ble.KaasBleClientImpl
import com.solraria.kaas.ble.KaasBleConnection
import com.solraria.kaas.ble.KaasDevice
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Notification
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.TransferServiceImpl
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegResponse
import com.solraria.kaas.core.repository.data.a.EcuCommandPrivate
import com.solraria.kaas.core.security.device.getSharedDeviceId
import com.google.android.datatransport.Transformer
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoScheduler
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.exoplayer2.extractor.BinarySearchSeeker
import com.google.android.exoplayer2.extractor.FlacStreamMetadata
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoFrameReleaseHelper
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.Logger
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.sessions.EventGDTLogger
import com.google.firebase.sessions.SessionEvent
import com.google.firebase.sessions.SessionEvents
import com.briraren.app.core.bus.event.LocationEvent
import com.briraren.app.core.bus.event.PermissionGrantEvent
import com.briraren.app.core.bus.event.SelectedStationEvent
import com.briraren.app.core.bus.event.SwitchToPickupAfterOutOfZoneEvent
import com.briraren.app.core.bus.event.TermAndConditionValidatedEvent
import com.briraren.app.core.bus.event.ThreeDSecureConfirmEvent
import com.briraren.app.core.bus.event.UpdateAccidentPhotoEvent
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.VoucherManager
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.core.util.VLog
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.presenter.Base3DSValidationPresenter
import com.briraren.app.ui.presentation.presenter.BasePicturePresenter
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.presenter.ITakePictureViewProxy
import com.briraren.app.ui.presentation.presenter.isCurrent
import com.briraren.app.ui.presentation.screens.aboutcar.AboutCarViewProxy
import com.briraren.app.ui.presentation.screens.aboutproprofile.AboutProProfileViewProxy
import com.briraren.app.ui.presentation.screens.accident.AccidentViewProxy
import com.briraren.app.ui.presentation.screens.accident.subscreens.pictures.PicturesPresenter
import com.briraren.app.ui.presentation.screens.accident.subscreens.report.ReportPresenter
import com.briraren.app.ui.presentation.screens.accidentrouter.AccidentRouterViewProxy
import com.briraren.app.ui.presentation.screens.accountnotvalidated.AccountNotValidatedViewProxy
import com.briraren.app.ui.presentation.screens.addvoucher.AddVoucherPresenter
import com.briraren.app.ui.presentation.screens.bluetoothauthorization.BluetoothAuthorizationPresenter
import com.briraren.app.ui.presentation.screens.bookingconfirmedmodal.BookingConfirmedModalPresenter
import com.briraren.app.ui.presentation.screens.camerapermissiondenied.CameraPermissionDeniedFragment
import com.briraren.app.ui.presentation.screens.camerapermissiondenied.CameraPermissionDeniedPresenter
import com.briraren.app.ui.presentation.screens.chooselocation.ChooseLocationPresenter
import com.briraren.app.ui.presentation.screens.quanorel.QuanoRelPresenter
import com.briraren.app.ui.presentation.screens.keyconnectionissue.KeyConnectionIssueDataProvider
import com.briraren.app.ui.presentation.screens.keyconnectionissue.KeyConnectionIssuePresenter
import com.briraren.app.ui.presentation.screens.keyconnectionissue.KeyConnectionIssueViewProxy
import com.briraren.app.ui.presentation.screens.localisationauthorization.LocalisationAuthorizationPresenter
import com.briraren.app.ui.presentation.screens.localisationautorizationandroid12.LocalisationAuthorizationAndroid12Presenter
import com.briraren.app.ui.presentation.screens.rating.RatingDataProvider
import com.briraren.app.ui.presentation.screens.rating.RatingPresenter
import com.briraren.app.ui.presentation.screens.selectparking.SelectParkingPresenter
import com.briraren.app.ui.presentation.screens.splash.SplashPresenter
import com.jakewharton.rxrelay2.BehaviorRelay
import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.scan.ScanResult
import com.virtuo.customer.R
import io.intercom.android.sdk.fcm.IntercomFcmMessengerService
import io.reactivex.FlowableEmitter
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import java.util.concurrent.CountDownLatch
import org.joda.time.DateTime
import runnables.PresenterRunnable

/**
 * Shared callback adapter: [caseId] selects which behaviour each callback runs for [target].
 */
class DispatchAdapter(@JvmField val target: Any?, @JvmField val caseId: Int) :
    Consumer<Any?>, CallbackToFutureAdapter.Resolver<Any?>, Function<Any?, Any?>,
    CancellationSignal.OnCancelListener, AFd1bSDK, OnSuccessListener<Any?>,
    Predicate<Any?>, ObservableOnSubscribe<Any?>, SynchronizationGuard.CriticalSection<Any?>,
    BinarySearchSeeker.SeekTimestampConverter, VideoFrameReleaseHelper.DisplayHelper.Listener,
    Deferred.DeferredHandler<CrashlyticsNativeComponent>, Continuation<Any?, Any?>,
    SuccessContinuation<Any?, Any?>, Transformer<Any?, Any?>, Toolbar.OnMenuItemClickListener,
    OnCompleteListener<Any?> {

    /**
     * Stores the completer on the processor while holding the object in its b field as a monitor,
     * so the write is ordered with any other code that synchronizes on that same object; only the
     * else branch of attachCompleter calls this.
     */
    private fun attachCloseCompleter(completer: CallbackToFutureAdapter.Completer<Any?>) {
        val processor = target as YuvToJpegProcessor
        synchronized(processor.b) {
            processor.i = completer
        }
    }

    /**
     * Converts microseconds to a sample index by multiplying by sampleRate before dividing by one
     * million, which keeps precision, then clamps to 0..totalSamples-1. At 44100 Hz, 2,500,000 us
     * gives 110,250; a negative time clamps to 0 and a time past the end clamps to the last
     * sample.
     */
    override fun timeUsToTargetTime(timeUs: Long): Long {
        val metadata = target as FlacStreamMetadata
        return Util.constrainValue(timeUs * metadata.sampleRate / 1000000L, 0L, metadata.totalSamples - 1L)
    }

    /**
     * Consumer entry point: caseId picks the emitter, relay or presenter that receives the value,
     * and most presenter branches test the event's runtime type first, so events of other types
     * are silently dropped.
     */
    override fun accept(o: Any?) {
        when (caseId) {
            // Case 0 passes the value to the emitter as an error; a value that is not a Throwable
            // makes the cast throw instead.
            0 -> (target as ObservableEmitter<*>).onError(o as Throwable)
            // Cases 1 to 3 delegate to static helpers that take both the target and the cast
            // value, so the value's type must match each helper's parameter.
            1 -> KaasDeviceImpl.publishConnection(target as BehaviorRelay<KaasBleConnection>, o as KaasBleConnection)
            2 -> EcuCommandPrivate.onCommandsLoaded(target as EcuCommandPrivate, o as List<*>)
            3 -> com.solraria.kaas.core.repository.data.a.EcuCommandPrivate.emitSharedDeviceId(
                target as FlowableEmitter<getSharedDeviceId>,
                o as getSharedDeviceId
            )
            // Case 4 reacts to a 3-D Secure confirmation only while this presenter is the
            // navigator's current presenter, and does nothing otherwise; any other event goes to
            // handleEvent, where a null value throws at the !! first.
            4 -> {
                val presenter = target as Base3DSValidationPresenter
                if (o is ThreeDSecureConfirmEvent) {
                    presenter.navigator.currentPresenter()
                    if (presenter.navigator.currentPresenter() == presenter) {
                        // On confirmation the loading dialog is shown and the optional onValidated
                        // callback runs before the validated flag is set; a refusal calls
                        // onThreeDSecureFailed instead.
                        if (o.confirmed) {
                            presenter.loadingDialog?.show()
                            presenter.onValidated?.invoke()
                            presenter.setThreeDSecureValidated(true)
                        } else {
                            presenter.onThreeDSecureFailed()
                        }
                    }
                } else {
                    presenter.handleEvent(o!!)
                }
            }
            // Case 5 acts only on results for request code 502. A grant posts PresenterRunnable
            // with 1 to the camera view, so it runs later on that view's message queue rather than
            // inside this callback; a refusal is logged first.
            5 -> {
                val presenter = target as BasePicturePresenter
                if (o is PermissionGrantEvent) {
                    if (o.requestCode == 502) {
                        if (o.granted) {
                            (presenter.view as ITakePictureViewProxy).cameraView().post(PresenterRunnable(presenter, 1))
                        } else {
                            VLog.e("Unable to start camera because permission was refused !")
                            // shouldShowRequestPermissionRationale returns false once the user has
                            // chosen not to be asked again, so the denied screen is shown; when it
                            // returns true the screen is simply left with a back press.
                            if (!ActivityCompat.shouldShowRequestPermissionRationale(presenter.activity, "android.permission.CAMERA")) {
                                // The flag keeps repeated refusals from stacking a second denied
                                // fragment on top of the first.
                                if (!presenter.isPermissionDeniedShown) {
                                    presenter.isPermissionDeniedShown = true
                                    presenter.showFragment(CameraPermissionDeniedFragment(), false)
                                }
                            } else {
                                presenter.activity.onBackPressed()
                            }
                        }
                    }
                }
            }
            // Cases 6 and 7 refresh the photo list of the pictures or report screen on every photo
            // update event, without checking which screen is current.
            6 -> {
                val presenter = target as PicturesPresenter
                if (o is UpdateAccidentPhotoEvent) {
                    presenter.refreshPhotos()
                }
            }
            7 -> {
                val presenter = target as ReportPresenter
                if (o is UpdateAccidentPhotoEvent) {
                    presenter.refreshPhotos()
                }
            }
            8 -> {
                val presenter = target as AddVoucherPresenter
                // Case 8 moves the voucher flow to Burn only if this presenter is current and the
                // event is a terms validation; both must hold.
                if (presenter.isCurrent() && o is TermAndConditionValidatedEvent) {
                    presenter.setFlowState(VoucherManager.VoucherFlowState.Burn)
                }
            }
            9 -> {
                val presenter = target as BluetoothAuthorizationPresenter
                if (o is PermissionGrantEvent) {
                    if (o.requestCode == 52) {
                        // The rationale flag and the state are refreshed on every result for this
                        // request code, so a grant moves the screen on.
                        presenter.shouldShowRationale =
                            ActivityCompat.shouldShowRequestPermissionRationale(presenter.activity, "android.permission.BLUETOOTH_SCAN")
                        presenter.updateState()
                    }
                }
            }
            // Case 10 tracks how the push permission prompt was answered and then always dismisses
            // the dialog; the labelled run block lets the settings path skip the generic answer
            // event.
            10 -> {
                val presenter = target as BookingConfirmedModalPresenter
                if (o is PermissionGrantEvent) {
                    if (o.requestCode == BookingConfirmedModalPresenter.PUSH_PERMISSION_REQUEST_CODE) {
                        val rationaleShown = presenter.rationaleShown
                        val granted = o.granted
                        run answer@{
                            // Only a refusal after the rationale was shown, with the permission
                            // still missing, opens app settings and tracks
                            // push_permission_open_settings; every other outcome falls through to
                            // push_permission_dialog_answer carrying the accepted flag.
                            if (rationaleShown && !granted) {
                                val permissionHelper = presenter.permissionHelper
                                val activity = presenter.activity
                                if (!permissionHelper.hasNotificationPermission(activity)) {
                                    val analyticsManager = presenter.analyticsManager
                                    val bookingId = presenter.currentBookingId() ?: ""
                                    val bundle = bundleOf("booking_id" to bookingId)
                                    analyticsManager.track(AnalyticsEvent("push_permission_open_settings", bundle = bundle))
                                    presenter.activity?.startActivity(AndroidUtil.appSettingsIntent())
                                    return@answer
                                }
                            }
                            val analyticsManager = presenter.analyticsManager
                            val bookingId = presenter.currentBookingId() ?: ""
                            val bundle = bundleOf("accepted" to granted, "booking_id" to bookingId)
                            analyticsManager.track(AnalyticsEvent("push_permission_dialog_answer", bundle = bundle))
                        }
                        // Dismissal sits outside the labelled block, so it runs after either
                        // analytics path, including the settings redirect.
                        presenter.onDismiss(presenter.fragment.dialog)
                    }
                }
            }
            // Case 11 handles request code 502 on the camera denied screen. A grant closes the
            // screen with result 1 only if pendingRetry was set; getAndSet clears it atomically,
            // so duplicate grant events close the screen once.
            11 -> {
                val presenter = target as CameraPermissionDeniedPresenter
                if (o is PermissionGrantEvent) {
                    if (o.requestCode == 502) {
                        if (o.granted) {
                            if (presenter.pendingRetry.getAndSet(false)) {
                                presenter.closeWithResult(1)
                            }
                        } else {
                            VLog.e("Unable to start camera because permission was refused !")
                            // When the system will no longer show the dialog, the user is sent to
                            // app settings; otherwise the camera permission is requested again
                            // with the same code 502, so its answer comes back to this branch.
                            if (!ActivityCompat.shouldShowRequestPermissionRationale(presenter.activity, "android.permission.CAMERA")) {
                                presenter.activity?.startActivity(AndroidUtil.appSettingsIntent())
                            } else {
                                val permissionHelper = presenter.permissionHelper
                                val activity = presenter.activity
                                val permissions = listOf("android.permission.CAMERA")
                                permissionHelper.requestPermissions(activity, permissions, 502)
                            }
                        }
                    }
                }
            }
            // Case 12 selects a parking only while this presenter is current; an out-of-zone event
            // with a null parking is ignored, while a selected-station event passes its parking
            // unchecked.
            12 -> {
                val presenter = target as ChooseLocationPresenter
                if (presenter.isCurrent()) {
                    if (o is SwitchToPickupAfterOutOfZoneEvent) {
                        val parking = o.parking
                        if (parking != null) {
                            presenter.selectParking(parking)
                        }
                    } else if (o is SelectedStationEvent) {
                        presenter.selectParking(o.parking)
                    }
                }
            }
            // Case 13 feeds non-null locations to the geolocation manager and calls
            // onLocationPermissionGranted only for a grant on request code 299; refusals and other
            // codes are ignored.
            13 -> {
                val presenter = target as QuanoRelPresenter
                if (o is LocationEvent) {
                    val location = o.location
                    if (location != null) {
                        presenter.geolocationManager.updateLocation(location)
                    }
                } else if (o is PermissionGrantEvent) {
                    if (o.requestCode == 299 && o.granted) {
                        presenter.onLocationPermissionGranted()
                    }
                }
            }
            // Cases 14 and 15 behave alike for the two location authorization screens: on request
            // code 51 they recompute the fine-location rationale flag and leave updateState to
            // choose what to show, whether the permission was granted or not.
            14 -> {
                val presenter = target as LocalisationAuthorizationPresenter
                if (o is PermissionGrantEvent && o.requestCode == 51) {
                    presenter.shouldShowRationale =
                        ActivityCompat.shouldShowRequestPermissionRationale(presenter.activity, "android.permission.ACCESS_FINE_LOCATION")
                    presenter.updateState()
                }
            }
            15 -> {
                val presenter = target as LocalisationAuthorizationAndroid12Presenter
                if (o is PermissionGrantEvent && o.requestCode == 51) {
                    presenter.shouldShowRationale =
                        ActivityCompat.shouldShowRequestPermissionRationale(presenter.activity, "android.permission.ACCESS_FINE_LOCATION")
                    presenter.updateState()
                }
            }
            else -> {
                // Any other caseId treats target as SelectParkingPresenter: a location event is
                // stored, pushed to the geolocation manager without a null check, the position is
                // read back, and parkings are reloaded with null.
                val presenter = target as SelectParkingPresenter
                if (o is LocationEvent) {
                    presenter.userLocation = o.location
                    val geolocationManager = presenter.geolocationManager
                    geolocationManager.updateLocation(presenter.userLocation)
                    presenter.currentPosition = geolocationManager.currentPosition()
                    presenter.refreshParkings(null)
                }
            }
        }
    }

    /**
     * Serves both Function and Transformer, whose apply methods share this signature. Case 4
     * installs the CameraX instance on the process camera provider and returns that provider;
     * every other caseId encodes a session event.
     */
    override fun apply(o: Any?): Any? {
        when (caseId) {
            4 -> {
                val context = target as Context
                val cameraX = o as CameraX
                val provider = ProcessCameraProvider.f
                provider.e = cameraX
                ContextUtil.a(context)
                return provider
            }
            else -> {
                val logger = target as EventGDTLogger
                val event = o as SessionEvent
                // The event is encoded once, logged at debug level, and returned as UTF-8 bytes,
                // so the bytes sent match the logged text exactly.
                val encoded = SessionEvents.SESSION_EVENT_ENCODER.encode(event)
                Log.d("EventGDTLogger", "Session Event: " + encoded)
                return encoded.toByteArray(Charsets.UTF_8)
            }
        }
    }

    /**
     * Each branch stores the completer where the target can later complete the future, and returns
     * a string that CallbackToFutureAdapter uses as that future's debug tag.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        when (caseId) {
            0 -> {
                val request = target as WaitForRepeatingRequestStart
                request.d = completer
                return "WaitForRepeatingRequestStart[" + request + "]"
            }
            1 -> {
                val surface = target as DeferrableSurface
                // The termination completer is assigned while holding the surface's mLock, so the
                // write is ordered with other code that synchronizes on that lock.
                synchronized(surface.mLock) {
                    surface.mTerminationCompleter = completer
                }
                return "DeferrableSurface-termination(" + surface + ")"
            }
            2 -> {
                val future = target as ListenableFuture<*>
                Futures.i(false, future, completer, CameraXExecutors.directExecutor())
                return "nonCancellationPropagating[" + future + "]"
            }
            else -> {
                // The default branch sets the processor's completer through attachCloseCompleter,
                // which takes the processor's lock.
                attachCloseCompleter(completer)
                return "YuvToJpegProcessor-close"
            }
        }
    }

    /**
     * Runs for each new subscriber, passing the same RxBleConnection with that subscriber's
     * emitter, so every subscription gets its own call to subscribeToConnection.
     */
    override fun subscribe(emitter: ObservableEmitter<Any?>) {
        KaasDeviceImpl.subscribeToConnection(target as RxBleConnection, emitter)
    }

    /**
     * Runs once the deferred native component is provided: it logs, resolves the provider, and
     * stores the component in availableNativeComponent, so readers of that reference see the
     * component only after this call.
     */
    override fun handle(provider: Provider<CrashlyticsNativeComponent>) {
        val proxy = target as CrashlyticsNativeComponentDeferredProxy
        Logger.getLogger().d("Crashlytics native component now available.", null)
        val component = provider.get()
        proxy.availableNativeComponent.set(component)
    }

    /**
     * Critical-section body run under a SynchronizationGuard; every branch works on a
     * SQLiteEventStore, reached directly or through the uploader or work initializer.
     */
    override fun execute(): Any? {
        when (caseId) {
            14 -> return (target as SQLiteEventStore).a()
            15 -> {
                // Case 15 reaches the store through the uploader's clientHealthMetricsStore and
                // runs store.f with a callback built from that store, discarding the result.
                val store = (target as Uploader).clientHealthMetricsStore as SQLiteEventStore
                store.f(com.google.android.datatransport.runtime.scheduling.persistence.g(store, 0))
                return null
            }
            16 -> {
                val store = target as SQLiteEventStore
                val builder = ClientMetrics.newBuilder()
                val map = HashMap<Any?, Any?>()
                val database = store.b()
                // The dropped-event query runs inside a transaction: setTransactionSuccessful is
                // reached only if the query and conversion finish, and endTransaction runs in
                // finally, so an exception ends the transaction unmarked and still propagates.
                database.beginTransaction()
                val metrics = try {
                    val result = SQLiteEventStore.r(
                        database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", arrayOf()),
                        com.google.android.datatransport.runtime.scheduling.persistence.c_2(store, map, builder, 3)
                    ) as ClientMetrics
                    database.setTransactionSuccessful()
                    result
                } finally {
                    database.endTransaction()
                }
                return metrics
            }
            else -> {
                // Default branch: every TransportContext the store returns is passed to the
                // JobInfoScheduler with the arguments 1 and false; an empty result schedules
                // nothing.
                val initializer = target as WorkInitializer
                val store = initializer.store as SQLiteEventStore
                for (context in store.f(com.google.android.datatransport.runtime.scheduling.persistence.a_2(0)) as Iterable<TransportContext>) {
                    (initializer.scheduler as JobInfoScheduler).schedule(context, 1, false)
                }
                return null
            }
        }
    }

    /**
     * Recomputes the vsync period from the display refresh rate using truncating conversion: at 60
     * Hz, 1e9 / 60 gives 16,666,666 ns, and the offset, 80 percent of it in integer math, is
     * 13,333,332 ns.
     */
    override fun onDefaultDisplayChanged(display: Display?) {
        val helper = target as VideoFrameReleaseHelper
        if (display != null) {
            helper.vsyncDurationNs = (1E09 / display.refreshRate).toLong()
            helper.vsyncOffsetNs = helper.vsyncDurationNs * 80L / 100L
        } else {
            com.google.android.exoplayer2.util.Log.w("VideoFrameReleaseHelper", "Unable to query display refresh rate")
            helper.vsyncDurationNs = -9223372036854775807L
            helper.vsyncOffsetNs = -9223372036854775807L
        }
    }

    /**
     * Cancelling the signal cancels the special-effects operation held as target.
     */
    override fun onCancel() {
        (target as SpecialEffectsController.Operation).cancel()
    }

    /**
     * Task completion hook: cases 0 and 2 inspect an AppUpdateInfo result, case 1 ignores the
     * task's outcome, and any other caseId hands the application and the task to
     * IntercomFcmMessengerService.c.
     */
    override fun onComplete(task: Task<Any?>) {
        when (caseId) {
            0 -> {
                val presenter = target as KeyConnectionIssuePresenter
                // isSuccessful is checked before result is read, since reading a failed task's
                // result throws. The view switches to the version prompt only when the b field
                // equals 2 and a(AppUpdateOptions.a()) returns non-null.
                if (task.isSuccessful && (task.result as AppUpdateInfo).b == 2) {
                    val info = task.result as AppUpdateInfo
                    if (info.a(AppUpdateOptions.a()) != null) {
                        val proxy = presenter.view as KeyConnectionIssueViewProxy
                        val latestVersionCode = (task.result as AppUpdateInfo).a
                        val result = task.result as AppUpdateInfo
                        val binding = proxy.binding
                        binding.titleTextView.setText(R.string.connection_hints_version_title)
                        // The body joins two formatted strings with a newline: the first is filled
                        // with the literal 37985, the second with the result's a field.
                        binding.bodyTextView.text = proxy.context
                            .getString(R.string.connection_hints_version_current, 37985.toString()) + "\n" +
                            proxy.context.getString(R.string.connection_hints_version_last, latestVersionCode.toString())
                        binding.ctaButton.setText(R.string.watch_key_download_cta)
                        // The button listener receives the AppUpdateInfo, and the early return
                        // below skips the data provider refresh.
                        binding.ctaButton.setOnClickListener(ProxyClickListener(8, proxy, result))
                        binding.bodyTextView.visibility = View.VISIBLE
                        binding.ctaButton.visibility = View.VISIBLE
                        binding.ctaButton.isEnabled = true
                        return
                    }
                }
                // Reached when the task failed or either condition above is false; refreshState
                // runs before loadContent.
                val dataProvider = presenter.dataProvider as KeyConnectionIssueDataProvider
                dataProvider.refreshState()
                dataProvider.loadContent()
            }
            // Case 1 stores the current time in milliseconds as pref_rated_date through apply,
            // which writes asynchronously, then navigates by where the screen was opened from,
            // whether the task succeeded or not.
            1 -> {
                val presenter = target as RatingPresenter
                val editor = (presenter.dataProvider as RatingDataProvider).preferences.sharedPreferences.edit()
                editor.putLong("pref_rated_date", DateTime().millis)
                editor.apply()
                if (presenter.openedFromBookings) {
                    presenter.goTo(BottomBarable.Category.BOOKINGS)
                } else {
                    presenter.goTo(BottomBarable.Category.MAKE_RESERVATION)
                }
            }
            2 -> {
                // Case 2 only records appUpdateInfo under the same two conditions as case 0,
                // leaving it unchanged otherwise; it neither navigates nor updates a view.
                val presenter = target as SplashPresenter
                if (task.isSuccessful && (task.result as AppUpdateInfo).b == 2) {
                    val info = task.result as AppUpdateInfo
                    if (info.a(AppUpdateOptions.a()) != null) {
                        presenter.appUpdateInfo = task.result as AppUpdateInfo
                    }
                }
            }
            else -> IntercomFcmMessengerService.c(target as android.app.Application, task)
        }
    }

    /**
     * Cases 25 to 28 and the default branch differ only in the view proxy type: action_close
     * triggers back navigation on the presenter's activity and returns true, and any other item
     * returns false, marking the click as not consumed.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        var handled = true
        when (caseId) {
            25 -> {
                val proxy = target as AboutCarViewProxy
                if (item.itemId == R.id.action_close) {
                    (proxy.presenter as BasePresenter<*, *>).activity.onBackPressed()
                } else {
                    handled = false
                }
                return handled
            }
            26 -> {
                val proxy = target as AboutProProfileViewProxy
                if (item.itemId == R.id.action_close) {
                    (proxy.presenter as BasePresenter<*, *>).activity.onBackPressed()
                } else {
                    handled = false
                }
                return handled
            }
            27 -> {
                val proxy = target as AccidentViewProxy
                if (item.itemId == R.id.action_close) {
                    (proxy.presenter as BasePresenter<*, *>).activity.onBackPressed()
                } else {
                    handled = false
                }
                return handled
            }
            28 -> {
                val proxy = target as AccidentRouterViewProxy
                if (item.itemId == R.id.action_close) {
                    (proxy.presenter as BasePresenter<*, *>).activity.onBackPressed()
                } else {
                    handled = false
                }
                return handled
            }
            else -> {
                val proxy = target as AccountNotValidatedViewProxy
                if (item.itemId == R.id.action_close) {
                    (proxy.presenter as BasePresenter<*, *>).activity.onBackPressed()
                } else {
                    handled = false
                }
                return handled
            }
        }
    }

    /**
     * Forwards the target and the finished object unchanged to the static AFa1eSDK.f.
     */
    override fun onRemoteConfigUpdateFinished(sdk: AFd1dSDK) {
        AFa1eSDK.f(target as AFa1eSDK, sdk)
    }

    override fun onSuccess(o: Any?) {
        when (caseId) {
            9 -> {
                val controller = target as CTInboxController
                controller.g!!
            }
            else -> {
                // Default branch: every entry of providers.a is added to providers.d, then the
                // pushType of each provider in providers.c is removed from d, so entries of a that
                // no provider in c reports remain.
                val providers = target as PushProviders
                val pushTypes = providers.d
                pushTypes.addAll(providers.a)
                for (provider in providers.c as ArrayList<CTPushProvider>) {
                    pushTypes.remove(provider.pushType)
                }
            }
        }
    }

    /**
     * Case 11 passes the scan result and the target type array to KaasBleClientImpl.matchesType;
     * any other caseId passes the notification and segment response to
     * TransferServiceImpl.isResponseTo. A value of the wrong type throws ClassCastException
     * instead of returning false.
     */
    override fun test(o: Any?): Boolean {
        when (caseId) {
            11 -> return KaasBleClientImpl.matchesType(target as Array<KaasDevice.Type>, o as ScanResult)
            else -> return TransferServiceImpl.isResponseTo(target as Notification, o as SegResponse)
        }
    }

    /**
     * Case 21 lets SessionReportingCoordinator.a produce the continuation's value; any other
     * caseId counts the latch down and returns null whatever the task's outcome, so a thread
     * waiting on the latch is released on success and on failure.
     */
    override fun then(task: Task<Any?>): Any? {
        when (caseId) {
            21 -> return SessionReportingCoordinator.a(target as SessionReportingCoordinator, task)
            else -> {
                val latch = target as CountDownLatch
                latch.countDown()
                return null
            }
        }
    }

    /**
     * Ignores the previous result and returns an already completed task holding the target fetch
     * response, so the chain continues with that response.
     */
    override fun then(o: Any?): Task<Any?> {
        val response = target as ConfigFetchHandler.FetchResponse
        return Tasks.forResult(response)
    }
}
