/*
 * Assigns the six dependencies of RepositoryFactory. An instance holds one Provider per
 * dependency, and injectMembers pulls a value from each and writes it into the factory's
 * package-private fields through the static inject methods. Those methods can also be called on
 * their own to set a single field.
 */
package com.solraria.kaas.core.repository;

import com.solraria.kaas.core.repository.data.ClientDeviceDataRepository;
import com.solraria.kaas.core.repository.net.RestApi;

import javax.inject.Provider;

public final class RepositoryFactoryMembersInjector {
    private Provider<EcuCommandRepository> ecuCommandRepositoryProvider;
    private Provider<RtcSyncRepository> rtcSyncRepositoryProvider;
    private Provider<RestApi> restApiProvider;
    private Provider<VirtualKeyRepository> virtualKeyRepositoryProvider;
    private Provider<ClientDeviceDataRepository> clientDeviceRepositoryProvider;
    private Provider<EcuMessageRepository> ecuMessageRepositoryProvider;

    /**
     * The parameter order differs from the field order, so callers must pass providers in the
     * signature's order: client device, ecu command, ecu message, rtc sync, virtual key, REST API.
     */
    public RepositoryFactoryMembersInjector(
            Provider<ClientDeviceDataRepository> clientDeviceRepositoryProvider,
            Provider<EcuCommandRepository> ecuCommandRepositoryProvider,
            Provider<EcuMessageRepository> ecuMessageRepositoryProvider,
            Provider<RtcSyncRepository> rtcSyncRepositoryProvider,
            Provider<VirtualKeyRepository> virtualKeyRepositoryProvider,
            Provider<RestApi> restApiProvider) {
        this.clientDeviceRepositoryProvider = clientDeviceRepositoryProvider;
        this.ecuCommandRepositoryProvider = ecuCommandRepositoryProvider;
        this.ecuMessageRepositoryProvider = ecuMessageRepositoryProvider;
        this.rtcSyncRepositoryProvider = rtcSyncRepositoryProvider;
        this.virtualKeyRepositoryProvider = virtualKeyRepositoryProvider;
        this.restApiProvider = restApiProvider;
    }

    /**
     * Writes straight into the field with no null check, so passing null makes the factory's
     * matching getter throw IllegalStateException later.
     */
    public static void injectClientDeviceRepository(
            RepositoryFactory repositoryFactory, ClientDeviceDataRepository clientDeviceRepository) {
        repositoryFactory.clientDeviceRepository = clientDeviceRepository;
    }

    public static void injectRtcSyncRepository(
            RepositoryFactory repositoryFactory, RtcSyncRepository rtcSyncRepository) {
        repositoryFactory.rtcSyncRepository = rtcSyncRepository;
    }


    public static void injectRestApi(RepositoryFactory repositoryFactory, RestApi restApi) {
        repositoryFactory.restApi = restApi;
    }


    public static void injectEcuCommandRepository(
            RepositoryFactory repositoryFactory, EcuCommandRepository ecuCommandRepository) {
        repositoryFactory.ecuCommandRepository = ecuCommandRepository;
    }

    public static void injectEcuMessageRepository(
            RepositoryFactory repositoryFactory, EcuMessageRepository ecuMessageRepository) {
        repositoryFactory.ecuMessageRepository = ecuMessageRepository;
    }

    public static void injectVirtualKeyRepository(
            RepositoryFactory repositoryFactory, VirtualKeyRepository virtualKeyRepository) {
        repositoryFactory.virtualKeyRepository = virtualKeyRepository;
    }

    /**
     * Casts the argument to RepositoryFactory, so any other object throws ClassCastException; each
     * Provider.get is called once per injection.
     */
    public final void injectMembers(Object object) {
        RepositoryFactory instance = (RepositoryFactory) object;
        // Fields are filled in this order; if a provider throws, the fields already assigned keep
        // their new values and the rest stay as they were.
        injectClientDeviceRepository(instance, clientDeviceRepositoryProvider.get());
        injectEcuCommandRepository(instance, ecuCommandRepositoryProvider.get());
        injectEcuMessageRepository(instance, ecuMessageRepositoryProvider.get());
        injectRtcSyncRepository(instance, rtcSyncRepositoryProvider.get());
        injectVirtualKeyRepository(instance, virtualKeyRepositoryProvider.get());
        injectRestApi(instance, restApiProvider.get());
  }
}
