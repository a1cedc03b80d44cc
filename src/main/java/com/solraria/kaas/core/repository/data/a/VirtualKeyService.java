/*
 * Declares virtual-key operations. Reads and writes return a Single, and watchVirtualKeys returns
 * a Flowable that can emit more than once. Create, update and revoke take JSON request objects,
 * and clearVirtualKeys runs synchronously with no result.
 */
package com.solraria.kaas.core.repository.data.a;

import com.solraria.kaas.core.repository.entity.VirtualKey;
import com.solraria.kaas.core.repository.net.request.CreateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.RevokeVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.UpdateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.response.RevokeVirtualKeyJsonResponse;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

public interface VirtualKeyService {
    Single<List<VirtualKey>> fetchVirtualKeys(String accessToken);

    /**
     * ignoreCache is a per-call flag; the interface sets no caching rule, so its effect depends on
     * each implementation.
     */
    Single<VirtualKey> fetchVirtualKey(String publicKey, boolean ignoreCache);

    Flowable<List<VirtualKey>> watchVirtualKeys();

    Single<VirtualKey> createVirtualKey(CreateVirtualKeyJsonRequest request);

    Single<VirtualKey> updateVirtualKey(UpdateVirtualKeyJsonRequest request);

    void clearVirtualKeys();

    Single<List<VirtualKey>> syncVirtualKeys(List<VirtualKey> keys);

    Single<List<VirtualKey>> loadVirtualKeys();

    Single<RevokeVirtualKeyJsonResponse> revokeVirtualKeys(RevokeVirtualKeyJsonRequest request);
}
