/*
 * Handles client-device updates by passing each request to a data store from the injected factory
 * and returning that store's Single<Boolean> result unchanged.
 */
package com.solraria.kaas.core.repository.data;

import com.solraria.kaas.core.repository.ClientDeviceRepository;
import com.solraria.kaas.core.repository.data.datastore.ClientDeviceDataStoreFactory;
import com.solraria.kaas.core.repository.net.request.UpdateClientDeviceJsonRequest;

import io.reactivex.Single;

import javax.inject.Inject;
import javax.inject.Singleton;

/** Implementation of the ClientDeviceRepository. */
@SuppressWarnings("WeakerAccess")
@Singleton
public class ClientDeviceDataRepository implements ClientDeviceRepository {

  /**
   * The factory is the only state this repository holds; no data store is kept between calls.
   */
  private final ClientDeviceDataStoreFactory clientDeviceDataStoreFactory;

  /**
   * Constructs a new instance of the ClientDeviceDataRepository.
   */
  @Inject
  public ClientDeviceDataRepository(ClientDeviceDataStoreFactory clientDeviceDataStoreFactory) {
    this.clientDeviceDataStoreFactory = clientDeviceDataStoreFactory;
  }

  /** {@inheritDoc} */
  @Override
  public Single<Boolean> updateClientDevice(UpdateClientDeviceJsonRequest updateClientDeviceRequest) {
    // The factory is asked for a store on every call, so the factory decides at call time which
    // store handles the update.
    return clientDeviceDataStoreFactory
        .createDataStore()
        .update(updateClientDeviceRequest);
  }
}
