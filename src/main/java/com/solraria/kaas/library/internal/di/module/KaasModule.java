/*
 * Supplies the library's shared objects as singletons, built from the Application, PushController
 * and sync flag given to the constructor. A repository config with a 15-second call timeout and
 * certificate pinning is used to initialise RepositoryFactory.INSTANCE. That one factory then
 * yields the RestApi and each repository. A security config with a 5-second TLS handshake timeout
 * produces the SecurityController. Most remaining methods bind an interface type to a concrete
 * instance they receive, and two qualified VehicleDataSource bindings are told apart by name.
 */
package com.solraria.kaas.library.internal.di.module;

import android.app.Application;
import android.content.Context;

import com.solraria.kaas.ble.KaasBleClient;
import com.solraria.kaas.core.repository.CertificatePinner;
import com.solraria.kaas.core.repository.ClientDeviceRepository;
import com.solraria.kaas.core.repository.EcuCommandRepository;
import com.solraria.kaas.core.repository.EcuMessageRepository;
import com.solraria.kaas.core.repository.HttpLogLevel;
import com.solraria.kaas.core.repository.RepositoryFactory;
import com.solraria.kaas.core.repository.RtcSyncRepository;
import com.solraria.kaas.core.repository.VirtualKeyRepository;
import com.solraria.kaas.core.repository.net.RestApi;
import com.solraria.kaas.core.security.SecurityController;
import com.solraria.kaas.core.security.SecurityFactory;
import com.solraria.kaas.library.KaasSessionFactory;
import com.solraria.kaas.library.c.BoundedExecutor;
import com.solraria.kaas.library.c.RabbitExecutor;
import com.solraria.kaas.library.gateway.KeyWriter;
import com.solraria.kaas.library.gateway.SessionSync;
import com.solraria.kaas.library.gateway.SyncGateway;
import com.solraria.kaas.library.internal.timesync.TimeSync;
import com.solraria.kaas.library.internal.timesync.TimeSyncManager;
import com.solraria.kaas.library.internal.synthesis.UnsupportedVehicleDataSource;
import com.solraria.kaas.library.internal.synthesis.RabbitVehicleDataSource;
import com.solraria.kaas.library.internal.synthesis.VehicleDataSource;
import com.solraria.kaas.library.push.PushController;
import com.polidea.rxandroidble2.RxBleClient;

import java.util.concurrent.TimeUnit;

import javax.inject.Named;
import javax.inject.Singleton;

public class KaasModule {

    /**
     * The application is the Context for the whole graph and is passed to the repository config,
     * the security config and both BLE client factories.
     */
    private final Application application;
    /**
     * Provided by the caller and returned unchanged by providePushController.
     */
    private final PushController pushController;
    /**
     * Fixed at construction; only isSyncEnabled reads it.
     */
    private final boolean syncEnabled;

    public KaasModule(Application application, PushController pushController, boolean syncEnabled) {
        this.application = application;
        this.pushController = pushController;
        this.syncEnabled = syncEnabled;
    }

    @Singleton
    public Context provideContext() {
        return application;
    }

    @Singleton
    public RepositoryFactory.Config provideRepositoryConfig(CertificatePinner certificatePinner) {
        // Request and response bodies carry key material, so HTTP traffic is not logged
        return new RepositoryFactory.Config(application)
                .setHttpLoggingLevel(HttpLogLevel.NONE)
                .setCallTimeout(15, TimeUnit.SECONDS)
                .addCertificatePinner(certificatePinner);
    }

    @Singleton
    public RepositoryFactory provideRepositoryFactory(RepositoryFactory.Config config) {
        // The repository providers below take this factory as a parameter, so when they are wired
        // through this method the shared INSTANCE is initialised with the config before any of its
        // getters run.
        RepositoryFactory.INSTANCE.init(config);
        return RepositoryFactory.INSTANCE;
    }

