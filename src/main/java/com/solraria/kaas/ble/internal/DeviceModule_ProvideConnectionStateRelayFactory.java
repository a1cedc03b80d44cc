/*
 * Dagger Provider for the device connection state relay. It holds no module, because the provider
 * method is static. create() returns one shared factory. Each get() calls DeviceModule's method,
 * which creates a new relay starting at DISCONNECTED, and a null result is rejected.
 */
package com.solraria.kaas.ble.internal;

import com.solraria.kaas.ble.KaasBleConnection;
import com.jakewharton.rxrelay2.BehaviorRelay;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeviceModule_ProvideConnectionStateRelayFactory implements Provider<BehaviorRelay<KaasBleConnection.BleConnectionState>> {
  @Override
  public BehaviorRelay<KaasBleConnection.BleConnectionState> get() {
    return provideConnectionStateRelay();
  }

  public static DeviceModule_ProvideConnectionStateRelayFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BehaviorRelay<KaasBleConnection.BleConnectionState> provideConnectionStateRelay() {
    return Preconditions.checkNotNull(DeviceModule.provideConnectionStateRelay(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Holder class, initialized on first use of create(), which gives a single factory without
   * explicit locking.
   */
  public static final class InstanceHolder {
    private static final DeviceModule_ProvideConnectionStateRelayFactory INSTANCE = new DeviceModule_ProvideConnectionStateRelayFactory();

    private InstanceHolder() {}
  }
}
