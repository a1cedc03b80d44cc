/*
 * Serves virtual keys from the remote RestApi together with the local VirtualKeyCache. Reads fetch
 * the API list and the cached list together, let mergeKeys pass unmatched entries to the cache,
 * then answer from the cache again. Create and update hand the matching cache method to the API's
 * Single. Revoke follows the API call with a cache lookup by id and deletion of what is found, and
 * returns the server response. Clear, remove and both searches throw.
 */
package com.solraria.kaas.core.repository.data.source;

import com.solraria.kaas.core.repository.cache.VirtualKeyCache;
import com.solraria.kaas.core.repository.entity.VirtualKey;
import com.solraria.kaas.core.repository.net.RestApi;
import com.solraria.kaas.core.repository.net.request.CreateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.RevokeVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.UpdateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.response.RevokeVirtualKeyJsonResponse;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Publisher;

public final class VirtualKeyRepositoryImpl implements VirtualKeyDataSource {

    private final RestApi api;

    private final VirtualKeyCache cache;

    public VirtualKeyRepositoryImpl(final RestApi restApi, final VirtualKeyCache virtualKeyCache) {

        api = restApi;
        cache = virtualKeyCache;
    }

    @Override
    public Single<List<VirtualKey>> fetchVirtualKeys() {

        // Single.zip passes its sources in order, so mergeKeys receives the API list as fromCache
        // and the cache's result as toUpDate. loadKeys then discards the merged list and reads the
        // cache again.
        return Single.zip(api.getVirtualKeys(),
                cache.observeVirtualKeys().i(),
                this::mergeKeys)
                .f(this::loadKeys);
    }

    @Override
    public Flowable<List<VirtualKey>> streamVirtualKeys() {

        // Same zip and merge as fetchVirtualKeys, but streamKeys swaps the merged list for the
        // cache publisher, so emitted items come from the cache.
        return Single.zip(api.getVirtualKeys(),
                cache.observeVirtualKeys().i(),
                this::mergeKeys)
                .r()
                .j(this::streamKeys)
                .e();
    }

    /**
     * These throw directly instead of returning a failed Single, so callers see the exception at
     * call time.
     */
    @Override
    public void clearVirtualKeys() {

        throw new UnsupportedOperationException("Operation is not available!!!");
    }

    @Override
    public Single<List<VirtualKey>> removeVirtualKeys(List<VirtualKey> entities) {

        throw new UnsupportedOperationException("Operation is not available!!!");
    }

    @Override
    public Single<VirtualKey> createVirtualKey(CreateVirtualKeyJsonRequest request) {

        return api.createVirtualKey(request)
                .d(cache::saveVirtualKey);
    }

    @Override
    public Single<VirtualKey> updateVirtualKey(UpdateVirtualKeyJsonRequest request) {

        return api.updateVirtualKey(request)
                .d(cache::updateVirtualKey);
    }

    @Override
    public Single<RevokeVirtualKeyJsonResponse> revokeVirtualKey(RevokeVirtualKeyJsonRequest request) {

        return api.revokeVirtualKey(request)
                .f(response -> revokeAndReload(request, response));
    }

    @Override
    public Single<List<VirtualKey>> findVirtualKeys(String query) {

        throw new UnsupportedOperationException("Operation is not available!!!");
    }

    @Override
    public Single<VirtualKey> findVirtualKey(String query, boolean searchFromCacheFirst) {

        throw new UnsupportedOperationException("Operation is not available!!!");
    }

    // Keys of toUpDate with no match on id and version in fromCache are handed to the cache along with fromCache.
    private List mergeKeys(final List<VirtualKey> fromCache, final List<VirtualKey> toUpDate) {

        // Holds toUpDate entries whose id and version pair is absent from fromCache. For fromCache
        // [A v1, B v2] and toUpDate [A v1, B v1], only B v1 lacks a match, so this holds [B v1].
        ArrayList details = new ArrayList();

        for (VirtualKey upDate : toUpDate) {

            boolean isInOld = false;
            for (VirtualKey old : fromCache) {

                if (old.getId().equals(upDate.getId()) &&
                        old.getVersion() == upDate.getVersion()) {

                    isInOld = true;
                    break;
                }
            }
            if (!(isInOld)) {

                details.add(upDate);
            }
        }
        // Called even when details is empty; fromCache is returned unchanged whatever was saved.
        cache.saveVirtualKeys(details, fromCache);

        return fromCache;
    }

    private SingleSource loadKeys(final List elem) throws Exception {

        return cache.observeVirtualKeys().i();
    }

    private Publisher streamKeys(final List elem) throws Exception {

        return cache.observeVirtualKeys();
    }

    private SingleSource revokeAndReload(final RevokeVirtualKeyJsonRequest request,
                                         final RevokeVirtualKeyJsonResponse mapped) throws Exception {

        // The id lookup result goes to deleteVirtualKeys, and the last lambda drops that list so
        // the caller gets the revoke response.
        return cache.findVirtualKeys(request.getId())
                .d(cache::deleteVirtualKeys)
                .h((List elem) -> mapped);
    }
}