    @Singleton
    public RestApi provideRestApi(RepositoryFactory factory) {
        return factory.getRestApi();
    }

    @Singleton
    public VirtualKeyRepository provideVirtualKeyRepository(RepositoryFactory factory) {
        return factory.getVirtualKeyRepository();
    }

    @Singleton
    public EcuMessageRepository provideEcuMessageRepository(RepositoryFactory factory) {
        return factory.getEcuMessageRepository();
    }

    @Singleton
    public EcuCommandRepository provideEcuCommandRepository(RepositoryFactory factory) {
        return factory.getEcuCommandRepository();
    }

    @Singleton
    public RtcSyncRepository provideRtcSyncRepository(RepositoryFactory factory) {
        return factory.getRtcSyncRepository();
    }

    @Singleton
    public ClientDeviceRepository provideClientDeviceRepository(RepositoryFactory factory) {
        return factory.getClientDeviceRepository();
    }

    @Singleton
    public CertificatePinner provideCertificatePinner() {
        // Two SHA-256 pins are registered for the same host in one pinner.
        return new CertificatePinner.Builder()
                .add("api.example", "sha256/NrE5cYNe9ufBNH/MLZISXTYxFLQNZHUNpMTlA3K62bs=")
                .add("api.example", "sha256/dGXZHtkBqCWnoPftHtXQfY8z9BmO2Uc8mF37Vr2nBU0=")
                .build();
    }

    @Singleton
    public KaasSessionFactory provideSessionFactory(KaasSessionFactory reader) {
        return reader;
    }

    @Singleton
    public SecurityFactory.Config provideSecurityConfig() {
        return new SecurityFactory.Config(application)
                .setTlsHandshakeTimeout(5, TimeUnit.SECONDS);
    }

    @Singleton
    public SecurityController provideSecurityController(SecurityFactory.Config config) {
        // The controller comes from the shared SecurityFactory.INSTANCE, built with the config
        // from provideSecurityConfig.
        return SecurityFactory.INSTANCE.getSecurityController(config);
    }

    /**
     * Requests for BoundedExecutor receive the RabbitExecutor instance.
     */
    @Singleton
    public BoundedExecutor provideBoundedExecutor(RabbitExecutor executor) {
        return executor;
    }

    @Singleton
    public TimeSync provideTimeSync(TimeSyncManager timeSync) {
        // Requests for TimeSync receive the TimeSyncManager instance.
        return timeSync;
    }

    @Singleton
    public SyncGateway provideKeyWriter(KeyWriter keyWriter) {
        return keyWriter;
    }

    /**
     * Plain getter with no scope annotation; it returns the flag given to the constructor.
     */
    public boolean isSyncEnabled() {
        return syncEnabled;
    }

    @Singleton
    public SyncGateway provideSessionSync(SessionSync sync) {
        return sync;
    }

    @Singleton
    public SyncGateway provideSyncGateway(SessionSync sync) {
        return sync;
    }

    /**
     * The name qualifier picks between the two VehicleDataSource bindings; consumers asking for
     * this name receive the RabbitVehicleDataSource.
     */
    @Named("RabbitVehicleDataController")
    @Singleton
    public VehicleDataSource provideRabbitDataSource(RabbitVehicleDataSource rabbitVehicleDataSource) {
        return rabbitVehicleDataSource;
    }

    @Named("MouseVehicleDataController")
    @Singleton
    public VehicleDataSource provideMouseDataSource(UnsupportedVehicleDataSource unsupportedVehicleDataSource) {
        return unsupportedVehicleDataSource;
    }

    @Singleton
    public PushController providePushController() {
        return pushController;
    }

    @Singleton
    public KaasBleClient provideKaasBleClient() {
        // Built from the application, separately from the RxBleClient below; the two are
        // independent singletons.
        return KaasBleClient.create(application);
    }

    @Singleton
    public RxBleClient provideRxBleClient() {
        return RxBleClient.create(application);
    }
}
