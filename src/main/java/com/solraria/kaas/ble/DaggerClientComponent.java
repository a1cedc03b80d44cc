/*
 * Wires the KaaS BLE object graph as three nested Dagger component levels: a client level built
 * from a ClientModule, a device level per DeviceModule, and a connection level per
 * ConnectionModule. Inner levels are non-static inner classes, so their factories can take the
 * outer levels' providers, such as the RxBleClient, KaasBleClient, connection queue executor and
 * Bluetooth scheduler. Providers wrapped in DoubleCheck.provider build their object on the first
 * get() and return it afterwards, which shares it below that level; unwrapped ones build or fetch
 * afresh on each call. Callers go through builder(), clientModule(), build(), then
 * kaasBleClient().
 */
package com.solraria.kaas.ble;

import com.solraria.kaas.ble.internal.DeviceComponent;
import com.solraria.kaas.ble.internal.DeviceModule;
import com.solraria.kaas.ble.internal.DeviceModule_ProvideConnectionStateRelayFactory;
import com.solraria.kaas.ble.internal.DeviceModule_ProvideConnectionTimeoutFactory;
import com.solraria.kaas.ble.internal.DeviceModule_ProvideMacAddressFactory;
import com.solraria.kaas.ble.internal.KaasDeviceImpl;
import com.solraria.kaas.ble.internal.KaasDeviceImpl_Factory;
import com.solraria.kaas.ble.internal.KaasDeviceProvider;
import com.solraria.kaas.ble.internal.KaasDeviceProvider_Factory;
import com.solraria.kaas.ble.internal.cache.DeviceComponentCache_Factory;
import com.solraria.kaas.ble.internal.connection.ConnectionComponent;
import com.solraria.kaas.ble.internal.connection.ConnectionModule;
import com.solraria.kaas.ble.internal.connection.ConnectionModule_ProvideAuthServiceFactory;
import com.solraria.kaas.ble.internal.connection.ConnectionModule_ProvideMaxMtuSizeFactory;
import com.solraria.kaas.ble.internal.connection.ConnectionModule_ProvideOperationsProviderFactory;
import com.solraria.kaas.ble.internal.connection.ConnectionModule_ProvideRxBleConnectionFactory;
import com.solraria.kaas.ble.internal.connection.ConnectionModule_ProvideSegProtocolFactory;
import com.solraria.kaas.ble.internal.connection.ConnectionModule_ProvideTransferOperationQueueFactory;
import com.solraria.kaas.ble.internal.connection.ConnectionModule_ProvideTransferServiceFactory;
import com.solraria.kaas.ble.internal.connection.ConnectionModule_ProvideVehicleDataServiceFactory;
import com.solraria.kaas.ble.internal.connection.mouse.MouseBleConnection;
import com.solraria.kaas.ble.internal.connection.rabbit.AuthService;
import com.solraria.kaas.ble.internal.connection.rabbit.RabbitBleConnection;
import com.solraria.kaas.ble.internal.connection.rabbit.TransferService;
import com.solraria.kaas.ble.internal.connection.rabbit.VehicleDataService;
import com.solraria.kaas.ble.internal.connection.rabbit.auth.AuthServiceImpl;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.TransferServiceImpl;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.TransferServiceImpl_Factory;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.operations.OperationsProvider;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.operations.OperationsProviderImpl;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.operations.OperationsProviderImpl_Factory;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.serialization.TransferOperationQueue;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.serialization.TransferOperationQueueImpl;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.serialization.TransferOperationQueueImpl_Factory;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegProtocol;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegProtocolImpl;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegProtocolImpl_Factory;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.VehicleDataServiceImpl;
import com.solraria.kaas.ble.internal.connection.rck.RckBleConnection;
import com.solraria.kaas.ble.internal.connection.rcktwo.RckTwoBleConnection;
import com.jakewharton.rxrelay2.BehaviorRelay;
import com.polidea.rxandroidble2.RxBleClient;
import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.Timeout;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

public final class DaggerClientComponent implements ClientComponent {
  /**
   * Memoized: one KaasDeviceProvider per client component, built on first use.
   */
  private Provider<KaasDeviceProvider> kaasDeviceProvider;

  /**
   * Memoized and read only by ConnectionComponentImpl, so the transfer operation queues of all
   * devices and connections under this client share one executor.
   */
  private Provider<ExecutorService> provideConnectionQueueExecutorServiceProvider;

