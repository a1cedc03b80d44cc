/*
 * One Runnable type holds three untyped arguments and an integer kind. On run it casts the
 * arguments to the types that kind expects and forwards them to one target: SDK internals,
 * media-player event listeners, performance-metric transport, remote-config personalization
 * logging, or screen navigation in the app. The constructor checks nothing, so each caller must
 * pair a kind with arguments of matching types or run fails at the first cast. Kinds outside 1 to
 * 16 throw UnsupportedOperationException.
 */
package androidx.room

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup

import com.appsflyer.internal.AFa1eSDK
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.analytics.connector.AnalyticsConnectorImpl
import com.google.firebase.perf.session.PerfSession
import com.google.firebase.perf.session.SessionManager
import com.google.firebase.perf.transport.TransportManager
import com.google.firebase.perf.v1.ApplicationProcessState
import com.google.firebase.perf.v1.GaugeMetric
import com.google.firebase.perf.v1.NetworkRequestMetric
import com.google.firebase.perf.v1.PerfMetric
import com.google.firebase.perf.v1.TraceMetric
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.briraren.app.core.bus.event.BelvoTorSelectionEvent
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.screens.calendar.CalendarNavigation
import com.briraren.app.ui.presentation.screens.calendar.createCalendarNavigation
import com.briraren.app.ui.presentation.screens.createproprofile.CreateBusinessProfileDataProvider
import com.briraren.app.ui.presentation.screens.createproprofile.CreateBusinessProfileDef
import com.briraren.app.ui.presentation.screens.createproprofile.CreateBusinessProfilePresenter
import com.briraren.app.ui.presentation.screens.createproprofile.CreateBusinessProfileViewProxy
import com.briraren.app.ui.presentation.screens.insurances.InsurancesDataProvider
import com.briraren.app.ui.presentation.screens.insurances.InsurancesDef
import com.briraren.app.ui.presentation.screens.insurances.InsurancesPresenter
import com.briraren.app.ui.presentation.screens.makebookingcontainer.MakeBookingContainerPresenter
import com.briraren.app.ui.presentation.screens.makebookingcontainer.MakeBookingContainerViewProxy
import com.leanplum.ActionContext
import com.leanplum.actions.internal.Priority
import com.leanplum.actions.internal.b as queueAction
import com.leanplum.internal.ActionManager


import java.util.concurrent.Callable
import java.util.concurrent.Executor

import org.joda.time.DateTime

import personalization.PersonalizationListener
import tasks.RecoveryHandler

/**
 * Fields b, c and d carry the arguments in the order each kind reads them, and a is the kind
 * selector; no kind reads a field it wasn't given.
 */
