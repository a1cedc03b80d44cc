package com.solraria.kaas.core.repository.di.dagger.component;

import android.content.Context;

import com.solraria.kaas.core.repository.CertificatePinner;
import com.solraria.kaas.core.repository.EcuCommandRepository;
import com.solraria.kaas.core.repository.EcuMessageRepository;
import com.solraria.kaas.core.repository.HttpLogLevel;
import com.solraria.kaas.core.repository.RepositoryFactory;
import com.solraria.kaas.core.repository.RepositoryFactory_MembersInjector;
import com.solraria.kaas.core.repository.RtcSyncRepository;
import com.solraria.kaas.core.repository.VirtualKeyRepository;
import com.solraria.kaas.core.repository.cache.EcuCommandCache;
import com.solraria.kaas.core.repository.cache.EcuCommandCacheImpl;
import com.solraria.kaas.core.repository.cache.EcuCommandCacheImpl_Factory;
import com.solraria.kaas.core.repository.cache.EcuMessageCache;
import com.solraria.kaas.core.repository.cache.EcuMessageCacheImpl;
import com.solraria.kaas.core.repository.cache.EcuMessageCacheImpl_Factory;
import com.solraria.kaas.core.repository.cache.VirtualKeyCache;
import com.solraria.kaas.core.repository.cache.VirtualKeyCacheImpl;
import com.solraria.kaas.core.repository.cache.VirtualKeyCacheImpl_Factory;
import com.solraria.kaas.core.repository.cache.database.RepositoryDatabase;
import com.solraria.kaas.core.repository.data.ClientDeviceDataRepository;
import com.solraria.kaas.core.repository.data.ClientDeviceDataRepository_Factory;
import com.solraria.kaas.core.repository.data.EcuCommandDataRepository;
import com.solraria.kaas.core.repository.data.EcuCommandDataRepository_Factory;
import com.solraria.kaas.core.repository.data.EcuMessageDataRepository;
import com.solraria.kaas.core.repository.data.EcuMessageDataRepository_Factory;
import com.solraria.kaas.core.repository.data.RtcSyncDataRepository;
import com.solraria.kaas.core.repository.data.RtcSyncDataRepository_Factory;
import com.solraria.kaas.core.repository.data.VirtualKeyDataRepository;
import com.solraria.kaas.core.repository.data.VirtualKeyDataRepository_Factory;
import com.solraria.kaas.core.repository.data.injection.ContextHolder;
import com.solraria.kaas.core.repository.data.injection.ContextHolder_MembersInjector;
import com.solraria.kaas.core.repository.data.source.ClientDeviceRemoteDataSource;
import com.solraria.kaas.core.repository.data.source.ClientDeviceRemoteDataSource_Factory;
import com.solraria.kaas.core.repository.data.source.EcuCommandDataSource;
import com.solraria.kaas.core.repository.data.source.EcuCommandDataSource_Factory;
import com.solraria.kaas.core.repository.data.source.EcuMessageDataSource;
import com.solraria.kaas.core.repository.data.source.EcuMessageDataSource_Factory;
import com.solraria.kaas.core.repository.data.source.RtcSyncDataSource;
import com.solraria.kaas.core.repository.data.source.RtcSyncDataSource_Factory;
import com.solraria.kaas.core.repository.data.source.VirtualKeyDataSource;
import com.solraria.kaas.core.repository.data.source.VirtualKeyDataSource_Factory;
import com.solraria.kaas.core.repository.di.dagger.module.CertificatePinnerFactory;
import com.solraria.kaas.core.repository.di.dagger.module.ContextFactory;
import com.solraria.kaas.core.repository.di.dagger.module.EcuCommandCacheFactory;
import com.solraria.kaas.core.repository.di.dagger.module.EcuCommandRepositoryFactory;
import com.solraria.kaas.core.repository.di.dagger.module.EcuMessageCacheFactory;
import com.solraria.kaas.core.repository.di.dagger.module.EcuMessageRepositoryFactory;
import com.solraria.kaas.core.repository.di.dagger.module.HttpLogLevelFactory;
import com.solraria.kaas.core.repository.di.dagger.module.RepositoryDatabaseFactory;
import com.solraria.kaas.core.repository.di.dagger.module.RepositoryModule;
import com.solraria.kaas.core.repository.di.dagger.module.RestApiFactory;
import com.solraria.kaas.core.repository.di.dagger.module.RetryNumberFactory;
import com.solraria.kaas.core.repository.di.dagger.module.RetryableErrorsFactory;
import com.solraria.kaas.core.repository.di.dagger.module.RtcSyncRepositoryFactory;
import com.solraria.kaas.core.repository.di.dagger.module.TimeoutCallFactory;
import com.solraria.kaas.core.repository.di.dagger.module.VirtualKeyCacheFactory;
import com.solraria.kaas.core.repository.di.dagger.module.VirtualKeyRepositoryFactory;
import com.solraria.kaas.core.repository.entity.mapper.EcuEntityMapper;
import com.solraria.kaas.core.repository.entity.mapper.EcuEntityMapper_Factory;
import com.solraria.kaas.core.repository.entity.mapper.EcuMessageEntityMapper;
import com.solraria.kaas.core.repository.entity.mapper.EcuMessageEntityMapper_Factory;
import com.solraria.kaas.core.repository.entity.mapper.EntityMapper;
import com.solraria.kaas.core.repository.entity.mapper.EntityMapper_Factory;
import com.solraria.kaas.core.repository.mapper.EcuCommandPrivateDataMapper;
import com.solraria.kaas.core.repository.mapper.EcuCommandPrivateDataMapper_Factory;
import com.solraria.kaas.core.repository.net.RestApi;
import com.solraria.kaas.core.repository.net.RestApiClient;
import com.solraria.kaas.core.repository.net.RestApiClient_Factory;
import com.solraria.kaas.core.repository.net.support.ApiFactory;
import com.solraria.kaas.core.repository.net.support.ApiFactory_Factory;
import com.solraria.kaas.core.repository.net.support.ResponseConverter;
import com.solraria.kaas.core.repository.net.support.ResponseConverter_Factory;
import com.solraria.kaas.core.repository.net.support.ResponseHandler;
import com.solraria.kaas.core.repository.net.support.ResponseHandler_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

