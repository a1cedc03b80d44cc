/*
 * Dagger Provider that builds KaasDeviceImpl from six dependencies: the RxBleClient, the
 * KaasBleClient, the connection state relay, a connection component builder, the connection
 * timeout and the MAC address. Each get() pulls a value from every provider and constructs a new
 * device. Nothing is cached here, so any single device per component has to come from the scope of
 * whatever calls it. create() wraps the providers, and newInstance is the plain constructor call
 * that get() uses.
 */
package com.solraria.kaas.ble.internal;

import com.solraria.kaas.ble.KaasBleClient;
import com.solraria.kaas.ble.KaasBleConnection;
import com.solraria.kaas.ble.internal.connection.ConnectionComponent;
import com.jakewharton.rxrelay2.BehaviorRelay;
import com.polidea.rxandroidble2.RxBleClient;
import com.polidea.rxandroidble2.Timeout;

import javax.inject.Provider;

public final class KaasDeviceImpl_Factory implements Provider<KaasDeviceImpl> {
  private final Provider<RxBleClient> rxBleClientProvider;

  private final Provider<KaasBleClient> kaasBleClientProvider;

  private final Provider<BehaviorRelay<KaasBleConnection.BleConnectionState>> connectionStateRelayProvider;

  private final Provider<ConnectionComponent.Builder> connectionComponentBuilderProvider;

  private final Provider<Timeout> connectionTimeoutProvider;

  private final Provider<String> macAddressProvider;

  /**
   * Only stores the providers and calls none of them, so each dependency is resolved at get()
   * time, not when the factory is wired.
   */
  public KaasDeviceImpl_Factory(Provider<RxBleClient> rxBleClientProvider,
      Provider<KaasBleClient> kaasBleClientProvider,
      Provider<BehaviorRelay<KaasBleConnection.BleConnectionState>> connectionStateRelayProvider,
      Provider<ConnectionComponent.Builder> connectionComponentBuilderProvider,
      Provider<Timeout> connectionTimeoutProvider, Provider<String> macAddressProvider) {
    this.rxBleClientProvider = rxBleClientProvider;
    this.kaasBleClientProvider = kaasBleClientProvider;
    this.connectionStateRelayProvider = connectionStateRelayProvider;
    this.connectionComponentBuilderProvider = connectionComponentBuilderProvider;
    this.connectionTimeoutProvider = connectionTimeoutProvider;
    this.macAddressProvider = macAddressProvider;
  }

  @Override
  public KaasDeviceImpl get() {
    // Reads the providers in the order of the KaasDeviceImpl constructor parameters. An exception
    // from any provider propagates, and no device is created.
    return newInstance(rxBleClientProvider.get(), kaasBleClientProvider.get(), connectionStateRelayProvider.get(), connectionComponentBuilderProvider.get(), connectionTimeoutProvider.get(), macAddressProvider.get());
  }

  public static KaasDeviceImpl_Factory create(Provider<RxBleClient> rxBleClientProvider,
      Provider<KaasBleClient> kaasBleClientProvider,
      Provider<BehaviorRelay<KaasBleConnection.BleConnectionState>> connectionStateRelayProvider,
      Provider<ConnectionComponent.Builder> connectionComponentBuilderProvider,
      Provider<Timeout> connectionTimeoutProvider, Provider<String> macAddressProvider) {
    return new KaasDeviceImpl_Factory(rxBleClientProvider, kaasBleClientProvider, connectionStateRelayProvider, connectionComponentBuilderProvider, connectionTimeoutProvider, macAddressProvider);
  }

  /**
   * Static, so code that already holds the dependencies can build a device without provider
   * wrappers. The argument order must stay in step with the KaasDeviceImpl constructor.
   */
  public static KaasDeviceImpl newInstance(RxBleClient rxBleClient, KaasBleClient kaasBleClient,
      BehaviorRelay<KaasBleConnection.BleConnectionState> connectionStateRelay,
      ConnectionComponent.Builder connectionComponentBuilder, Timeout connectionTimeout, String macAddress) {
    return new KaasDeviceImpl(rxBleClient, kaasBleClient, connectionStateRelay, connectionComponentBuilder, connectionTimeout, macAddress);
  }
}
