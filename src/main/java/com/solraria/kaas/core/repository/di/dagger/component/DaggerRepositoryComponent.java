/*
 * Assembles the repository layer from one RepositoryModule: Builder.build checks that the module
 * is set, the constructor stores it, initialize wires a chain of providers, and the two inject
 * methods hand the finished objects to a RepositoryFactory or a ContextHolder. The module's
 * timeout, retry settings, log level, certificate pinner and context go into a single RestApiImpl,
 * while one RepositoryDatabase backs the ECU command, ECU message and virtual key caches. Every
 * provider except those for log level, pinner and context is memoized. So nothing in the graph is
 * built until an inject call first asks for it, and the same objects are returned for the
 * component's lifetime.
 */
package com.solraria.kaas.core.repository.di.dagger.component;

import android.content.Context;

import com.solraria.kaas.core.repository.CertificatePinner;
import com.solraria.kaas.core.repository.EcuCommandRepository;
import com.solraria.kaas.core.repository.EcuMessageRepository;
import com.solraria.kaas.core.repository.HttpLogLevel;
import com.solraria.kaas.core.repository.RepositoryFactory;
import com.solraria.kaas.core.repository.RepositoryFactoryMembersInjector;
import com.solraria.kaas.core.repository.RtcSyncRepository;
import com.solraria.kaas.core.repository.VirtualKeyRepository;
import com.solraria.kaas.core.repository.cache.EcuCommandCache;
import com.solraria.kaas.core.repository.cache.EcuCommandStore;
import com.solraria.kaas.core.repository.cache.EcuMessageCache;
import com.solraria.kaas.core.repository.cache.EcuMessageCacheImpl;
import com.solraria.kaas.core.repository.cache.VirtualKeyCache;
import com.solraria.kaas.core.repository.cache.VirtualKeyCacheImpl;
import com.solraria.kaas.core.repository.cache.database.RepositoryDatabase;
import com.solraria.kaas.core.repository.data.ClientDeviceDataRepository;
import com.solraria.kaas.core.repository.data.ClientDeviceDataRepository_Factory;
import com.solraria.kaas.core.repository.data.EcuCommandDataRepository;
import com.solraria.kaas.core.repository.data.EcuCommandDataRepository_Factory;
import com.solraria.kaas.core.repository.data.EcuMessageDataRepository;
import com.solraria.kaas.core.repository.data.EcuMessageDataRepository_Factory;
import com.solraria.kaas.core.repository.data.RtcSyncDataRepository;
import com.solraria.kaas.core.repository.data.RtcSyncDataRepositoryFactory;
import com.solraria.kaas.core.repository.data.VirtualKeyDataRepository;
import com.solraria.kaas.core.repository.data.datasource.VirtualKeyDataStoreFactory;
import com.solraria.kaas.core.repository.data.datastore.ClientDeviceDataStoreFactory;
import com.solraria.kaas.core.repository.data.datastore.EcuCommandDataStoreFactory;
import com.solraria.kaas.core.repository.data.datastore.EcuMessageDataStoreFactory;
import com.solraria.kaas.core.repository.data.datastore.RtcSyncDataStoreFactory;
import com.solraria.kaas.core.repository.data.injection.ContextHolder;
import com.solraria.kaas.core.repository.di.dagger.module.CertificatePinnerFactory;
import com.solraria.kaas.core.repository.di.dagger.module.ContextFactory;
import com.solraria.kaas.core.repository.di.dagger.module.EcuCommandRepositoryFactory;
import com.solraria.kaas.core.repository.di.dagger.module.EcuMessageRepositoryFactory;
import com.solraria.kaas.core.repository.di.dagger.module.HttpLogLevelFactory;
import com.solraria.kaas.core.repository.di.dagger.module.RepositoryModule;
import com.solraria.kaas.core.repository.di.dagger.module.RestApiFactory;
import com.solraria.kaas.core.repository.entity.a.EntityToVirtualKeyMapper;
import com.solraria.kaas.core.repository.entity.a.VirtualKeyToEntityMapper;
import com.solraria.kaas.core.repository.entity.mapper.EcuMessageEntityMapper;
import com.solraria.kaas.core.repository.mapper.EcuCommandPrivateDataMapper;
import com.solraria.kaas.core.repository.net.RestApi;
import com.solraria.kaas.core.repository.net.RestApiImpl;
import com.solraria.kaas.core.repository.net.mapper.EcuMessageMapper;
import com.solraria.kaas.core.repository.net.mapper.EntityMapper;
import com.solraria.kaas.core.repository.net.mapper.RtcSyncMapper;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerRepositoryComponent implements RepositoryComponent {
  // Kept as a field because inject(ContextHolder) reads the context from the module directly
  // rather than through contextProvider.
  private final RepositoryModule repositoryModule;

  // Not memoized, as with contextProvider: each get() reads the log level stored in the module
  // again and fails on null.
  private Provider<HttpLogLevel> httpLogLevelProvider;

  private Provider<CertificatePinner> certificatePinnerProvider;

  private Provider<Context> contextProvider;

  // Holds the concrete RestApiImpl; restApiProvider hands out this same instance typed as RestApi,
  // since provideRestApi returns its argument.
  private Provider<RestApiImpl> retrofitProvider;

  private Provider<RestApi> restApiProvider;

  private Provider<ClientDeviceDataRepository> clientDeviceDataProvider;

  private Provider<RepositoryDatabase> repositoryDatabaseProvider;

  private Provider<EcuCommandStore> ecuCacheProvider;

  private Provider<EcuCommandDataRepository> ecuCommandDataRepositoryProvider;

  private Provider<EcuCommandRepository> ecuCommandRepositoryProvider;

  // Supplies the EcuMessageCache, an EcuMessageCacheImpl built on the shared RepositoryDatabase.
  private Provider<EcuMessageCache> intervalCacheProvider;

  private Provider<EcuMessageDataRepository> ecuMessageDataRepositoryProvider;

  private Provider<EcuMessageRepository> ecuMessageRepositoryProvider;

  private Provider<RtcSyncDataRepository> rtcSyncDataRepositoryProvider;

  private Provider<RtcSyncRepository> rtcSyncRepositoryProvider;

  // Supplies the VirtualKeyCache, a VirtualKeyCacheImpl on the same RepositoryDatabase as the
  // other two caches.
  private Provider<VirtualKeyCache> serialNumberProvider;

  private Provider<VirtualKeyDataRepository> virtualKeyDataRepositoryProvider;

  private Provider<VirtualKeyRepository> virtualKeyRepositoryProvider;

  // The byte argument is ignored; Builder.build passes 0 and this simply delegates to the private
  // constructor.
  public DaggerRepositoryComponent(RepositoryModule repositoryModuleParam, byte accessMarker) {
    this(repositoryModuleParam);
  }

  private DaggerRepositoryComponent(RepositoryModule repositoryModuleParam) {
    this.repositoryModule = repositoryModuleParam;
    initialize(repositoryModuleParam);
  }

  // Assignment order matters. A factory captures the provider reference at create time, so a line
  // moved above its dependency's assignment passes null.
  private void initialize(final RepositoryModule module) {
    // DoubleCheck.provider memoizes: one instance per component, created on the first get().
    this.httpLogLevelProvider = HttpLogLevelFactory.create(module);
    this.certificatePinnerProvider = CertificatePinnerFactory.create(module);
    this.contextProvider = ContextFactory.create(module);
    // This lambda reads the provider fields when it runs, not when it is created. On the first
    // get() it reads the timeout, retry count and retryable errors from the module once, creates
    // three fresh mappers for that single instance, and fetches the log level, pinner and context
    // through their providers at that moment.
    this.retrofitProvider = DoubleCheck.provider(() -> new RestApiImpl(new EntityMapper(), new EcuMessageMapper(),
        new RtcSyncMapper(), module.getTimeoutCall(), module.getRetryNumber(), module.getRetryableErrors(),
        httpLogLevelProvider.get(), certificatePinnerProvider.get(), contextProvider.get()));
    // Every data store below shares this one RestApi instance.
    this.restApiProvider = DoubleCheck.provider(RestApiFactory.create(module, retrofitProvider));
    // The client device repository is built from its data repository factory directly; no module
    // method sits between them, unlike the ECU command, RTC sync and virtual key repositories.
    this.clientDeviceDataProvider = DoubleCheck.provider(ClientDeviceDataRepository_Factory.create(
        () -> new ClientDeviceDataStoreFactory(restApiProvider.get())));
    // provideRepositoryDatabase, and with it RepositoryDatabaseInstance.init, runs at most once.
    this.repositoryDatabaseProvider = DoubleCheck.provider(module::provideRepositoryDatabase);
    // The first get() of any of the three caches triggers the database build; the EcuCommandCache
    // wraps that one database and the module returns it unchanged as the EcuCommandStore.
    this.ecuCacheProvider = DoubleCheck.provider(
        () -> module.provideEcuCommandCache(new EcuCommandCache(repositoryDatabaseProvider.get())));
    this.ecuCommandDataRepositoryProvider = DoubleCheck.provider(EcuCommandDataRepository_Factory.create(
        () -> new EcuCommandDataStoreFactory(restApiProvider.get(), ecuCacheProvider.get(), new EcuCommandPrivateDataMapper())));
    // The factory calls the memoized data repository provider and the module returns its argument,
    // so the EcuCommandRepository and the EcuCommandDataRepository handed out are the same object.
    this.ecuCommandRepositoryProvider = DoubleCheck.provider(EcuCommandRepositoryFactory.create(module, ecuCommandDataRepositoryProvider));
    this.intervalCacheProvider = DoubleCheck.provider(
        () -> module.provideEcuMessageCache(new EcuMessageCacheImpl(repositoryDatabaseProvider.get())));
    // EcuMessageEntityMapper::new acts as a provider that makes a new mapper whenever it is asked;
    // the data store factory reuses the shared RestApi and message cache.
    this.ecuMessageDataRepositoryProvider = DoubleCheck.provider(EcuMessageDataRepository_Factory.create(
        () -> new EcuMessageDataStoreFactory(restApiProvider.get(), intervalCacheProvider.get()), EcuMessageEntityMapper::new));
    this.ecuMessageRepositoryProvider = DoubleCheck.provider(EcuMessageRepositoryFactory.create(module, ecuMessageDataRepositoryProvider));
    this.rtcSyncDataRepositoryProvider = DoubleCheck.provider(RtcSyncDataRepositoryFactory.create(
        () -> new RtcSyncDataStoreFactory(restApiProvider.get())));
    // provideRtcSyncRepository returns its argument, so this yields the memoized
    // RtcSyncDataRepository itself.
    this.rtcSyncRepositoryProvider = DoubleCheck.provider(() -> module.provideRtcSyncRepository(rtcSyncDataRepositoryProvider.get()));
    this.serialNumberProvider = DoubleCheck.provider(
        () -> module.provideSerialNumberCache(new VirtualKeyCacheImpl(repositoryDatabaseProvider.get())));
    // Built here rather than through a generated factory: the data store factory combines the
    // virtual key cache with the shared RestApi, alongside fresh EntityToVirtualKeyMapper and
    // VirtualKeyToEntityMapper instances.
    this.virtualKeyDataRepositoryProvider = DoubleCheck.provider(() -> new VirtualKeyDataRepository(
        new VirtualKeyDataStoreFactory(serialNumberProvider.get(), restApiProvider.get()),
        new EntityToVirtualKeyMapper(), new VirtualKeyToEntityMapper()));
    this.virtualKeyRepositoryProvider = DoubleCheck.provider(() -> module.provideVirtualKeyRepository(virtualKeyDataRepositoryProvider.get()));
  }

  @Override
  public final void inject(ContextHolder instance) {
    // Goes through the static ContextFactory.provideContext rather than contextProvider, with the
    // same result: the module's context, or a NullPointerException if it is null.
    instance.context = ContextFactory.provideContext(repositoryModule);
  }

  @Override
  public final void inject(RepositoryFactory instance) {
    // The first call builds the graph in the order of these gets: the client device repository
    // first creates the RestApi, then the ECU command repository triggers the database build;
    // later calls on the same component return the instances already made.
    RepositoryFactoryMembersInjector.injectClientDeviceRepository(instance, clientDeviceDataProvider.get());
    RepositoryFactoryMembersInjector.injectEcuCommandRepository(instance, ecuCommandRepositoryProvider.get());
    RepositoryFactoryMembersInjector.injectEcuMessageRepository(instance, ecuMessageRepositoryProvider.get());
    RepositoryFactoryMembersInjector.injectRtcSyncRepository(instance, rtcSyncRepositoryProvider.get());
    RepositoryFactoryMembersInjector.injectVirtualKeyRepository(instance, virtualKeyRepositoryProvider.get());
    // The RepositoryFactory receives the very RestApi instance the data stores are already using.
    RepositoryFactoryMembersInjector.injectRestApi(instance, restApiProvider.get());
  }

  // Collects the module the component needs before build() creates it.
  public static final class Builder {
    private RepositoryModule repositoryModule;

    /**
     * The byte argument is ignored; this is the publicly callable constructor, the no-arg one
     * being private.
     */
    public Builder(byte accessMarker) {
      this();
    }

    private Builder() {
    }

    /**
     * Returns this for chaining; a second call replaces the earlier module, and passing null is
     * only caught in build().
     */
    public final Builder repositoryModule(RepositoryModule repositoryModule) {
      this.repositoryModule = repositoryModule;
      return this;
    }

    public final RepositoryComponent build() {
      // Fails with an IllegalStateException if no module was set, so a component never starts
      // without one.
      Preconditions.checkBuilderRequirement(repositoryModule, RepositoryModule.class);
      return new DaggerRepositoryComponent(repositoryModule, (byte) 0);
    }
  }
}
