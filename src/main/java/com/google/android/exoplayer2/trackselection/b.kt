/*
 * A callback object serving two unrelated roles, chosen by which constructor built it. Its two
 * untyped fields are cast back per role: as a map-loaded listener it moves or animates a camera;
 * as a task continuation it may cache a config container and always returns it.
 */
package com.google.android.exoplayer2.trackselection

import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.internal.ConfigCacheClient
import com.google.firebase.remoteconfig.internal.ConfigContainer

class b : SuccessContinuation<Void, ConfigContainer>, GoogleMap.OnMapLoadedCallback {
    /**
     * Holds the GoogleMap or the ConfigCacheClient. A callback that doesn't match the constructor
     * used throws ClassCastException.
     */
    private val b: Any
    private val c: Any
    private val a: Boolean

    override fun onMapLoaded() {
        val model = b as GoogleMap
        val cameraUpdate = c as CameraUpdate
        if (a) {
            // Animates over 500 ms with no completion callback.
            model.animateCamera(cameraUpdate, 500, null)
        } else {
            model.moveCamera(cameraUpdate)
        }
    }

    override fun then(p0: Void?): Task<ConfigContainer> {
        val client = b as ConfigCacheClient
        val container = c as ConfigContainer
        if (a) {
            // Replaces the cached task inside the client's monitor before the result is returned.
            synchronized(client) { client.cachedContainerTask = Tasks.forResult(container) }
        }
        return Tasks.forResult(container)

    }

    constructor(c: CameraUpdate, map: GoogleMap, a: Boolean) {
        this.a = a
        b = map
        this.c = c
    }

    constructor(client: ConfigCacheClient, c: ConfigContainer) {
        b = client
        // The flag is always true here, so then() always updates the cache.
        a = true
        this.c = c
    }
}
