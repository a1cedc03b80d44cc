/*
 * Performs field injection for UpdateClientDevice. It resolves a ClientDeviceRepository from the
 * stored provider and writes it into the instance's package-private field, which must happen
 * before the use case builds its Single.
 */
package com.solraria.kaas.library.d;

import com.solraria.kaas.core.repository.ClientDeviceRepository;

import javax.inject.Provider;

public final class UpdateClientDeviceMembersInjector {
  private Provider<ClientDeviceRepository> clientDeviceRepositoryProvider;

  public UpdateClientDeviceMembersInjector(
      Provider<ClientDeviceRepository> clientDeviceRepositoryProvider) {
    this.clientDeviceRepositoryProvider = clientDeviceRepositoryProvider;
  }

  /**
   * Resolves the provider on every call. The argument must be an UpdateClientDevice, or the cast
   * throws ClassCastException.
   */
  public final void injectMembers(Object instance) {
    injectClientDeviceRepository((UpdateClientDevice) instance, clientDeviceRepositoryProvider.get());
  }

  public static void injectClientDeviceRepository(
      UpdateClientDevice instance, ClientDeviceRepository clientDeviceRepository) {
    instance.clientDeviceRepository = clientDeviceRepository;
  }
}
