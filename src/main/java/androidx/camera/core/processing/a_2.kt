package androidx.camera.core.processing

import androidx.camera.core.SurfaceRequest
import androidx.camera.core.impl.utils.Threads
import app.map.callbacks.CameraIdleListener
import app.map.callbacks.ConfirmMapListener
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoScheduler
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.installations.InstallationTokenResult
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException
import com.google.firebase.remoteconfig.internal.ConfigCacheClient
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient
import com.briraren.app.ui.presentation.screens.basedncconfirmmap.BaseDnCConfirmMapViewProxy
import com.briraren.app.ui.presentation.screens.completeaddress.CompleteAddressViewProxy
import remoteconfig.ActivationContinuation
import java.io.IOException
import java.net.HttpURLConnection
import java.util.concurrent.Executor

/**
 * Shared callback holding three captured values; [a] selects which behaviour runs.
 */
class a_2(
    val b: Any?,
    val c: Any?,
    val d: Any?,
    val a: Int
) : SurfaceRequest.TransformationInfoListener, SynchronizationGuard.CriticalSection<Any?>,
    Continuation<Any?, Any?>, GoogleMap.OnMapLoadedCallback {

    /**
     * Only the value in d is changed; the casts of b and c check the captured types and throw
     * ClassCastException on a mismatch.
     */
    override fun a(info: SurfaceRequest.TransformationInfo) {
        b as SurfaceOutputImpl
        c as SettableSurface
        val output = d as SettableSurface
        // Normalise the rotation into [0, 360)
        val rotation = ((info.b() + 0) % 360 + 360) % 360
        Threads.a()
        // For example, -90 becomes 270 and 450 becomes 90. The field is written only when the
        // normalised value differs.
        if (output.k != rotation) {
            output.k = rotation
        }
    }

    override fun execute(): Any? {
        // The event is written to the store before the scheduler is called for the same context.
        // Always returns null.
        val scheduler = b as DefaultScheduler
        val transportContext = c as TransportContext
        val event = d as EventInternal
        (scheduler.d as SQLiteEventStore).k(transportContext, event)
        (scheduler.a as JobInfoScheduler).a(transportContext, 1, false)
        return null
    }

    override fun onMapLoaded() {
        // Only a == 4 takes the confirm-map path; every other value expects d to be a
        // CompleteAddressViewProxy.
        when (a) {
            4 -> {
                val map = b as GoogleMap
                val latLng = c as LatLng
                val proxy = d as BaseDnCConfirmMapViewProxy<*>
                // Gestures are enabled only after the map has loaded. Both branches centre at zoom
                // 17 and fade the container in over 400 ms.
                map.uiSettings.setScrollGesturesEnabled(true)
                map.uiSettings.setZoomGesturesEnabled(true)
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17.0f))
                proxy.binding.getMapContainer().animate().alpha(1.0f).setDuration(400L).start()
                map.setOnCameraMoveStartedListener(ConfirmMapListener(proxy))
                map.setOnCameraIdleListener(CameraIdleListener(map, proxy))
            }
            else -> {
                val map = b as GoogleMap
                val latLng = c as LatLng
                val proxy = d as CompleteAddressViewProxy
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17.0f))
                proxy.binding.mapContainer.animate().alpha(1.0f).setDuration(400L).start()
            }
        }
    }

    override fun then(task: Task<Any?>): Any? {
        // Only a == 2 takes the activation path; every other value builds the realtime connection.
        when (a) {
            2 -> {
                val config = b as FirebaseRemoteConfig
                val newConfigTask = c as Task<*>
                val currentConfigTask = d as Task<*>
                // This early exit and the one for an unchanged config both return a task holding
                // false, not an error.
                if (!newConfigTask.t() || newConfigTask.p() == null) {
                    return Tasks.f(false)
                }
                val newConfig = newConfigTask.p() as ConfigContainer
                // The stored config is compared only if its task passes the same check; otherwise
                // the new config is always written.
                if (currentConfigTask.t()) {
                    val currentConfig = currentConfigTask.p() as ConfigContainer?
                    // Nothing to do when the same config is already in place
                    if (currentConfig != null && newConfig.c.equals(currentConfig.c)) {
                        return Tasks.f(false)
                    }
                }
                val cacheClient: ConfigCacheClient = config.d
                val executor: Executor = cacheClient.a
                // The put and its follow-up run on the cache client's executor, and the activation
                // continuation runs on config.b.
                val putTask = Tasks.c(com.airbnb.lottie.a_2(6, cacheClient, newConfig), executor)
                    .v(executor, com.google.android.exoplayer2.trackselection.b(cacheClient, newConfig))
                return putTask.l(config.b, ActivationContinuation(config))
            }
            else -> {
                val client = b as ConfigRealtimeHttpClient
                val tokenTask = c as Task<*>
                val installationIdTask = d as Task<*>
                // The token is checked before the installation ID, so a token failure is the one
                // reported. Each error keeps the task's o() value as its cause.
                if (!tokenTask.t()) {
                    return Tasks.e(
                        FirebaseRemoteConfigClientException(
                            "Firebase Installations failed to get installation auth token for config update listener connection.",
                            tokenTask.o()
                        )
                    )
                }
                if (!installationIdTask.t()) {
                    return Tasks.e(
                        FirebaseRemoteConfigClientException(
                            "Firebase Installations failed to get installation ID for config update listener connection.",
                            installationIdTask.o()
                        )
                    )
                }
                val connection: HttpURLConnection
                // Only IOException becomes an error task; any other exception thrown here escapes
                // then.
                try {
                    connection = client.c().openConnection() as HttpURLConnection
                    val token = (tokenTask.p() as InstallationTokenResult).a()
                    client.j(connection, installationIdTask.p() as String, token)
                } catch (e: IOException) {
                    return Tasks.e(FirebaseRemoteConfigClientException("Failed to open HTTP stream connection", e))
                }
                return Tasks.f(connection)
            }
        }
    }
}
