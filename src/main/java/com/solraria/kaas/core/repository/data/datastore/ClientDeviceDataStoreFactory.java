/*
 * Hands out a single-method store that forwards client-device update requests straight to RestApi,
 * with no caching.
 */
package com.solraria.kaas.core.repository.data.datastore;

import com.solraria.kaas.core.repository.net.RestApi;
import com.solraria.kaas.core.repository.net.request.UpdateClientDeviceJsonRequest;

import io.reactivex.Single;

import javax.inject.Inject;
import javax.inject.Singleton;

/** Gives the store that sends client-device updates to the server. */
@Singleton
public class ClientDeviceDataStoreFactory {
    private final RestApi restApi;

    @Inject
    public ClientDeviceDataStoreFactory(RestApi restApi) {
        this.restApi = restApi;
    }

    public ClientDeviceDataStore createDataStore() {
        // Each call returns a new method reference bound to the same RestApi; the Boolean is
        // whatever the server call yields.
        return restApi::updateClientDevice;
    }

    public interface ClientDeviceDataStore {
        Single<Boolean> update(UpdateClientDeviceJsonRequest request);
    }
}
