/*
 * Dagger Provider that creates KaasDeviceProvider. The component cache is resolved when get()
 * runs. The component builder provider is passed on unresolved, so KaasDeviceProvider fetches a
 * builder only when it must build a new device component.
 */
package com.solraria.kaas.ble.internal;

import com.solraria.kaas.ble.internal.cache.DeviceComponentCache;

import javax.inject.Provider;

public final class KaasDeviceProvider_Factory implements Provider<KaasDeviceProvider> {
  private final Provider<DeviceComponentCache> deviceComponentCacheProvider;

  private final Provider<DeviceComponent.Builder> deviceComponentBuilderProvider;

  public KaasDeviceProvider_Factory(
      Provider<DeviceComponentCache> deviceComponentCacheProvider,
      Provider<DeviceComponent.Builder> deviceComponentBuilderProvider) {
    this.deviceComponentCacheProvider = deviceComponentCacheProvider;
    this.deviceComponentBuilderProvider = deviceComponentBuilderProvider;
  }

  @Override
  public KaasDeviceProvider get() {
    // Each call creates a new KaasDeviceProvider; the ClientScope annotation on that class marks
    // it for one instance per client component.
    return newInstance(deviceComponentCacheProvider.get(), deviceComponentBuilderProvider);
  }

  public static KaasDeviceProvider_Factory create(
      Provider<DeviceComponentCache> deviceComponentCacheProvider,
      Provider<DeviceComponent.Builder> deviceComponentBuilderProvider) {
    return new KaasDeviceProvider_Factory(deviceComponentCacheProvider, deviceComponentBuilderProvider);
  }

  /**
   * The builder is passed as a Provider rather than a Builder, matching the KaasDeviceProvider
   * constructor, so a fresh builder is fetched for each new device.
   */
  public static KaasDeviceProvider newInstance(DeviceComponentCache deviceComponentCache,
      Provider<DeviceComponent.Builder> deviceComponentBuilderProvider) {
    return new KaasDeviceProvider(deviceComponentCache, deviceComponentBuilderProvider);
  }
}
