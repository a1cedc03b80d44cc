/*
 * Runs one of five deferred calls as a Runnable, chosen by mode, after casting the four untyped
 * params to that call's argument types. Mode 0 hands an event queue to the CleverTap queue
 * manager, 1 schedules a datatransport event, 2 forwards media load data to an ExoPlayer listener,
 * and 3 finishes a 3DS payment capture. Any other value passes the params to a. A failing cast
 * throws, so each caller must supply params in the order its branch expects.
 */
package tasks

import android.content.Context
import com.clevertap.android.sdk.events.EventGroup
import com.clevertap.android.sdk.events.EventQueueManager
import com.google.android.datatransport.TransportScheduleCallback
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.briraren.app.core.manager.ProcessOutPaymentManager
import com.briraren.app.core.util.CrashlyticsUtil
import com.leanplum.actions.internal.ActionsTrigger
import com.leanplum.actions.internal.Priority
import com.leanplum.internal.ActionManager
import com.leanplum.actions.internal.a
import org.json.JSONArray

class BackgroundTask(val param1: Any?, val param2: Any?, val param3: Any?, val param4: Any?, val mode: Int): Runnable{

    override fun run() {
        when(mode) {
            0 -> sendEventsToServer(param1 as EventQueueManager, param2 as Context, param3 as EventGroup, param4 as JSONArray)
            1 -> schedule(param1 as DefaultScheduler, param2 as TransportContext, param3 as TransportScheduleCallback, param4 as EventInternal)
            2 -> dispatchMediaLoadData(param1 as MediaSourceEventListener.EventDispatcher, param2 as MediaSourceEventListener, param3 as MediaSource.MediaPeriodId, param4 as MediaLoadData)
            // Mode 3 is the only branch with nullable casts, so a null error and a null
            // fraudResponse are both accepted here.
            3 -> endThreeDSCapture(param1 as Exception?, param2 as ProcessOutPaymentManager.ThreeDSPaymentHandler, param3 as (String?) -> Unit, param4 as String?)
            // The list's element type is left unchecked, as in the original call
            else -> a(param1 as ActionManager, param2 as List<Nothing>, param3 as Priority, param4 as ActionsTrigger)
        }
    }

    private fun sendEventsToServer(eventQueueManager: EventQueueManager, context: Context, eventGroup: EventGroup, queue: JSONArray) {
        eventQueueManager.m.m(context, eventGroup, queue)
    }

    private fun schedule(
        defaultScheduler: DefaultScheduler,
        transportContext: TransportContext,
        transportScheduleCallback: TransportScheduleCallback,
        eventInternal: EventInternal
    ) {
        // Any exception from the lookup, the decoration or the store call is logged and passed to
        // the callback instead of escaping run.
        try {
            val backend = defaultScheduler.c.a(transportContext.b())
            // When no backend comes back, the callback receives an IllegalArgumentException whose
            // message names the value from transportContext.b().
            if (backend == null) {
                val errorMessage = String.format(
                    "Transport backend '%s' is not registered",
                    transportContext.b()
                )
                DefaultScheduler.f.warning(errorMessage)
                transportScheduleCallback.e(IllegalArgumentException(errorMessage))
            } else {
                val decoratedEvent = backend.b(eventInternal)
                (defaultScheduler.e as SQLiteEventStore).o(
                    androidx.camera.core.processing.a_2(defaultScheduler, transportContext, decoratedEvent, 1)
                )
                // The null passed to the callback comes after the store call, so success is
                // reported only if that call returned without throwing.
                transportScheduleCallback.e(null)
            }
        } catch (e: Exception) {
            DefaultScheduler.f.warning("Error scheduling event " + e.message)
            transportScheduleCallback.e(e)
        }
    }

    private fun dispatchMediaLoadData(eventDispatcher: MediaSourceEventListener.EventDispatcher,
                                      mediaSourceEventListener: MediaSourceEventListener,
                                      mediaPeriodId: MediaSource.MediaPeriodId,
                                      mediaLoadData: MediaLoadData) {
        mediaSourceEventListener.k(eventDispatcher.a, mediaPeriodId, mediaLoadData)
    }

    private fun endThreeDSCapture(
        error: Exception?,
        threeDSPaymentHandler: ProcessOutPaymentManager.ThreeDSPaymentHandler,
        onPaymentSuccess: (String?) -> Unit,
        fraudResponse: String?
    ) {
        // A non-null error takes the failure path. It is logged and given to onPaymentError with
        // its toString as the second argument, and onPaymentSuccess is not called.
        if (error != null) {
            CrashlyticsUtil.log("3DS Capture failure")
            CrashlyticsUtil.recordException(Exception("No callback URL found for 3DS"))
            threeDSPaymentHandler.onPaymentError.invoke(error, error.toString())
        } else {
            CrashlyticsUtil.log("3DS Capture success")
            // On success, the fraudResponse string, which may be null, is passed straight to the
            // success callback.
            onPaymentSuccess.invoke(fraudResponse)
        }
    }
}
