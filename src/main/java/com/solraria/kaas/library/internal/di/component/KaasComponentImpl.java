/*
 * Builds and holds the object graph for the KAAS library from a single KaasModule. The constructor
 * wires one memoized provider per shared service, so each service is created once per component,
 * on first use, and then reused. inject(KAAS) fills twenty-four members of a KAAS object, such as
 * interactors, preferences and a key writer. Each interactor is assembled from those shared
 * services plus freshly built helpers such as VirtualKeyStore, SessionOperation and StateMachine.
 * getRestApi and getBleClient return the same shared instances that the interactors receive, and
 * instances of this class are obtained through Builder, which needs a module before build.
 */
package com.solraria.kaas.library.internal.di.component;

import android.content.Context;

import com.solraria.kaas.ble.KaasBleClient;
import com.solraria.kaas.core.repository.CertificatePinner;
import com.solraria.kaas.core.repository.ClientDeviceRepository;
import com.solraria.kaas.core.repository.EcuCommandRepository;
import com.solraria.kaas.core.repository.EcuMessageRepository;
import com.solraria.kaas.core.repository.RepositoryFactory;
import com.solraria.kaas.core.repository.RtcSyncRepository;
import com.solraria.kaas.core.repository.VirtualKeyRepository;
import com.solraria.kaas.core.repository.net.RestApi;
import com.solraria.kaas.core.security.SecurityController;
import com.solraria.kaas.core.security.SecurityFactory;
import com.solraria.kaas.library.KAAS;
import com.solraria.kaas.library.KaasInjector;
import com.solraria.kaas.library.KaasSessionFactory;
import com.solraria.kaas.library.c.BoundedExecutor;
import com.solraria.kaas.library.executor.KaasSessionFactoryFactory;
import com.solraria.kaas.library.executor.WorkQueue;
import com.solraria.kaas.library.executor.WorkQueueFactory;
import com.solraria.kaas.library.interactor.BleActionInteractorFactory;
import com.solraria.kaas.library.interactor.BleClientInteractor;
import com.solraria.kaas.library.interactor.BleKeyInteractorFactory;
import com.solraria.kaas.library.interactor.ClientDeviceInteractor;
import com.solraria.kaas.library.interactor.ClientDeviceInteractorFactory;
import com.solraria.kaas.library.interactor.ClientDeviceInteractorInjector;
import com.solraria.kaas.library.interactor.CommandInteractorFactory;
import com.solraria.kaas.library.interactor.ConnectInteractorFactory;
import com.solraria.kaas.library.interactor.DeviceStorageInteractor;
import com.solraria.kaas.library.interactor.DisconnectInteractorFactory;
import com.solraria.kaas.library.interactor.KeyRepositoryInteractor;
import com.solraria.kaas.library.interactor.KeySessionInteractor;
import com.solraria.kaas.library.interactor.KeyStateInteractor;
import com.solraria.kaas.library.interactor.KeyStoreBleInteractor;
import com.solraria.kaas.library.interactor.KeyStoreInteractor;
import com.solraria.kaas.library.interactor.KeyUpdateInteractor;
import com.solraria.kaas.library.d.OperationFactory;
import com.solraria.kaas.library.interactor.PushInteractor;
import com.solraria.kaas.library.interactor.PushInteractorFactory;
import com.solraria.kaas.library.interactor.RestApiInteractor;
import com.solraria.kaas.library.interactor.SecureKeyInteractor;
import com.solraria.kaas.library.interactor.SecurityInteractor;
import com.solraria.kaas.library.interactor.SessionOperation;
import com.solraria.kaas.library.interactor.SessionPushInteractor;
import com.solraria.kaas.library.interactor.StateMachine;
import com.solraria.kaas.library.interactor.StateMachineFactory;
import com.solraria.kaas.library.internal.VirtualKeyStore;
import com.solraria.kaas.library.internal.action.Action;
import com.solraria.kaas.library.internal.action.CloseSessionActionFactory;
import com.solraria.kaas.library.internal.action.CreateVirtualKeyActionFactory;
import com.solraria.kaas.library.internal.di.module.BleClientFactory;
import com.solraria.kaas.library.internal.di.module.BoundedExecutorFactory;
import com.solraria.kaas.library.internal.di.module.CertificatePinnerFactory;
import com.solraria.kaas.library.internal.di.module.ClientDeviceRepositoryFactory;
import com.solraria.kaas.library.internal.di.module.CloseSessionFactory;
import com.solraria.kaas.library.internal.di.module.ContextFactory;
import com.solraria.kaas.library.internal.di.module.CreateVirtualKeyFactory;
import com.solraria.kaas.library.internal.di.module.EcuCommandRepositoryFactory;
import com.solraria.kaas.library.internal.di.module.EcuMessageRepositoryFactory;
import com.solraria.kaas.library.internal.di.module.KaasModule;
import com.solraria.kaas.library.internal.di.module.PushControllerFactory;
import com.solraria.kaas.library.internal.di.module.RepositoryConfigFactory;
import com.solraria.kaas.library.internal.di.module.RepositoryFactoryFactory;
import com.solraria.kaas.library.internal.di.module.RestApiFactory;
import com.solraria.kaas.library.internal.di.module.RtcSyncRepositoryFactory;
import com.solraria.kaas.library.internal.di.module.SecurityConfigFactory;
import com.solraria.kaas.library.internal.di.module.SecurityControllerFactory;
import com.solraria.kaas.library.internal.di.module.SessionFactoryFactory;
import com.solraria.kaas.library.internal.b.d.StatusFactory;
import com.solraria.kaas.library.internal.di.module.VirtualKeyRepositoryFactory;
import com.solraria.kaas.library.internal.ecu.EcuCommandHandler;
import com.solraria.kaas.library.internal.ecu.EcuMessageHandler;
import com.solraria.kaas.library.internal.timesync.TimeSyncManager;
import com.solraria.kaas.library.push.PushController;
import com.solraria.kaas.library.storage.DeviceStorage;
import com.solraria.kaas.library.storage.KeyWriter;
import com.solraria.kaas.library.storage.KeyWriterFactory;
import com.solraria.kaas.library.storage.Preferences;
import com.solraria.kaas.library.storage.PreferencesFactory;
import com.solraria.kaas.library.update.KeyUpdater;
import com.solraria.kaas.library.update.KeyUpdaterFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Keeps one DoubleCheck-wrapped Provider per shared type. The first get() on such a provider
 * builds the instance, and every later get() on the same component returns that object, even when
 * several threads race on the first call. Objects created with new inside inject and the private
 * create helpers are not cached and come out fresh on every call.
 */
