/*
 * Builds the library's dependency graph by hand from a KaasModule: the constructor creates each
 * shared dependency once, in the order their inputs need, and synchronize builds the operations
 * and use cases from them and injects each into a KAAS instance through KaasMembersInjector.
 * Builder requires a module before build, and the component exposes the Bluetooth client, REST API
 * and sync flag it was built with.
 */
package com.solraria.kaas.library.internal.injection.component;

import android.content.Context;

import com.solraria.kaas.ble.KaasBleClient;
import com.solraria.kaas.core.repository.ClientDeviceRepository;
import com.solraria.kaas.core.repository.EcuCommandRepository;
import com.solraria.kaas.core.repository.EcuMessageRepository;
import com.solraria.kaas.core.repository.RepositoryFactory;
import com.solraria.kaas.core.repository.VirtualKeyRepository;
import com.solraria.kaas.core.repository.net.RestApi;
import com.solraria.kaas.core.security.SecurityController;
import com.solraria.kaas.library.KAAS;
import com.solraria.kaas.library.KaasMembersInjector;
import com.solraria.kaas.library.KaasSessionFactory;
import com.solraria.kaas.library.c.BoundedExecutor;
import com.solraria.kaas.library.c.RabbitExecutor;
import com.solraria.kaas.library.converter.VirtualKeyConverter;
import com.solraria.kaas.library.d.*;
import com.solraria.kaas.library.internal.CommandRunner;
import com.solraria.kaas.library.internal.SelectedVirtualKeyProvider;
import com.solraria.kaas.library.internal.ecu.EcuCommandForwarder;
import com.solraria.kaas.library.internal.ecu.EcuMessageSender;
import com.solraria.kaas.library.internal.di.component.KaasComponent;
import com.solraria.kaas.library.internal.di.module.KaasModule;
import com.solraria.kaas.library.internal.synthesis.RabbitVehicleDataSource;
import com.solraria.kaas.library.internal.synthesis.UnsupportedVehicleDataSource;
import com.solraria.kaas.library.internal.synthesis.VehicleDataSource;
import com.solraria.kaas.library.internal.timesync.TimeSyncManager;
import com.solraria.kaas.library.preferences.KaasPreferences;
import com.solraria.kaas.library.preferences.SecuredKaasPreferences;
import com.solraria.kaas.library.preferences.VirtualKeyPreferences;

/** Hand-wired object graph of the KAAS facade: one instance of each dependency per component. */
public final class DaggerLibraryComponent implements KaasComponent {

    /**
     * Kept so synchronize and isSyncEnabled can ask the module for values after construction.
     */
    private final KaasModule module;
    private final Context context;
    private final KaasPreferences kaasPreferences;
    private final SecuredKaasPreferences securedPreferences;
    private final VirtualKeyPreferences virtualKeyPreferences;
    private final RestApi restApi;
    private final VirtualKeyRepository virtualKeyRepository;
    private final EcuMessageRepository ecuMessageRepository;
    private final EcuCommandRepository ecuCommandRepository;
    private final ClientDeviceRepository clientDeviceRepository;
    private final SecurityController securityController;
    private final KaasBleClient bleClient;
    /**
     * Created with the component itself, independently of the module.
     */
    private final BoundedExecutor executor = new RabbitExecutor();
    private final KaasSessionFactory sessionFactory = new KaasSessionFactory();
    private final CommandRunner commandRunner;
    private final VirtualKeyConverter converter = new VirtualKeyConverter();
    /**
     * The rabbit and mouse sources are always passed as a pair, in that order, to the four vehicle
     * data use cases.
     */
    private final VehicleDataSource rabbitDataSource = new RabbitVehicleDataSource();
    private final VehicleDataSource mouseDataSource = new UnsupportedVehicleDataSource();
    private final TimeSyncManager timeSyncManager;

