/*
 * Sends an update for one client device id to the repository and returns the repository's Single
 * unchanged. Unlike the other use cases in this package, it does not check the session flag. Its
 * repository arrives through field injection after construction rather than through the
 * constructor.
 */
package com.solraria.kaas.library.d;

import com.solraria.kaas.core.repository.ClientDeviceRepository;
import com.solraria.kaas.core.repository.net.request.UpdateClientDeviceJsonRequest;
import com.solraria.kaas.library.KaasSessionFactory;
import com.solraria.kaas.library.c.BoundedExecutor;

import io.reactivex.Single;

import javax.inject.Inject;

public class UpdateClientDevice extends UseCase {

  /**
   * Written by UpdateClientDeviceMembersInjector after the object is constructed. Until that
   * happens the field is null, and buildSingle would fail when it calls the repository.
   */
  @Inject ClientDeviceRepository clientDeviceRepository;

  @Inject
  public UpdateClientDevice(BoundedExecutor boundedExecutor, KaasSessionFactory sessionFactory) {
    super(boundedExecutor);
  }

  @Override public final String getName() {
    return "UpdateClientDevice";
  }

  @Override public final Single buildSingle(Object o) {
    Params parameters = (Params) o;
    // The request is built from the device id alone. A null or empty id is passed on without any
    // check here.
    UpdateClientDeviceJsonRequest request = new UpdateClientDeviceJsonRequest.Builder(parameters.deviceId)
            .build();

    return clientDeviceRepository.updateClientDevice(request);
  }

  public static final class Params {

    private final String deviceId;

    private Params(String deviceId) {
      this.deviceId = deviceId;
    }

    public static Params create(String deviceId) {
      return new Params(deviceId);
    }

  }
}