public final class KaasComponentImpl implements KaasComponent {
    /**
     * Executor handed to every interactor, SessionOperation, StateMachine and PushInteractor. Its
     * factory receives the module and workQueueProvider, so all of them run on one executor backed
     * by the single WorkQueue.
     */
    private Provider<BoundedExecutor> executorProvider;
    private Provider<Preferences> preferencesProvider;
    private Provider<WorkQueue> workQueueProvider;
    private Provider<Context> contextProvider;
    private Provider<KeyWriter> keyWriterProvider;
    /**
     * Only feeds SessionFactoryFactory in the constructor. Interactors receive the instance from
     * sessionFactoryProvider instead, even though both fields produce the type KaasSessionFactory.
     */
    private Provider<KaasSessionFactory> threadFactoryProvider;
    private Provider<PushController> pushControllerProvider;
    private Provider<SecurityFactory.Config> securityConfigProvider;
    private Provider<SecurityController> securityControllerProvider;
    private Provider<CertificatePinner> certificatePinnerProvider;
    private Provider<RepositoryFactory.Config> repositoryConfigProvider;
    /**
     * Shared source for RestApi, VirtualKeyRepository, both ECU repositories, RtcSyncRepository
     * and ClientDeviceRepository. Each of those factories receives this provider together with the
     * module.
     */
    private Provider<RepositoryFactory> repositoryFactoryProvider;
    private Provider<RestApi> restApiProvider;
    /**
     * The KaasSessionFactory that inject and the create helpers pass to each interactor, always
     * alongside the executor.
     */
    private Provider<KaasSessionFactory> sessionFactoryProvider;
    private Provider<VirtualKeyRepository> virtualKeyRepositoryProvider;
    private Provider<EcuMessageRepository> ecuMessageRepositoryProvider;
    private Provider<EcuCommandRepository> ecuCommandRepositoryProvider;
    private Provider<KaasBleClient> bleClientProvider;
    private Provider<RtcSyncRepository> rtcSyncRepositoryProvider;
    /**
     * KeyUpdater singleton; its factory takes no arguments, so unlike most providers here it does
     * not depend on the module.
     */
    private Provider<KeyUpdater> updateKeyProvider;
    /**
     * Both Action providers have the same type and are told apart only by field. The BLE action,
     * connect, disconnect and command interactors each receive the close-session action first and
     * the create-virtual-key action second, and all four share the same two instances.
     */
    private Provider<Action> closeSessionProvider;
    private Provider<Action> createVirtualKeyProvider;
    private Provider<ClientDeviceRepository> clientDeviceRepositoryProvider;
    /**
     * Kept after construction so isSessionOpened can pass it to StatusFactory; the constructor
     * also hands it to most provider factories.
     */
    private final KaasModule moduleInstance;