/**
 * All providers are wired in the constructor. The objects behind them are created lazily on the
 * first get().
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerRepositoryComponent implements RepositoryComponent {
  private final RepositoryModule repositoryModule;

  private Provider<ResponseConverter> converterProvider;

  private Provider<ResponseHandler> responseHandlerProvider;

  private Provider<ApiFactory> apiFactoryProvider;

  private Provider<Long> timeoutCallProvider;

  private Provider<Integer> retryNumberProvider;

  private Provider<List<Throwable>> retryableErrorsProvider;

  private Provider<HttpLogLevel> httpLogLevelProvider;

  private Provider<CertificatePinner> certificatePinnerProvider;

  private Provider<Context> contextProvider;

  private Provider<RestApiClient> retrofitProvider;

  private Provider<RestApi> restApiProvider;

  private Provider<ClientDeviceRemoteDataSource> remoteSourceProvider;

  private Provider<ClientDeviceDataRepository> clientDeviceDataProvider;

  private Provider<RepositoryDatabase> repositoryDatabaseProvider;

  private Provider<EcuCommandCacheImpl> cacheProvider;

  private Provider<EcuCommandCache> ecuCacheProvider;

  private Provider<EcuCommandPrivateDataMapper> dataMapperProvider;

  private Provider<EcuCommandDataSource> localDataSourceProvider;

  private Provider<EcuCommandDataRepository> ecuCommandDataRepositoryProvider;

  private Provider<EcuCommandRepository> ecuCommandRepositoryProvider;

  private Provider<EcuMessageCacheImpl> ecuCacheDaoProvider;

  private Provider<EcuMessageCache> intervalCacheProvider;

  private Provider<EcuMessageDataSource> virtualKeyDataSourceProvider;

  private Provider<EcuMessageDataRepository> ecuMessageDataRepositoryProvider;

  private Provider<EcuMessageRepository> ecuMessageRepositoryProvider;

  private Provider<RtcSyncDataSource> networkSourceProvider;

  private Provider<RtcSyncDataRepository> rtcSyncDataRepositoryProvider;

  private Provider<RtcSyncRepository> rtcSyncRepositoryProvider;

  private Provider<VirtualKeyCacheImpl> queryCacheProvider;

  private Provider<VirtualKeyCache> serialNumberProvider;

  private Provider<VirtualKeyDataSource> virtualKeyVersionProvider;

  private Provider<EcuEntityMapper> ecuEntityProvider;

  private Provider<EcuMessageEntityMapper> ecuMessageEntityProvider;

  private Provider<VirtualKeyDataRepository> virtualKeyDataRepositoryProvider;

  private Provider<VirtualKeyRepository> virtualKeyRepositoryProvider;

  private Provider<EntityMapper> entityMapperProvider;

  // The byte argument is ignored. It only gives this public constructor a signature distinct from
  // the private one.
  public DaggerRepositoryComponent(RepositoryModule repositoryModuleParam, byte accessMarker) {
    this(repositoryModuleParam);
  }

  private DaggerRepositoryComponent(RepositoryModule repositoryModuleParam) {
    this.repositoryModule = repositoryModuleParam;
    initialize(repositoryModuleParam);
  }

  // Assignment order matters. A factory captures the provider reference at create time, so a line
  // moved above its dependency's assignment passes null. For example, entityMapperProvider must be
  // assigned before apiFactoryProvider even though its field is declared last.
  private void initialize(final RepositoryModule repositoryModuleParam) {
    // DoubleCheck.provider memoizes. The first get() creates the object, every later get() returns
    // that same one, and concurrent first calls still yield a single instance.
    this.converterProvider = DoubleCheck.provider(ResponseConverter_Factory.create());
    this.responseHandlerProvider = DoubleCheck.provider(ResponseHandler_Factory.create());
    this.entityMapperProvider = DoubleCheck.provider(EntityMapper_Factory.create());
    this.apiFactoryProvider = DoubleCheck.provider(ApiFactory_Factory.create(responseHandlerProvider, entityMapperProvider));
    // These six module values are not wrapped, so each get() reads the module again. The module
    // fields are final, so the result never changes.
    this.timeoutCallProvider = TimeoutCallFactory.create(repositoryModuleParam);
    this.retryNumberProvider = RetryNumberFactory.create(repositoryModuleParam);
    this.retryableErrorsProvider = RetryableErrorsFactory.create(repositoryModuleParam);
    this.httpLogLevelProvider = HttpLogLevelFactory.create(repositoryModuleParam);
    this.certificatePinnerProvider = CertificatePinnerFactory.create(repositoryModuleParam);
    this.contextProvider = ContextFactory.create(repositoryModuleParam);
    // RestApiClient needs nine providers, so every module-value provider above must already be
    // assigned before this line.
    this.retrofitProvider = DoubleCheck.provider(RestApiClient_Factory.create(converterProvider, responseHandlerProvider, apiFactoryProvider, timeoutCallProvider, retryNumberProvider, retryableErrorsProvider, httpLogLevelProvider, certificatePinnerProvider, contextProvider));
    // Memoized, and every data source below takes this same provider, so all repositories share
    // one RestApiClient instance.
    this.restApiProvider = DoubleCheck.provider(RestApiFactory.create(repositoryModuleParam, retrofitProvider));
    this.remoteSourceProvider = DoubleCheck.provider(ClientDeviceRemoteDataSource_Factory.create(restApiProvider));
    this.clientDeviceDataProvider = DoubleCheck.provider(ClientDeviceDataRepository_Factory.create(remoteSourceProvider));
    // Memoized, so provideRepositoryDatabase, and with it RepositoryDatabaseInstance.init, runs at
    // most once per component. The three cache implementations below share this one database.
    this.repositoryDatabaseProvider = DoubleCheck.provider(RepositoryDatabaseFactory.create(repositoryModuleParam));
    this.cacheProvider = DoubleCheck.provider(EcuCommandCacheImpl_Factory.create(repositoryDatabaseProvider));
    this.ecuCacheProvider = DoubleCheck.provider(EcuCommandCacheFactory.create(repositoryModuleParam, cacheProvider));
    this.dataMapperProvider = DoubleCheck.provider(EcuCommandPrivateDataMapper_Factory.create());
    this.localDataSourceProvider = DoubleCheck.provider(EcuCommandDataSource_Factory.create(restApiProvider, ecuCacheProvider, dataMapperProvider));
    this.ecuCommandDataRepositoryProvider = DoubleCheck.provider(EcuCommandDataRepository_Factory.create(localDataSourceProvider));
    this.ecuCommandRepositoryProvider = DoubleCheck.provider(EcuCommandRepositoryFactory.create(repositoryModuleParam, ecuCommandDataRepositoryProvider));
    this.ecuCacheDaoProvider = DoubleCheck.provider(EcuMessageCacheImpl_Factory.create(repositoryDatabaseProvider));
    this.intervalCacheProvider = DoubleCheck.provider(EcuMessageCacheFactory.create(repositoryModuleParam, ecuCacheDaoProvider));
    // Arguments follow this factory's parameter order: cache first, then API. The command data
    // source above takes the API first.
    this.virtualKeyDataSourceProvider = DoubleCheck.provider(EcuMessageDataSource_Factory.create(intervalCacheProvider, restApiProvider));
    this.ecuMessageDataRepositoryProvider = DoubleCheck.provider(EcuMessageDataRepository_Factory.create(virtualKeyDataSourceProvider, entityMapperProvider));
    this.ecuMessageRepositoryProvider = DoubleCheck.provider(EcuMessageRepositoryFactory.create(repositoryModuleParam, ecuMessageDataRepositoryProvider));
    this.networkSourceProvider = DoubleCheck.provider(RtcSyncDataSource_Factory.create(restApiProvider));
    this.rtcSyncDataRepositoryProvider = DoubleCheck.provider(RtcSyncDataRepository_Factory.create(networkSourceProvider));
    this.rtcSyncRepositoryProvider = DoubleCheck.provider(RtcSyncRepositoryFactory.create(repositoryModuleParam, rtcSyncDataRepositoryProvider));
    this.queryCacheProvider = DoubleCheck.provider(VirtualKeyCacheImpl_Factory.create(repositoryDatabaseProvider));
    this.serialNumberProvider = DoubleCheck.provider(VirtualKeyCacheFactory.create(repositoryModuleParam, queryCacheProvider));
    this.virtualKeyVersionProvider = DoubleCheck.provider(VirtualKeyDataSource_Factory.create(serialNumberProvider, restApiProvider));
    this.ecuEntityProvider = DoubleCheck.provider(EcuEntityMapper_Factory.create());
    this.ecuMessageEntityProvider = DoubleCheck.provider(EcuMessageEntityMapper_Factory.create());
    this.virtualKeyDataRepositoryProvider = DoubleCheck.provider(VirtualKeyDataRepository_Factory.create(virtualKeyVersionProvider, ecuEntityProvider, ecuMessageEntityProvider));
    this.virtualKeyRepositoryProvider = DoubleCheck.provider(VirtualKeyRepositoryFactory.create(repositoryModuleParam, virtualKeyDataRepositoryProvider));
  }

  // The context comes straight from the module rather than through contextProvider. A null context
  // throws here.
  @Override
  public final void inject(ContextHolder instance) {
    ContextHolder_MembersInjector.injectContext(instance, ContextFactory.provideContext(repositoryModule));
  }

  // The first call builds every chain behind these providers, including RestApiClient, the
  // database and the caches. Later calls on this component reuse the same objects.
  @Override
  public final void inject(RepositoryFactory instance) {
    // The ClientDeviceDataRepository singleton is injected directly, so the module's
    // provideClientDeviceRepository is never called.
    RepositoryFactory_MembersInjector.injectClientDeviceRepository(instance, clientDeviceDataProvider.get());
    RepositoryFactory_MembersInjector.injectEcuCommandRepository(instance, ecuCommandRepositoryProvider.get());
    RepositoryFactory_MembersInjector.injectEcuMessageRepository(instance, ecuMessageRepositoryProvider.get());
    RepositoryFactory_MembersInjector.injectRtcSyncRepository(instance, rtcSyncRepositoryProvider.get());
    RepositoryFactory_MembersInjector.injectVirtualKeyRepository(instance, virtualKeyRepositoryProvider.get());
    // This is the same RestApi instance the data sources hold, because restApiProvider is
    // memoized.
    RepositoryFactory_MembersInjector.injectRestApi(instance, restApiProvider.get());
  }

  // A module must be set before build(). Otherwise checkBuilderRequirement throws
  // IllegalStateException.
  public static final class Builder {
    private RepositoryModule repositoryModule;

    /**
     * The byte argument is ignored and only separates this constructor from the private one.
     */
    public Builder(byte accessMarker) {
      this();
    }

    private Builder() {
    }

    /**
     * Calling this again replaces the earlier module. The last one set is used.
     */
    public final Builder repositoryModule(RepositoryModule repositoryModule) {
      this.repositoryModule = repositoryModule;
      return this;
    }

    public final RepositoryComponent build() {
      Preconditions.checkBuilderRequirement(repositoryModule, RepositoryModule.class);
      // Each build() returns a new component with its own singletons. Two components mean two
      // databases, two RestApiClient instances and a second RepositoryDatabaseInstance.init call.
      return new DaggerRepositoryComponent(repositoryModule, (byte) 0);
    }
  }
}