class b(
    @JvmField val b: Any?,
    @JvmField val c: Any?,
    @JvmField val d: Any?,
    @JvmField val a: Int
) : Runnable {

    // Runs one of several unrelated callbacks, selected by the kind passed in the constructor.
    override fun run() {
        // Kind 0 has no branch and falls through to the throwing else, as does every value above
        // 16.
        when (a) {
            1 -> AFa1eSDK.d(b as AFa1eSDK, c as Context, d as Intent)
            // Kinds 2 and 5 both call inputFormatChanged, on an audio and a video dispatcher
            // respectively, so a swapped kind fails at the first cast.
            2 -> {
                val dispatcher = b as AudioRendererEventListener.EventDispatcher
                val format = c as Format
                val evaluation = d as DecoderReuseEvaluation
                dispatcher.inputFormatChanged(format, evaluation)
            }
            3 -> {
                val dispatcher = b as DrmSessionEventListener.EventDispatcher
                val listener = c as DrmSessionEventListener
                val exception = d as Exception
                // The window index and media period id are read from the dispatcher rather than
                // passed in, and only the exception travels in d; kind 4 follows the same pattern
                // with load data.
                listener.onDrmSessionManagerError(dispatcher.windowIndex, dispatcher.mediaPeriodId, exception)
            }
            4 -> {
                val dispatcher = b as MediaSourceEventListener.EventDispatcher
                val listener = c as MediaSourceEventListener
                val loadData = d as MediaLoadData
                listener.onDownstreamFormatChanged(dispatcher.windowIndex, dispatcher.mediaPeriodId, loadData)
            }
            5 -> {
                val dispatcher = b as VideoRendererEventListener.EventDispatcher
                val format = c as Format
                val evaluation = d as DecoderReuseEvaluation
                dispatcher.inputFormatChanged(format, evaluation)
            }
            6 -> {
                val callable = b as Callable<*>
                val executor = c as Executor
                val completionSource = d as TaskCompletionSource<*>
                // Any exception from call(), including the ClassCastException when its result
                // isn't a Task, is handed to completionSource.setException instead of escaping run().
                try {
                    // The Task returned by the callable gets RecoveryHandler of kind 1 around
                    // completionSource as its completion listener, run on executor, so success is
                    // not reported from this method.
                    @Suppress("UNCHECKED_CAST")
                    (callable.call() as Task<Any?>).addOnCompleteListener(executor, RecoveryHandler(1, completionSource))
                } catch (e: Exception) {
                    completionSource.setException(e)
                }
            }
            7 -> SessionManager.a(b as SessionManager, c as Context, d as PerfSession)
            8 -> {
                val transportManager = b as TransportManager
                val traceMetric = c as TraceMetric
                val appState = d as ApplicationProcessState
                // Kinds 8, 9 and 10 share one sequence: take a builder from PerfMetric.J, call i
                // on it, pass builder.b and the metric to F, G or E depending on the metric type,
                // then hand the builder and app state to TransportManager.e.
                val builder = PerfMetric.J()
                builder.i()
                PerfMetric.F(builder.b, traceMetric)
                transportManager.e(builder, appState)
            }
            9 -> {
                val transportManager = b as TransportManager
                val networkMetric = c as NetworkRequestMetric
                val appState = d as ApplicationProcessState
                val builder = PerfMetric.J()
                builder.i()
                PerfMetric.G(builder.b, networkMetric)
                transportManager.e(builder, appState)
            }
            10 -> {
                val transportManager = b as TransportManager
                val gaugeMetric = c as GaugeMetric
                val appState = d as ApplicationProcessState
                val builder = PerfMetric.J()
                builder.i()
                PerfMetric.E(builder.b, gaugeMetric)
                transportManager.e(builder, appState)
            }
            11 -> {
                val listener = b as PersonalizationListener
                val key = c as String
                val container = d as ConfigContainer
                // Nothing is logged when no connector is available, when either the container's e
                // or b has no entries, when the key has no metadata entry, or when that entry's
                // choiceId is empty.
                val personalization = listener.personalization
                val connector = personalization.a.get()
                if (connector != null) {
                    val metadata = container.e
                    if (metadata.length() >= 1) {
                        val configs = container.b
                        if (configs.length() >= 1) {
                            val entry = metadata.optJSONObject(key)
                            if (entry != null) {
                                val choiceId = entry.optString("choiceId")
                                if (!choiceId.isEmpty()) {
                                    // Log only once per distinct choice for a key.
                                    synchronized(personalization.b) {
                                        if (choiceId == personalization.b.get(key)) {
                                            // This return leaves run entirely. Because the
                                            // comparison and the put share one lock, two
                                            // concurrent runs with the same key and choiceId log
                                            // at most once.
                                            return
                                        }
                                        personalization.b.put(key, choiceId)
                                    }
                                    // Each field is read with a default, so an entry without
                                    // armIndex is logged with arm_index -1, and arm_value comes
                                    // from the configs object under the same key.
                                    val bundle = Bundle()
                                    bundle.putString("arm_key", key)
                                    bundle.putString("arm_value", configs.optString(key))
                                    bundle.putString("personalization_id", entry.optString("personalizationId"))
                                    bundle.putInt("arm_index", entry.optInt("armIndex", -1))
                                    bundle.putString("group", entry.optString("group"))
                                    val impl = connector as AnalyticsConnectorImpl
                                    impl.logEvent("fp", "personalization_assignment", bundle)
                                    // A second, smaller event carries only the choiceId under
                                    // _fpid and is logged after the assignment event.
                                    val choiceBundle = Bundle()
                                    choiceBundle.putString("_fpid", choiceId)
                                    impl.logEvent("fp", "_fpc", choiceBundle)
                                }
                            }
                        }
                    }
                }
            }
            12 -> {
                val activity = b as ContainerActivity
                val start = c as DateTime
                val end = d as DateTime
                // Opens the calendar in CreateBooking mode for the start to end range; the three
                // true flags and the null are passed to showFragment unchanged.
                activity.showFragment(
                    createCalendarNavigation().newInstance(start, end, CalendarNavigation.CalendarMode.CreateBooking, true),
                    true,
                    true,
                    true,
                    null
                )
            }
            13 -> {
                val view = b as CreateBusinessProfileDef.IView
                val dataProvider = c as CreateBusinessProfileDef.IDataProvider
                val presenter = d as CreateBusinessProfilePresenter
                // The billing address is built by the data provider from the presenter's current
                // billingMode, and setText replaces whatever the edit field held.
                val billingAddress = (dataProvider as CreateBusinessProfileDataProvider).buildBillingAddress(presenter.billingMode)
                val proxy = view as CreateBusinessProfileViewProxy
                proxy.binding.billingAddressEdittext.setText(billingAddress)
            }
            14 -> {
                val dataProvider = b as InsurancesDef.IDataProvider
                val presenter = d as InsurancesPresenter
                // The selection is applied to the data provider before the presenter refreshes, so
                // the refreshed insurance list already reflects it.
                val insuranceId = (c as BelvoTorSelectionEvent).selection
                (dataProvider as InsurancesDataProvider).selectBelvoTor(insuranceId)
                presenter.refreshInsurances()
            }
            15 -> {
                val presenter = b as MakeBookingContainerPresenter
                val arguments = c as Bundle?
                val fragment = d as BaseFragment
                val transaction = presenter.childFragmentManager.beginTransaction()
                // The arguments are copied into a new Bundle so the fragment doesn't hold the
                // caller's instance; with null arguments the fragment keeps whatever arguments it
                // already had.
                if (arguments != null) {
                    val bundle = Bundle()
                    bundle.putAll(arguments)
                    fragment.arguments = bundle
                }
                val proxy = presenter.view as MakeBookingContainerViewProxy
                val containerId = proxy.containerId
                // replace is used when a fragment already sits in the container, add otherwise;
                // the id is read again for each call.
                if (presenter.childFragmentManager.findFragmentById(containerId) != null) {
                    transaction.replace(proxy.containerId, fragment, null)
                } else {
                    transaction.add(proxy.containerId, fragment, null)
                }
                // The back-stack entry is named after the fragment's class, so repeated
                // navigations to the same screen produce entries with the same name.
                transaction.addToBackStack(fragment.javaClass.name)
                transaction.commit()
            }
            // Kind 16 forwards the manager, context and priority to the imported function aliased
            // as queueAction.
            16 -> queueAction(b as ActionManager, c as ActionContext, d as Priority)
            // Intercom's own overlay lambda on its private members; the served SDK runs its own.
            else -> throw UnsupportedOperationException("Intercom-internal callback, kind $a")
        }
    }
}