    /**
     * Entry point used by Builder.build; it delegates to the private constructor, which does all
     * the wiring.
     */
    public KaasComponentImpl(KaasModule moduleInstance, byte b) {
        this(moduleInstance);
    }

    @Override // com.solraria.kaas.library.internal.di.component.KaasComponent
    public final boolean isSessionOpened() {
        // Nothing is cached: every call asks StatusFactory again with the module, so the answer
        // reflects whatever that check reads at the moment of the call.
        return StatusFactory.isSessionOpened(this.moduleInstance);
    }

    @Override // com.solraria.kaas.library.internal.di.component.KaasComponent
    public final RestApi getRestApi() {
        // Because restApiProvider is memoized, this returns the very RestApi object that
        // RestApiInteractor receives in inject. Whichever of the two asks first triggers its
        // creation.
        return this.restApiProvider.get();
    }

    @Override // com.solraria.kaas.library.internal.di.component.KaasComponent
    public final KaasBleClient getBleClient() {
        // Same memoized client that the BLE-using interactors and every StateMachine receive, so a
        // client taken from here and the one inside an interactor are one object.
        return this.bleClientProvider.get();
    }

    private KaasComponentImpl(KaasModule moduleInstance) {
        this.moduleInstance = moduleInstance;
        // Assignment order matters here. Each factory receives the current value of the provider
        // fields it depends on, so a provider must be assigned before any line that passes it on.
        // For example, moving the preferencesProvider line above this one would hand
        // PreferencesFactory a null provider. No service is built in this constructor; DoubleCheck
        // defers creation until the first get().
        this.contextProvider = DoubleCheck.provider(ContextFactory.create(moduleInstance));
        this.preferencesProvider = DoubleCheck.provider(PreferencesFactory.create(this.contextProvider));
        this.keyWriterProvider = DoubleCheck.provider(KeyWriterFactory.create(this.contextProvider));
        this.workQueueProvider = DoubleCheck.provider(WorkQueueFactory.create());
        // Depends on workQueueProvider, which is why the work queue provider is assigned just
        // above.
        this.executorProvider = DoubleCheck.provider(BoundedExecutorFactory.create(moduleInstance, this.workQueueProvider));
        this.threadFactoryProvider = DoubleCheck.provider(KaasSessionFactoryFactory.create());
        // Two-step chain: the KaasSessionFactory from threadFactoryProvider is handed, with the
        // module, to the factory whose result the interactors actually use.
        this.sessionFactoryProvider = DoubleCheck.provider(SessionFactoryFactory.create(moduleInstance, this.threadFactoryProvider));
        this.pushControllerProvider = DoubleCheck.provider(PushControllerFactory.create(moduleInstance));
        this.securityConfigProvider = DoubleCheck.provider(SecurityConfigFactory.create(moduleInstance));
        // The controller's factory reads securityConfigProvider, so the config provider has to
        // exist first.
        this.securityControllerProvider = DoubleCheck.provider(SecurityControllerFactory.create(moduleInstance, this.securityConfigProvider));
        this.certificatePinnerProvider = DoubleCheck.provider(CertificatePinnerFactory.create(moduleInstance));
        // Start of a chain. The certificate pinner feeds the repository config, the config feeds
        // repositoryFactoryProvider, and that in turn feeds the RestApi provider and every
        // repository provider below it. Reordering any link would pass a null provider down the
        // chain.
        this.repositoryConfigProvider = DoubleCheck.provider(RepositoryConfigFactory.create(moduleInstance, this.certificatePinnerProvider));
        this.repositoryFactoryProvider = DoubleCheck.provider(RepositoryFactoryFactory.create(moduleInstance, this.repositoryConfigProvider));
        this.restApiProvider = DoubleCheck.provider(RestApiFactory.create(moduleInstance, this.repositoryFactoryProvider));
        this.virtualKeyRepositoryProvider = DoubleCheck.provider(VirtualKeyRepositoryFactory.create(moduleInstance, this.repositoryFactoryProvider));
        this.ecuMessageRepositoryProvider = DoubleCheck.provider(EcuMessageRepositoryFactory.create(moduleInstance, this.repositoryFactoryProvider));
        this.ecuCommandRepositoryProvider = DoubleCheck.provider(EcuCommandRepositoryFactory.create(moduleInstance, this.repositoryFactoryProvider));
        this.bleClientProvider = DoubleCheck.provider(BleClientFactory.create(moduleInstance));
        this.rtcSyncRepositoryProvider = DoubleCheck.provider(RtcSyncRepositoryFactory.create(moduleInstance, this.repositoryFactoryProvider));
        this.updateKeyProvider = DoubleCheck.provider(KeyUpdaterFactory.create());
        // The action factories are created anew here but wrapped in DoubleCheck, so each component
        // holds exactly one close-session Action and one create-virtual-key Action.
        this.closeSessionProvider = DoubleCheck.provider(CloseSessionFactory.create(moduleInstance, CloseSessionActionFactory.create()));
        this.createVirtualKeyProvider = DoubleCheck.provider(CreateVirtualKeyFactory.create(moduleInstance, CreateVirtualKeyActionFactory.create()));
        this.clientDeviceRepositoryProvider = DoubleCheck.provider(ClientDeviceRepositoryFactory.create(moduleInstance, this.repositoryFactoryProvider));
    }

