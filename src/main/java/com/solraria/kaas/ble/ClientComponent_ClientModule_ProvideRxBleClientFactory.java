/*
 * Provides the RxBleClient by calling provideRxBleClient on a held ClientComponent.ClientModule
 * instance, because that method is not static, and fails with a NullPointerException on a null
 * result.
 */
package com.solraria.kaas.ble;

import com.polidea.rxandroidble2.RxBleClient;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ClientComponent_ClientModule_ProvideRxBleClientFactory implements Provider<RxBleClient> {
  private final ClientComponent.ClientModule module;

  public ClientComponent_ClientModule_ProvideRxBleClientFactory(ClientComponent.ClientModule module) {
    this.module = module;
  }

  /**
   * Not memoized: each call goes back to the module, and DaggerClientComponent uses this factory
   * without DoubleCheck.
   */
  @Override
  public RxBleClient get() {
    return provideRxBleClient(module);
  }

  public static ClientComponent_ClientModule_ProvideRxBleClientFactory create(
      ClientComponent.ClientModule module) {
    return new ClientComponent_ClientModule_ProvideRxBleClientFactory(module);
  }

  public static RxBleClient provideRxBleClient(ClientComponent.ClientModule instance) {
    RxBleClient client = instance.provideRxBleClient();
    Preconditions.checkNotNull(client, "Cannot return null from a non-@Nullable @Provides method");
    return client;
  }
}