    private DaggerLibraryComponent(KaasModule module) {
        this.module = module;
        // Taken first because the three preference stores and the time sync manager need it.
        this.context = module.provideContext();
        this.kaasPreferences = new KaasPreferences(context);
        this.securedPreferences = new SecuredKaasPreferences(context);
        this.virtualKeyPreferences = new VirtualKeyPreferences(context);
        // The certificate pinner feeds the repository config, which feeds one RepositoryFactory;
        // the REST API, the four repositories and the RTC sync repository all come from that
        // factory, which is not kept.
        RepositoryFactory factory = module.provideRepositoryFactory(
                module.provideRepositoryConfig(module.provideCertificatePinner()));
        this.restApi = module.provideRestApi(factory);
        this.virtualKeyRepository = module.provideVirtualKeyRepository(factory);
        this.ecuMessageRepository = module.provideEcuMessageRepository(factory);
        this.ecuCommandRepository = module.provideEcuCommandRepository(factory);
        this.clientDeviceRepository = module.provideClientDeviceRepository(factory);
        // Built from the module's security config, then shared by the close session, session
        // token, connect, get keys and send command operations.
        this.securityController = module.provideSecurityController(module.provideSecurityConfig());
        this.bleClient = module.provideKaasBleClient();
        // Built from kaasPreferences and virtualKeyRepository, so both must be assigned above;
        // every operation that needs the selected key shares this instance.
        this.commandRunner = new SelectedVirtualKeyProvider(kaasPreferences, virtualKeyRepository);
        // The RTC sync repository comes from the same local factory and is not kept as a field.
        this.timeSyncManager = new TimeSyncManager(context, module.provideRtcSyncRepository(factory), kaasPreferences);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each call builds a fresh set of operations around the component's shared dependencies, so
     * several KAAS instances share executor, repositories and clients.
     */
    @Override
    public void synchronize(KAAS kaas) {
        // Created first because closeSession depends on it, and this same instance is injected as
        // the facade's disconnect.
        DisconnectOperation disconnect =
                new DisconnectOperation(executor, sessionFactory, kaasPreferences, bleClient, commandRunner);
        // One instance, injected as the facade's close session and also passed to
        // SelectVirtualKeyUseCase and CreateSessionRequestTokenUseCase.
        CloseSessionOperation closeSession = new CloseSessionOperation(executor, sessionFactory,
                securityController, virtualKeyRepository, kaasPreferences, virtualKeyPreferences,
                ecuMessageRepository, ecuCommandRepository, disconnect);
        // providePushController is called on every synchronize; this instance is also reused by
        // CreateSessionRequestTokenUseCase.
        GetSessionTokenOperation sessionToken = new GetSessionTokenOperation(executor, sessionFactory,
                module.providePushController(), securityController);
        UpdateClientDevice updateClientDevice = new UpdateClientDevice(executor, sessionFactory);
        // Unlike the other operations, UpdateClientDevice gets its repository by members injection
        // after construction.
        UpdateClientDeviceMembersInjector.injectClientDeviceRepository(updateClientDevice, clientDeviceRepository);

        // The facade receives the same preference instances the operations hold.
        KaasMembersInjector.injectKaasPreferences(kaas, kaasPreferences);
        KaasMembersInjector.injectSensitivePreferences(kaas, securedPreferences);
        KaasMembersInjector.injectGetSessionRequestTokenUseCase(kaas, sessionToken);
        // The only operation given securedPreferences and restApi.
        KaasMembersInjector.injectOpenSessionUseCase(kaas, new OpenSessionUseCase(
                executor, sessionFactory, kaasPreferences, securedPreferences, restApi));
        KaasMembersInjector.injectCloseSession(kaas, closeSession);
        // The ECU command forwarder and message sender are created only here, so no other
        // operation shares them.
        KaasMembersInjector.injectConnectVehicle(kaas, new ConnectVehicle(executor, sessionFactory,
                kaasPreferences, bleClient, virtualKeyRepository, commandRunner, timeSyncManager,
                securityController, new EcuCommandForwarder(ecuCommandRepository),
                new EcuMessageSender(ecuMessageRepository), virtualKeyPreferences));
        KaasMembersInjector.injectScanVehicle(kaas, new ScanVehicle(
                executor, sessionFactory, kaasPreferences, bleClient, commandRunner));
        // Both connection state operations take the same arguments in the same order.
        KaasMembersInjector.injectConnectionStateChanged(kaas, new ConnectionStateOperation(
                executor, sessionFactory, kaasPreferences, commandRunner, bleClient));
        KaasMembersInjector.injectConnectionState(kaas, new IsConnectedOperation(
                executor, sessionFactory, kaasPreferences, commandRunner, bleClient));
        KaasMembersInjector.injectGetVirtualKeys(kaas, new GetVirtualKeysUseCase(executor, sessionFactory,
                securityController, kaasPreferences, converter, virtualKeyRepository, ecuMessageRepository,
                null, commandRunner, bleClient));
        KaasMembersInjector.injectGetSelectedVirtualKey(kaas, new GetSelectedVirtualKeyUseCase(
                executor, sessionFactory, kaasPreferences, converter, commandRunner));
        KaasMembersInjector.injectSelectVirtualKeyUseCase(kaas, new SelectVirtualKeyUseCase(
                executor, sessionFactory, kaasPreferences, converter, virtualKeyRepository, closeSession));
        // Commands share the security controller and Bluetooth client with ConnectVehicle.
        KaasMembersInjector.injectSendCommand(kaas, new SendCommand(
                executor, sessionFactory, kaasPreferences, commandRunner, securityController, bleClient));
        KaasMembersInjector.injectCreateVirtualKey(kaas, new CreateVirtualKeyUseCase(
                executor, sessionFactory, kaasPreferences, converter, virtualKeyRepository, null));
        KaasMembersInjector.injectRevokeVirtualKeyUseCase(kaas, new RevokeVirtualKeyUseCase(
                executor, sessionFactory, kaasPreferences, virtualKeyRepository, null, virtualKeyPreferences));
        KaasMembersInjector.injectUpdateVirtualKey(kaas, new UpdateVirtualKeyUseCase(
                executor, sessionFactory, kaasPreferences, converter, virtualKeyRepository, null));
        // The only vehicle data use case built without kaasPreferences.
        KaasMembersInjector.injectReadRawVehicleData(kaas, new ReadVehicleDataUseCase(
                executor, sessionFactory, bleClient, commandRunner, rabbitDataSource, mouseDataSource));
        KaasMembersInjector.injectGetVehicleData(kaas, new GetVehicleDataUseCase(executor, sessionFactory,
                kaasPreferences, bleClient, commandRunner, rabbitDataSource, mouseDataSource));
        KaasMembersInjector.injectDiscoverVehicleData(kaas, new DiscoverVehicleData(executor, sessionFactory,
                kaasPreferences, bleClient, commandRunner, rabbitDataSource, mouseDataSource));
        KaasMembersInjector.injectVehicleDataChanged(kaas, new VehicleDataChangedUseCase(executor,
                sessionFactory, kaasPreferences, bleClient, commandRunner, rabbitDataSource, mouseDataSource));
        // Reuses the closeSession and sessionToken instances built above rather than new copies.
        KaasMembersInjector.injectCreateSessionRequestToken(kaas, new CreateSessionRequestTokenUseCase(
                executor, sessionFactory, closeSession, sessionToken));
        KaasMembersInjector.injectBluetoothStateChanged(kaas, new BluetoothStateChanged(
                executor, sessionFactory, kaasPreferences, bleClient));
        KaasMembersInjector.injectDisconnectVehicle(kaas, disconnect);
        KaasMembersInjector.injectUpdateClientDevice(kaas, updateClientDevice);
    }

    @Override
    public KaasBleClient getBleClient() {
        return bleClient;
    }

    @Override
    public RestApi getRestApi() {
        return restApi;
    }

    @Override
    public boolean isSyncEnabled() {
        // Read from the module on each call rather than stored at construction.
        return module.isSyncEnabled();
    }

    public static final class Builder {
        private KaasModule module;

        private Builder() {}

        public Builder module(KaasModule module) {
            // Fails fast on null, so the IllegalStateException in build means only that module was
            // never called.
            if (module == null) {
                throw new NullPointerException("module");
            }
            this.module = module;
            return this;
        }

        public KaasComponent build() {
            // The message names KaasModule by its canonical class name.
            if (module == null) {
                throw new IllegalStateException(KaasModule.class.getCanonicalName() + " must be set");
            }
            // Each build makes a new component, so dependencies are shared only within one
            // component.
            return new DaggerLibraryComponent(module);
        }
    }
}