    @Override // com.solraria.kaas.library.internal.di.component.KaasComponent
    public final void inject(KAAS kaas) {
        // All providers return per-component singletons, so the many repeated get() calls in this
        // method yield the same object per type. What differs between interactors is only the
        // helpers built with new. Preferences and KeyWriter are set on kaas directly, in addition
        // to being passed into interactors.
        KaasInjector.injectPreferences(kaas, this.preferencesProvider.get());
        KaasInjector.injectKeyWriter(kaas, this.keyWriterProvider.get());
        // createKaas builds a new PushInteractor on each call. This one is stored on kaas
        // directly, while a second, separate PushInteractor is wrapped into SessionPushInteractor
        // near the end of this method.
        KaasInjector.injectPushInteractor(kaas, createKaas());
        BoundedExecutor boundedExecutor = this.executorProvider.get();
        KaasSessionFactory kaasSessionFactory = this.sessionFactoryProvider.get();
        // fetched for initialisation only; the value is not used here
        this.securityControllerProvider.get();
        Preferences preferences = this.preferencesProvider.get();
        KeyWriter keyWriter = this.keyWriterProvider.get();
        RestApi restApi = this.restApiProvider.get();
        this.contextProvider.get();
        // Shares the RestApi singleton that getRestApi returns, together with the same executor,
        // session factory, preferences and key writer used elsewhere.
        KaasInjector.injectRestApiInteractor(kaas, new RestApiInteractor(boundedExecutor, kaasSessionFactory, preferences, keyWriter, restApi));
        // Each createSessionOperation call returns a distinct SessionOperation with its own
        // StateMachine. This method makes six of them: this one, stored on kaas, plus one each for
        // the security, key repository, device storage, key session and session push interactors.
        KaasInjector.injectSessionOperation(kaas, createSessionOperation());
        BoundedExecutor boundedExecutor2 = this.executorProvider.get();
        KaasSessionFactory kaasSessionFactory2 = this.sessionFactoryProvider.get();
        Preferences preferences2 = this.preferencesProvider.get();
        KaasBleClient kaasBleClient = this.bleClientProvider.get();
        VirtualKeyRepository virtualKeyRepository = this.virtualKeyRepositoryProvider.get();
        Preferences preferences3 = this.preferencesProvider.get();
        VirtualKeyRepository virtualKeyRepository2 = this.virtualKeyRepositoryProvider.get();
        // Worked count: inject constructs eleven VirtualKeyStore objects directly. Each of the
        // eight StateMachines it creates (two directly, six inside SessionOperations) builds one
        // more, nineteen in all. All of them wrap the same Preferences and VirtualKeyRepository
        // singletons, so only what a VirtualKeyStore keeps in its own fields is specific to its
        // owner.
        VirtualKeyStore virtualKeyStore = new VirtualKeyStore(preferences3, virtualKeyRepository2);
        // The only TimeSyncManager built here, and it goes only into the Operation. It combines
        // the shared context, RTC sync repository and preferences.
        TimeSyncManager timeSyncManager = new TimeSyncManager(this.contextProvider.get(), this.rtcSyncRepositoryProvider.get(), this.preferencesProvider.get());
        SecurityController securityController = this.securityControllerProvider.get();
        // The ECU handlers are new per inject call but wrap the shared repositories. The same
        // repositories also reach SecurityInteractor and every SessionOperation, so handlers and
        // sessions work on one repository instance each.
        EcuMessageHandler ecuMessageHandler = new EcuMessageHandler(this.ecuMessageRepositoryProvider.get());
        EcuCommandRepository ecuCommandRepository = this.ecuCommandRepositoryProvider.get();
        EcuCommandHandler ecuCommandHandler = new EcuCommandHandler(ecuCommandRepository);
        Context context = this.contextProvider.get();
        // One of two DeviceStorage objects built in this method; the other goes to
        // DeviceStorageInteractor. Both are over the same Context singleton.
        KaasInjector.injectOperation(kaas, OperationFactory.newInstance(boundedExecutor2, kaasSessionFactory2, preferences2, kaasBleClient, virtualKeyRepository, virtualKeyStore, timeSyncManager, securityController, ecuMessageHandler, ecuCommandHandler, new DeviceStorage(context)));
        BoundedExecutor boundedExecutor3 = this.executorProvider.get();
        KaasSessionFactory kaasSessionFactory3 = this.sessionFactoryProvider.get();
        Preferences preferences4 = this.preferencesProvider.get();
        KaasBleClient kaasBleClient2 = this.bleClientProvider.get();
        Preferences preferences5 = this.preferencesProvider.get();
        VirtualKeyRepository virtualKeyRepository3 = this.virtualKeyRepositoryProvider.get();
        // Same pattern as the interactors that follow: shared executor, session factory,
        // preferences and BLE client, plus a VirtualKeyStore built only for this interactor.
        KaasInjector.injectBleKeyInteractor(kaas, BleKeyInteractorFactory.newInstance(boundedExecutor3, kaasSessionFactory3, preferences4, kaasBleClient2, new VirtualKeyStore(preferences5, virtualKeyRepository3)));
        BoundedExecutor boundedExecutor4 = this.executorProvider.get();
        KaasSessionFactory kaasSessionFactory4 = this.sessionFactoryProvider.get();
        Preferences preferences6 = this.preferencesProvider.get();
        Preferences preferences7 = this.preferencesProvider.get();
        VirtualKeyRepository virtualKeyRepository4 = this.virtualKeyRepositoryProvider.get();
        VirtualKeyStore virtualKeyStore2 = new VirtualKeyStore(preferences7, virtualKeyRepository4);
        KaasBleClient kaasBleClient3 = this.bleClientProvider.get();
        KaasInjector.injectKeyStoreInteractor(kaas, new KeyStoreInteractor(boundedExecutor4, kaasSessionFactory4, preferences6, virtualKeyStore2, kaasBleClient3));
        BoundedExecutor boundedExecutor5 = this.executorProvider.get();
        KaasSessionFactory kaasSessionFactory5 = this.sessionFactoryProvider.get();
        Preferences preferences8 = this.preferencesProvider.get();
        Preferences preferences9 = this.preferencesProvider.get();
        VirtualKeyRepository virtualKeyRepository5 = this.virtualKeyRepositoryProvider.get();
        VirtualKeyStore virtualKeyStore3 = new VirtualKeyStore(preferences9, virtualKeyRepository5);
        KaasBleClient kaasBleClient4 = this.bleClientProvider.get();
        KaasInjector.injectKeyStoreBleInteractor(kaas, new KeyStoreBleInteractor(boundedExecutor5, kaasSessionFactory5, preferences8, virtualKeyStore3, kaasBleClient4));
        BoundedExecutor boundedExecutor6 = this.executorProvider.get();
        KaasSessionFactory kaasSessionFactory6 = this.sessionFactoryProvider.get();
        SecurityController securityController2 = this.securityControllerProvider.get();
        Preferences preferences10 = this.preferencesProvider.get();
        KeyUpdater keyUpdater = this.updateKeyProvider.get();
        VirtualKeyRepository virtualKeyRepository6 = this.virtualKeyRepositoryProvider.get();
        EcuMessageRepository ecuMessageRepository = this.ecuMessageRepositoryProvider.get();
        SessionOperation operation = createSessionOperation();
        Preferences preferences11 = this.preferencesProvider.get();
        VirtualKeyRepository virtualKeyRepository7 = this.virtualKeyRepositoryProvider.get();
        VirtualKeyStore virtualKeyStore4 = new VirtualKeyStore(preferences11, virtualKeyRepository7);
        KaasBleClient kaasBleClient5 = this.bleClientProvider.get();
        // SecurityInteractor gets both the shared VirtualKeyRepository directly and a
        // VirtualKeyStore wrapping it, plus its own SessionOperation. The VirtualKeyStore is built
        // after that SessionOperation, whose StateMachine already created one of its own.
        KaasInjector.injectSecurityInteractor(kaas, new SecurityInteractor(boundedExecutor6, kaasSessionFactory6, securityController2, preferences10, keyUpdater, virtualKeyRepository6, ecuMessageRepository, operation, virtualKeyStore4, kaasBleClient5));
        BoundedExecutor boundedExecutor7 = this.executorProvider.get();
        KaasSessionFactory kaasSessionFactory7 = this.sessionFactoryProvider.get();
        Preferences preferences12 = this.preferencesProvider.get();
        KeyUpdater keyUpdater2 = this.updateKeyProvider.get();
        Preferences preferences13 = this.preferencesProvider.get();
        VirtualKeyRepository virtualKeyRepository8 = this.virtualKeyRepositoryProvider.get();
        VirtualKeyStore virtualKeyStore5 = new VirtualKeyStore(preferences13, virtualKeyRepository8);
        KaasInjector.injectKeyUpdateInteractor(kaas, new KeyUpdateInteractor(boundedExecutor7, kaasSessionFactory7, preferences12, keyUpdater2, virtualKeyStore5));
        BoundedExecutor boundedExecutor8 = this.executorProvider.get();
        KaasSessionFactory kaasSessionFactory8 = this.sessionFactoryProvider.get();
        Preferences preferences14 = this.preferencesProvider.get();
        KeyUpdater keyUpdater3 = this.updateKeyProvider.get();
        VirtualKeyRepository virtualKeyRepository9 = this.virtualKeyRepositoryProvider.get();
        // KeyStateInteractor gets its own StateMachine, separate from the one stored on kaas at
        // the end of this method and from those inside the SessionOperations.
        StateMachine createStateMachine = createStateMachine();
        KaasInjector.injectKeyStateInteractor(kaas, new KeyStateInteractor(boundedExecutor8, kaasSessionFactory8, preferences14, keyUpdater3, virtualKeyRepository9, createStateMachine));
        BoundedExecutor boundedExecutor9 = this.executorProvider.get();
        KaasSessionFactory kaasSessionFactory9 = this.sessionFactoryProvider.get();
        Preferences preferences15 = this.preferencesProvider.get();
        Preferences preferences16 = this.preferencesProvider.get();
        VirtualKeyRepository virtualKeyRepository10 = this.virtualKeyRepositoryProvider.get();
        VirtualKeyStore virtualKeyStore6 = new VirtualKeyStore(preferences16, virtualKeyRepository10);
        SecurityController securityController3 = this.securityControllerProvider.get();
        KaasBleClient kaasBleClient6 = this.bleClientProvider.get();
        KaasInjector.injectSecureKeyInteractor(kaas, new SecureKeyInteractor(boundedExecutor9, kaasSessionFactory9, preferences15, virtualKeyStore6, securityController3, kaasBleClient6));
        BoundedExecutor boundedExecutor10 = this.executorProvider.get();
        KaasSessionFactory kaasSessionFactory10 = this.sessionFactoryProvider.get();
        Preferences preferences17 = this.preferencesProvider.get();
        KeyUpdater keyUpdater4 = this.updateKeyProvider.get();
        VirtualKeyRepository virtualKeyRepository11 = this.virtualKeyRepositoryProvider.get();
        SessionOperation operation2 = createSessionOperation();
        KaasInjector.injectKeyRepositoryInteractor(kaas, new KeyRepositoryInteractor(boundedExecutor10, kaasSessionFactory10, preferences17, keyUpdater4, virtualKeyRepository11, operation2));
        BoundedExecutor boundedExecutor11 = this.executorProvider.get();
        KaasSessionFactory kaasSessionFactory11 = this.sessionFactoryProvider.get();
        Preferences preferences18 = this.preferencesProvider.get();
        VirtualKeyRepository virtualKeyRepository12 = this.virtualKeyRepositoryProvider.get();
        SessionOperation operation3 = createSessionOperation();
        Context context2 = this.contextProvider.get();
        DeviceStorage threadPoolExecutor = new DeviceStorage(context2);
        // The variable holds a DeviceStorage; it is the second DeviceStorage made in this method,
        // not the Operation's.
        KaasInjector.injectDeviceStorageInteractor(kaas, new DeviceStorageInteractor(boundedExecutor11, kaasSessionFactory11, preferences18, virtualKeyRepository12, operation3, threadPoolExecutor));
        BoundedExecutor boundedExecutor12 = this.executorProvider.get();
        KaasSessionFactory kaasSessionFactory12 = this.sessionFactoryProvider.get();
        Preferences preferences19 = this.preferencesProvider.get();
        KeyUpdater keyUpdater5 = this.updateKeyProvider.get();
        VirtualKeyRepository virtualKeyRepository13 = this.virtualKeyRepositoryProvider.get();
        SessionOperation operation4 = createSessionOperation();
        KaasInjector.injectKeySessionInteractor(kaas, new KeySessionInteractor(boundedExecutor12, kaasSessionFactory12, preferences19, keyUpdater5, virtualKeyRepository13, operation4));
        BoundedExecutor boundedExecutor13 = this.executorProvider.get();
        KaasSessionFactory kaasSessionFactory13 = this.sessionFactoryProvider.get();
        KaasBleClient kaasBleClient7 = this.bleClientProvider.get();
        Preferences preferences20 = this.preferencesProvider.get();
        VirtualKeyRepository virtualKeyRepository14 = this.virtualKeyRepositoryProvider.get();
        // Of the four BLE interactors that share the two Action singletons, this is the only one
        // not handed Preferences directly; its Preferences reach it only through the
        // VirtualKeyStore.
        KaasInjector.injectBleActionInteractor(kaas, BleActionInteractorFactory.newInstance(boundedExecutor13, kaasSessionFactory13, kaasBleClient7, new VirtualKeyStore(preferences20, virtualKeyRepository14), this.closeSessionProvider.get(), this.createVirtualKeyProvider.get()));
        BoundedExecutor boundedExecutor14 = this.executorProvider.get();
        KaasSessionFactory kaasSessionFactory14 = this.sessionFactoryProvider.get();
        Preferences preferences21 = this.preferencesProvider.get();
        KaasBleClient kaasBleClient8 = this.bleClientProvider.get();
        Preferences preferences22 = this.preferencesProvider.get();
        VirtualKeyRepository virtualKeyRepository15 = this.virtualKeyRepositoryProvider.get();
        KaasInjector.injectConnectInteractor(kaas, ConnectInteractorFactory.newInstance(boundedExecutor14, kaasSessionFactory14, preferences21, kaasBleClient8, new VirtualKeyStore(preferences22, virtualKeyRepository15), this.closeSessionProvider.get(), this.createVirtualKeyProvider.get()));
        BoundedExecutor boundedExecutor15 = this.executorProvider.get();
        KaasSessionFactory kaasSessionFactory15 = this.sessionFactoryProvider.get();
        Preferences preferences23 = this.preferencesProvider.get();
        KaasBleClient kaasBleClient9 = this.bleClientProvider.get();
        Preferences preferences24 = this.preferencesProvider.get();
        VirtualKeyRepository virtualKeyRepository16 = this.virtualKeyRepositoryProvider.get();
        KaasInjector.injectDisconnectInteractor(kaas, DisconnectInteractorFactory.newInstance(boundedExecutor15, kaasSessionFactory15, preferences23, kaasBleClient9, new VirtualKeyStore(preferences24, virtualKeyRepository16), this.closeSessionProvider.get(), this.createVirtualKeyProvider.get()));
        BoundedExecutor boundedExecutor16 = this.executorProvider.get();
        KaasSessionFactory kaasSessionFactory16 = this.sessionFactoryProvider.get();
        Preferences preferences25 = this.preferencesProvider.get();
        KaasBleClient kaasBleClient10 = this.bleClientProvider.get();
        Preferences preferences26 = this.preferencesProvider.get();
        VirtualKeyRepository virtualKeyRepository17 = this.virtualKeyRepositoryProvider.get();
        KaasInjector.injectCommandInteractor(kaas, CommandInteractorFactory.newInstance(boundedExecutor16, kaasSessionFactory16, preferences25, kaasBleClient10, new VirtualKeyStore(preferences26, virtualKeyRepository17), this.closeSessionProvider.get(), this.createVirtualKeyProvider.get()));
        BoundedExecutor boundedExecutor17 = this.executorProvider.get();
        KaasSessionFactory kaasSessionFactory17 = this.sessionFactoryProvider.get();
        SessionOperation operation5 = createSessionOperation();
        PushInteractor createKaas = createKaas();
        // Receives its own SessionOperation and PushInteractor, not the ones already stored on
        // kaas, so it shares only the singletons beneath them.
        KaasInjector.injectSessionPushInteractor(kaas, new SessionPushInteractor(boundedExecutor17, kaasSessionFactory17, operation5, createKaas));
        BoundedExecutor boundedExecutor18 = this.executorProvider.get();
        KaasSessionFactory kaasSessionFactory18 = this.sessionFactoryProvider.get();
        Preferences preferences27 = this.preferencesProvider.get();
        KaasBleClient kaasBleClient11 = this.bleClientProvider.get();
        KaasInjector.injectBleClientInteractor(kaas, new BleClientInteractor(boundedExecutor18, kaasSessionFactory18, preferences27, kaasBleClient11));
        // A further StateMachine, distinct from KeyStateInteractor's and from the one inside each
        // SessionOperation.
        KaasInjector.injectStateMachine(kaas, createStateMachine());
        ClientDeviceInteractor removeVirtualKey = ClientDeviceInteractorFactory.newInstance(this.executorProvider.get(), this.sessionFactoryProvider.get());
        // The repository is supplied by member injection after construction, so it has to be set
        // before the interactor is handed to kaas on the following line.
        ClientDeviceInteractorInjector.injectClientDeviceRepository(removeVirtualKey, this.clientDeviceRepositoryProvider.get());
        KaasInjector.injectClientDeviceInteractor(kaas, removeVirtualKey);
    }

