/*
 * Bundles three captured values b, c and d with a selector a into one object that serves as a
 * CameraX transformation listener, a datatransport critical section, a Play services task
 * continuation and a map-loaded callback. Each callback casts the captured values to the types it
 * needs, so whoever builds it must pair the constructor values with the callback it is registered
 * for: a map, a LatLng and a view proxy for onMapLoaded, or a Remote Config instance or realtime
 * client plus two tasks for then. A mismatch only shows up as ClassCastException when the callback
 * fires.
 */
package androidx.camera.core.processing

import androidx.camera.core.SurfaceRequest
import androidx.camera.core.impl.utils.Threads
import app.map.callbacks.CameraIdleListener
import app.map.callbacks.ConfirmMapListener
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
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient
import com.briraren.app.ui.presentation.screens.basedncconfirmmap.BaseDnCConfirmMapViewProxy
import com.briraren.app.ui.presentation.screens.completeaddress.CompleteAddressViewProxy
import java.io.IOException
import java.net.HttpURLConnection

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

    override fun onTransformationInfoUpdate(info: SurfaceRequest.TransformationInfo) {
        // These casts throw ClassCastException if b or c holds another type, before any state is
        // touched; the selector a plays no part in this callback.
        b as SurfaceOutputImpl
        c as SettableSurface
        val output = d as SettableSurface
        // Normalise the rotation into [0, 360)
        val rotation = (info.rotationDegrees % 360 + 360) % 360
        // Throws unless called on the main thread, so the write below can only happen there.
        Threads.checkMainThread()
        // For example rotationDegrees -90 gives (-90 % 360 + 360) % 360 = 270 and 450 gives 90; k
        // is written only when the new value differs.
        if (output.k != rotation) {
            output.k = rotation
        }
    }

    /**
     * Whatever a holds, running this object as a critical section always ends in
     * UnsupportedOperationException.
     */
    override fun execute(): Any? {
        // Datatransport's own persist-and-schedule lambda on DefaultScheduler's private store and
        // scheduler; the served runtime runs its own.
        throw UnsupportedOperationException("Datatransport-internal critical section")
    }

    override fun onMapLoaded() {
        when (a) {
            4 -> {
                val map = b as GoogleMap
                val latLng = c as LatLng
                val proxy = d as BaseDnCConfirmMapViewProxy<*>
                // Value 4 re-enables scroll and zoom gestures before placing the camera at zoom 17
                // on the captured position.
                map.uiSettings.setScrollGesturesEnabled(true)
                map.uiSettings.setZoomGesturesEnabled(true)
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17.0f))
                // Fades the map container from its current alpha to fully opaque over 400 ms.
                proxy.viewBinding.mapContainer.animate().alpha(1.0f).setDuration(400L).start()
                // Both camera listeners are registered after the initial moveCamera and get the
                // proxy, so later camera moves are reported to it.
                map.setOnCameraMoveStartedListener(ConfirmMapListener(proxy))
                map.setOnCameraIdleListener(CameraIdleListener(map, proxy))
            }
            else -> {
                // Any a other than 4 places the camera and fades the container in, but changes no
                // gestures and adds no camera listeners.
                val map = b as GoogleMap
                val latLng = c as LatLng
                val proxy = d as CompleteAddressViewProxy
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17.0f))
                proxy.binding.mapContainer.animate().alpha(1.0f).setDuration(400L).start()
            }
        }
    }

    override fun then(task: Task<Any?>): Any? {
        when (a) {
            2 -> {
                // Remote Config's own activation step; the stand-in's activate() does it whole.
                return (b as FirebaseRemoteConfig).activate()
            }
            else -> {
                val client = b as ConfigRealtimeHttpClient
                val tokenTask = c as Task<*>
                val installationIdTask = d as Task<*>
                // The token is checked before the installation ID, so if both failed only the
                // token error is reported; failures come back as failed Tasks rather than thrown
                // exceptions.
                if (!tokenTask.isSuccessful) {
                    return Tasks.forException<Any?>(
                        FirebaseRemoteConfigClientException(
                            "Firebase Installations failed to get installation auth token for config update listener connection.",
                            tokenTask.exception
                        )
                    )
                }
                if (!installationIdTask.isSuccessful) {
                    return Tasks.forException<Any?>(
                        FirebaseRemoteConfigClientException(
                            "Firebase Installations failed to get installation ID for config update listener connection.",
                            installationIdTask.exception
                        )
                    )
                }
                val connection: HttpURLConnection
                try {
                    // An IOException from opening the connection or from j, which gets the
                    // installation ID and token, yields a failed Task; other exceptions, such as a
                    // bad cast, propagate.
                    connection = client.c().openConnection() as HttpURLConnection
                    val token = (tokenTask.result as InstallationTokenResult).token
                    client.j(connection, installationIdTask.result as String, token)
                } catch (e: IOException) {
                    return Tasks.forException<Any?>(FirebaseRemoteConfigClientException("Failed to open HTTP stream connection", e))
                }
                return Tasks.forResult(connection)
            }
        }
    }
}
