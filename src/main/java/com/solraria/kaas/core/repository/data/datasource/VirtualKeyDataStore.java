/*
 * Serves virtual keys either from the local cache alone or, when remote is set, from the server
 * with the cache brought into line afterwards. Create and update save the server's answer into the
 * cache on success, while revoke only forwards the request. In remote mode every read first runs
 * refreshVirtualKeys, which deletes cached keys the server no longer lists and then saves the
 * server list. Per-id reads then query the cache. Local mode reads only the cache and makes no
 * network call for reads.
 */
package com.solraria.kaas.core.repository.data.datasource;

import com.solraria.kaas.core.repository.cache.VirtualKeyCache;
import com.solraria.kaas.core.repository.entity.VirtualKeyEntity;
import com.solraria.kaas.core.repository.net.RestApi;
import com.solraria.kaas.core.repository.net.request.CreateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.RevokeVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.UpdateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.response.RevokeVirtualKeyJsonResponse;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

/**
 * Virtual keys, read from the local cache or (remote) from the server; what the server sends
 * replaces the cached keys.
 */
public class VirtualKeyDataStore {
    private final RestApi restApi;
    private final VirtualKeyCache cache;
    /**
     * Fixed at construction by the factory; it decides, for every read method, between cache-only
     * reads and server-then-cache reads.
     */
    private final boolean remote;

    public VirtualKeyDataStore(RestApi restApi, VirtualKeyCache cache, boolean remote) {
        this.restApi = restApi;
        this.cache = cache;
        this.remote = remote;
    }

    public Single<VirtualKeyEntity> createVirtualKey(CreateVirtualKeyJsonRequest request) {
        return restApi.createVirtualKey(request).doOnSuccess(cache::save);
    }

    public Single<VirtualKeyEntity> updateVirtualKey(UpdateVirtualKeyJsonRequest request) {
        return restApi.updateVirtualKey(request).doOnSuccess(cache::save);
    }

    /**
     * Leaves the cache untouched, so a revoked key stays cached until a later remote refresh no
     * longer finds it on the server.
     */
    public Single<RevokeVirtualKeyJsonResponse> revokeVirtualKey(RevokeVirtualKeyJsonRequest request) {
        return restApi.revokeVirtualKey(request);
    }

    public Flowable<List<VirtualKeyEntity>> getVirtualKeys() {
        // Remote gives a one-shot stream holding the server list, with no later updates; local
        // gives the cache's ongoing stream.
        return remote ? refreshVirtualKeys().toFlowable() : cache.observeAll();
    }

    public Single<List<VirtualKeyEntity>> refreshVirtualKeys() {
        if (!remote) {
            return cache.observeAll().firstOrError();
        }
        // Only the first cache emission is taken as the snapshot of stored keys, so the comparison
        // does not rerun on later cache changes.
        return restApi.getVirtualKeys().flatMap(keys -> cache.observeAll().firstOrError().map(stored -> {
            List<VirtualKeyEntity> gone = new ArrayList<>();
            for (VirtualKeyEntity old : stored) {
                if (!contains(keys, old)) {
                    gone.add(old);
                }
            }
            // Stale keys are removed before the server list is saved. Example: stored {A online, B
            // offline}, server {A online}: gone is [B offline], which is deleted, then A is saved
            // again.
            cache.replace(gone, new ArrayList<>());
            cache.saveAll(keys);
            return keys;
        }));
    }

    /** The stored keys (both slots) of one virtual key id; remote refreshes the cache first. */
    public Single<List<VirtualKeyEntity>> getVirtualKeysFor(String virtualKeyId) {
        if (!remote) {
            return cache.queryKeys(virtualKeyId);
        }
        // The refreshed list is ignored; the answer is read from the cache so that it holds both
        // slots of the id as stored rows.
        return refreshVirtualKeys().flatMap(keys -> cache.queryKeys(virtualKeyId));
    }

    public Single<VirtualKeyEntity> getVirtualKey(String virtualKeyId, boolean clientDevicePublicKeyOnline) {
        if (!remote) {
            return cache.queryKey(virtualKeyId, clientDevicePublicKeyOnline);
        }
        return refreshVirtualKeys().flatMap(keys -> cache.queryKey(virtualKeyId, clientDevicePublicKeyOnline));
    }

    public Single<List<VirtualKeyEntity>> updateVirtualKeys(List<VirtualKeyEntity> virtualKeys) {
        // Deferred: nothing is written until the Single is subscribed, and a failing save ends it
        // with that error.
        return Single.fromCallable(() -> {
            cache.saveAll(virtualKeys);
            return virtualKeys;
        });
    }

    public void evictAll() {
        cache.clear();
    }

    /**
     * A key counts as present only when both id and online flag match; a server entry with a null
     * id never matches any stored key.
     */
    private static boolean contains(List<VirtualKeyEntity> keys, VirtualKeyEntity key) {
        for (VirtualKeyEntity k : keys) {
            if (k.getId() != null && k.getId().equals(key.getId())
                    && k.getFlagClientDevicePublicKeyOnline() == key.getFlagClientDevicePublicKeyOnline()) {
                return true;
            }
        }
        return false;
    }
}