    private PushInteractor createKaas() {
        // Builds a new PushInteractor on each call from the shared executor, session factory, push
        // controller and security controller; inject calls it twice.
        return PushInteractorFactory.newInstance(this.executorProvider.get(), this.sessionFactoryProvider.get(), this.pushControllerProvider.get(), this.securityControllerProvider.get());
    }

    private SessionOperation createSessionOperation() {
        // One call builds one SessionOperation, one StateMachine and, through it, one
        // VirtualKeyStore. The other eight arguments are shared singletons, so SessionOperations
        // differ only in their StateMachine.
        return new SessionOperation(this.executorProvider.get(), this.sessionFactoryProvider.get(), this.securityControllerProvider.get(), this.virtualKeyRepositoryProvider.get(), this.preferencesProvider.get(), this.keyWriterProvider.get(), this.ecuMessageRepositoryProvider.get(), this.ecuCommandRepositoryProvider.get(), createStateMachine());
    }

    private StateMachine createStateMachine() {
        // Each call wraps the shared Preferences and VirtualKeyRepository in a new
        // VirtualKeyStore, so no two StateMachines share a store object.
        return StateMachineFactory.newInstance(this.executorProvider.get(), this.sessionFactoryProvider.get(), this.preferencesProvider.get(), this.bleClientProvider.get(), new VirtualKeyStore(this.preferencesProvider.get(), this.virtualKeyRepositoryProvider.get()));
    }

    public static Builder builder() {
        // Returns an empty Builder; module must be set on it before build, or build fails.
        return new Builder((byte) 0);
    }

    /**
     * Collects the one required input. Each build creates a new component, and two components keep
     * separate singleton sets even when they are given the same module.
     */
    public static final class Builder {
        private KaasModule module;

        public Builder(byte b) {
            this();
        }

        public final Builder module(KaasModule kaasModule) {
            // A null module fails here at once with NullPointerException rather than later in
            // build. A later call replaces an earlier module.
            this.module = Objects.requireNonNull(kaasModule);
            return this;
        }

        public final KaasComponent build() {
            // Throws IllegalStateException if module was never set. Calling build twice yields two
            // components, each with its own memoized providers.
            Preconditions.checkBuilderRequirement(this.module, KaasModule.class);
            return new KaasComponentImpl(this.module, (byte) 0);
        }

        private Builder() {
        }
    }
}