  /**
   * Memoized; the scheduler factory reads its executor through this provider, so the scheduler
   * runs on that single executor.
   */
  private Provider<ExecutorService> provideBluetoothInteractionExecutorServiceProvider;

  private Provider<Scheduler> provideBluetoothInteractionSchedulerProvider;

  /**
   * Not memoized: each get() asks the ClientModule for the client again. Both KaasBleClientImpl
   * and every KaasDeviceImpl receive this provider.
   */
  private Provider<RxBleClient> provideRxBleClientProvider;

  private Provider<KaasBleClientImpl> kaasBleClientImplProvider;

  /**
   * The memoized provider behind kaasBleClient(), also injected into each KaasDeviceImpl, so
   * devices see the same client object the caller holds.
   */
  private Provider<KaasBleClient> bindKaasBleClientProvider;

  /**
   * Each get() returns a new builder, so every device component needs its own DeviceModule set
   * before build().
   */
  private Provider<DeviceComponent.Builder> deviceComponentBuilderProvider;

  /**
   * Private: instances come only from Builder.build(), which has already checked that the module
   * is set.
   */
  private DaggerClientComponent(ClientModule clientModuleParam) {

    initialize(clientModuleParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each provider must be assigned before it is passed to a later factory, or that
   * factory would capture null. The device builder provider comes before kaasDeviceProvider, the
   * RxBleClient provider before the client, and the executor before the scheduler.
   */
  private void initialize(final ClientModule clientModuleParam) {
    this.deviceComponentBuilderProvider = new Provider<DeviceComponent.Builder>() {
      @Override
      public DeviceComponent.Builder get() {
        return new DeviceComponentBuilder();
      }
    };
    // KaasDeviceProvider receives a cache factory and the builder provider above; DoubleCheck
    // makes it the one instance for this client.
    this.kaasDeviceProvider = DoubleCheck.provider(KaasDeviceProvider_Factory.create(DeviceComponentCache_Factory.create(), deviceComponentBuilderProvider));
    this.provideRxBleClientProvider = ClientComponent_ClientModule_ProvideRxBleClientFactory.create(clientModuleParam);
    this.kaasBleClientImplProvider = KaasBleClientImpl_Factory.create(kaasDeviceProvider, provideRxBleClientProvider);
    // The raw cast retypes the KaasBleClientImpl provider as the KaasBleClient provider;
    // DoubleCheck then makes it return one KaasBleClientImpl per component.
    this.bindKaasBleClientProvider = DoubleCheck.provider((Provider) kaasBleClientImplProvider);
    // Nothing at this level reads the connection queue executor; it is set up here so every nested
    // ConnectionComponentImpl reads the same memoized provider.
    this.provideConnectionQueueExecutorServiceProvider = DoubleCheck.provider(ClientComponent_ClientModule_ProvideConnectionQueueExecutorServiceFactory.create());
    this.provideBluetoothInteractionExecutorServiceProvider = DoubleCheck.provider(ClientComponent_ClientModule_ProvideBluetoothInteractionExecutorServiceFactory.create());
    // The scheduler factory gets the memoized executor provider, not the bare factory, so the
    // scheduler and that provider share one executor service.
    this.provideBluetoothInteractionSchedulerProvider = DoubleCheck.provider(ClientComponent_ClientModule_ProvideBluetoothInteractionSchedulerFactory.create(provideBluetoothInteractionExecutorServiceProvider));
  }

  @Override
  public KaasBleClient kaasBleClient() {
    // Repeated calls return the same instance because the provider is memoized.
    return bindKaasBleClientProvider.get();
  }

  public static final class Builder {
    private ClientModule clientModule;

    private Builder() {
    }

    /**
     * A null module fails at once with a NullPointerException rather than later at build().
     */
    public Builder clientModule(ClientModule clientModule) {
      this.clientModule = Preconditions.checkNotNull(clientModule);
      return this;
    }

    public ClientComponent build() {
      // Throws IllegalStateException when clientModule(...) was never called.
      Preconditions.checkBuilderRequirement(clientModule, ClientModule.class);
      return new DaggerClientComponent(clientModule);
    }
  }

  /**
   * A non-static inner class, so the DeviceComponentImpl it builds can reach this client's
   * providers.
   */
  public final class DeviceComponentBuilder implements DeviceComponent.Builder {
    private DeviceModule deviceModule;

    private DeviceComponentBuilder() {
    }

    @Override
    public DeviceComponentBuilder deviceModule(DeviceModule deviceModule) {
      this.deviceModule = Preconditions.checkNotNull(deviceModule);
      return this;
    }

    @Override
    public DeviceComponent build() {
      // Building fails with IllegalStateException unless deviceModule(...) was called first.
      Preconditions.checkBuilderRequirement(deviceModule, DeviceModule.class);
      return new DeviceComponentImpl(deviceModule);
    }
  }

  /**
   * Holds the providers scoped to one device: one connection state relay and one KaasDeviceImpl
   * per instance, both created on first use.
   */
  public final class DeviceComponentImpl implements DeviceComponent {
    private Provider<BehaviorRelay<KaasBleConnection.BleConnectionState>> provideConnectionStateRelayProvider;

    private Provider<ConnectionComponent.Builder> connectionComponentBuilderProvider;

    /**
     * The timeout and MAC address providers are not memoized and read the DeviceModule again on
     * each get().
     */
    private Provider<Timeout> provideConnectionTimeoutProvider;

    private Provider<String> provideMacAddressProvider;

    private Provider<KaasDeviceImpl> kaasDeviceImplProvider;

    private DeviceComponentImpl(DeviceModule deviceModuleParam) {

      initialize(deviceModuleParam);

    }

    private void initialize(final DeviceModule deviceModuleParam) {
      this.provideConnectionStateRelayProvider = DoubleCheck.provider(DeviceModule_ProvideConnectionStateRelayFactory.create());
      // Returns a fresh ConnectionComponentBuilder on each get(), so each connection component is
      // built from its own ConnectionModule.
      this.connectionComponentBuilderProvider = new Provider<ConnectionComponent.Builder>() {
        @Override
        public ConnectionComponent.Builder get() {
          return new ConnectionComponentBuilder();
        }
      };
      this.provideConnectionTimeoutProvider = DeviceModule_ProvideConnectionTimeoutFactory.create(deviceModuleParam);
      this.provideMacAddressProvider = DeviceModule_ProvideMacAddressFactory.create(deviceModuleParam);
      // KaasDeviceImpl takes the client-level RxBleClient and KaasBleClient providers plus this
      // device's relay, builder, timeout and MAC providers. DoubleCheck keeps one per device
      // component, so provideDevice() returns that same object on every call.
      this.kaasDeviceImplProvider = DoubleCheck.provider(KaasDeviceImpl_Factory.create(provideRxBleClientProvider, bindKaasBleClientProvider, provideConnectionStateRelayProvider, connectionComponentBuilderProvider, provideConnectionTimeoutProvider, provideMacAddressProvider));
    }

    @Override
    public KaasDevice provideDevice() {
      return kaasDeviceImplProvider.get();
    }

    /**
     * Nested inside DeviceComponentImpl so the ConnectionComponentImpl it builds can reach the
     * outer providers. build() requires connectionModule(...) to be called first.
     */
    public final class ConnectionComponentBuilder implements ConnectionComponent.Builder {
      private ConnectionModule connectionModule;

      private ConnectionComponentBuilder() {
      }

      @Override
      public ConnectionComponentBuilder connectionModule(ConnectionModule connectionModule) {
        this.connectionModule = Preconditions.checkNotNull(connectionModule);
        return this;
      }

      @Override
      public ConnectionComponent build() {
        Preconditions.checkBuilderRequirement(connectionModule, ConnectionModule.class);
        return new ConnectionComponentImpl(connectionModule);
      }
    }

    public final class ConnectionComponentImpl implements ConnectionComponent {
      /**
       * Kept because the public connection methods call the module's static factory helpers
       * directly instead of going through a provider.
       */
      private final ConnectionModule connectionModule;

      private Provider<RxBleConnection> provideRxBleConnectionProvider;

      private Provider<Integer> provideMaxMtuSizeProvider;

      private Provider<SegProtocolImpl> segProtocolImplProvider;

      private Provider<SegProtocol> provideSegProtocolProvider;

      private Provider<TransferOperationQueueImpl> transferOperationQueueImplProvider;

      private Provider<TransferOperationQueue> provideTransferOperationQueueProvider;

      private Provider<OperationsProviderImpl> operationsProviderImplProvider;

      private Provider<OperationsProvider> provideOperationsProvider;

      private Provider<TransferServiceImpl> transferServiceImplProvider;

      private ConnectionComponentImpl(ConnectionModule connectionModuleParam) {
        this.connectionModule = connectionModuleParam;
        initialize(connectionModuleParam);

      }

      private void initialize(final ConnectionModule connectionModuleParam) {
        // Neither the RxBleConnection provider nor the max MTU provider is memoized; both go back
        // to the ConnectionModule on each get().
        this.provideRxBleConnectionProvider = ConnectionModule_ProvideRxBleConnectionFactory.create(connectionModuleParam);
        this.provideMaxMtuSizeProvider = ConnectionModule_ProvideMaxMtuSizeFactory.create(connectionModuleParam);
        // One SegProtocolImpl per connection component, built from the connection and the maximum
        // MTU size on first use.
        this.segProtocolImplProvider = DoubleCheck.provider(SegProtocolImpl_Factory.create(provideRxBleConnectionProvider, provideMaxMtuSizeProvider));
        this.provideSegProtocolProvider = ConnectionModule_ProvideSegProtocolFactory.create(connectionModuleParam, segProtocolImplProvider);
        // The queue pairs the client-wide connection queue executor with the client-wide Bluetooth
        // scheduler; DoubleCheck keeps one queue per connection component.
        this.transferOperationQueueImplProvider = DoubleCheck.provider(TransferOperationQueueImpl_Factory.create(provideConnectionQueueExecutorServiceProvider, provideBluetoothInteractionSchedulerProvider));
        this.provideTransferOperationQueueProvider = ConnectionModule_ProvideTransferOperationQueueFactory.create(connectionModuleParam, transferOperationQueueImplProvider);
        // Not memoized; in this wiring it is consumed only through the transfer service factory
        // below.
        this.operationsProviderImplProvider = OperationsProviderImpl_Factory.create(provideSegProtocolProvider);
        this.provideOperationsProvider = ConnectionModule_ProvideOperationsProviderFactory.create(connectionModuleParam, operationsProviderImplProvider);
        // Memoized, so the rabbit and rckTwo connections built from this component share one
        // TransferServiceImpl.
        this.transferServiceImplProvider = DoubleCheck.provider(TransferServiceImpl_Factory.create(provideSegProtocolProvider, provideTransferOperationQueueProvider, provideOperationsProvider));
      }

      /**
       * Returns a new RabbitBleConnection on every call, with a fresh auth service and vehicle
       * data service but the shared transfer service.
       */
      @Override
      public RabbitBleConnection rabbitBleConnection() {
        return new RabbitBleConnection(ConnectionModule_ProvideRxBleConnectionFactory.provideRxBleConnection(connectionModule), getAuthService(), getTransferService(), getVehicleDataService());
      }

      @Override
      public RckTwoBleConnection rckTwoBleConnection() {
        return new RckTwoBleConnection(ConnectionModule_ProvideRxBleConnectionFactory.provideRxBleConnection(connectionModule), getAuthService(), getTransferService());
      }

      /**
       * Like mouseBleConnection(), this needs only the RxBleConnection and gets no services.
       */
      @Override
      public RckBleConnection rckBleConnection() {
        return new RckBleConnection(ConnectionModule_ProvideRxBleConnectionFactory.provideRxBleConnection(connectionModule));
      }

      @Override
      public MouseBleConnection mouseBleConnection() {
        return new MouseBleConnection(ConnectionModule_ProvideRxBleConnectionFactory.provideRxBleConnection(connectionModule));
      }

      /**
       * Creates a new AuthServiceImpl on each call, which is then passed through the module's
       * provideAuthService; the vehicle data service below follows the same pattern.
       */
      private AuthServiceImpl getAuthServiceImpl() {
        return new AuthServiceImpl(ConnectionModule_ProvideRxBleConnectionFactory.provideRxBleConnection(connectionModule));
      }

      private AuthService getAuthService() {
        return ConnectionModule_ProvideAuthServiceFactory.provideAuthService(connectionModule, getAuthServiceImpl());
      }

      /**
       * Unlike the auth and vehicle data services, the transfer service implementation comes from
       * the memoized provider.
       */
      private TransferService getTransferService() {
        return ConnectionModule_ProvideTransferServiceFactory.provideTransferService(connectionModule, transferServiceImplProvider.get());
      }

      private VehicleDataServiceImpl getVehicleDataServiceImpl() {
        return new VehicleDataServiceImpl(ConnectionModule_ProvideRxBleConnectionFactory.provideRxBleConnection(connectionModule));
      }

      private VehicleDataService getVehicleDataService() {
        return ConnectionModule_ProvideVehicleDataServiceFactory.provideVehicleDataService(connectionModule, getVehicleDataServiceImpl());
      }
    }
  }
}
