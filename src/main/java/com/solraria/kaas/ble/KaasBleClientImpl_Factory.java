/*
 * Supplies KaasBleClientImpl instances for dependency injection: get pulls a KaasDeviceProvider
 * and an RxBleClient from the two stored providers and builds a new client on each call.
 */
package com.solraria.kaas.ble;

import com.solraria.kaas.ble.internal.KaasDeviceProvider;
import com.polidea.rxandroidble2.RxBleClient;

import javax.inject.Provider;

public final class KaasBleClientImpl_Factory implements Provider<KaasBleClientImpl> {
  private final Provider<KaasDeviceProvider> kaasDeviceProvider;

  private final Provider<RxBleClient> rxBleClientProvider;

  public KaasBleClientImpl_Factory(Provider<KaasDeviceProvider> kaasDeviceProvider,
      Provider<RxBleClient> rxBleClientProvider) {
    this.kaasDeviceProvider = kaasDeviceProvider;
    this.rxBleClientProvider = rxBleClientProvider;
  }

  @Override
  public KaasBleClientImpl get() {
    // Whether repeated calls share dependencies depends on what the given providers return, since
    // this factory adds no caching.
    return newInstance(kaasDeviceProvider.get(), rxBleClientProvider.get());
  }

  public static KaasBleClientImpl_Factory create(Provider<KaasDeviceProvider> kaasDeviceProvider,
      Provider<RxBleClient> rxBleClientProvider) {
    return new KaasBleClientImpl_Factory(kaasDeviceProvider, rxBleClientProvider);
  }

  public static KaasBleClientImpl newInstance(KaasDeviceProvider kaasDeviceProvider,
      RxBleClient rxBleClient) {
    return new KaasBleClientImpl(kaasDeviceProvider, rxBleClient);
  }
}
