/*
 * Builds the library's object graph from one AppModule and fills a KAAS instance with it. Builder
 * collects the module, and ComponentImpl's constructor wires providers in dependency order:
 * context, stores, client config and session, security, then the repository factory and the
 * repositories made from it. inject reads the cached provider values and builds each action object
 * fresh around those shared instances. Callers must run builder().module(...).build() before
 * inject; isInitialized, bleClient and restApi expose parts of the same graph.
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
import com.solraria.kaas.library.KaasMembersInjector;
import com.solraria.kaas.library.action.AuthKeyAction;
import com.solraria.kaas.library.action.AuthSessionAction;
import com.solraria.kaas.library.action.AuthVirtualKeyAction;
import com.solraria.kaas.library.action.AuthenticatedSessionAction;
import com.solraria.kaas.library.action.BleAction;
import com.solraria.kaas.library.action.BleVirtualKeyAction;
import com.solraria.kaas.library.action.CallbackAction;
import com.solraria.kaas.library.action.ClearAction;
import com.solraria.kaas.library.action.ClientCallback;
import com.solraria.kaas.library.action.ClientState;
import com.solraria.kaas.library.action.ContextVirtualKeyAction;
import com.solraria.kaas.library.action.EcuAction;
import com.solraria.kaas.library.action.InitAction;
import com.solraria.kaas.library.action.LoggerAction;
import com.solraria.kaas.library.action.ManagedBleAction;
import com.solraria.kaas.library.action.ManagedKeyAction;
import com.solraria.kaas.library.action.PushNotification;
import com.solraria.kaas.library.action.SessionController;
import com.solraria.kaas.library.action.SessionOpenedAction;
import com.solraria.kaas.library.action.StateAction;
import com.solraria.kaas.library.action.SuccessAction;
import com.solraria.kaas.library.action.UserAuthenticationAction;
import com.solraria.kaas.library.action.UserAuthenticationControllerImpl;
import com.solraria.kaas.library.action.VirtualKeyManager;
import com.solraria.kaas.library.action.VirtualKeyStorageAction;
import com.solraria.kaas.library.action.VirtualKeysAction;
import com.solraria.kaas.library.auth.UserAuthenticationHelper;
import com.solraria.kaas.library.auth.UserAuthenticationHelperFactory;
import com.solraria.kaas.library.b.ClientConfig;
import com.solraria.kaas.library.client.ClientInfo;
import com.solraria.kaas.library.client.ClientInfoFactory;
import com.solraria.kaas.library.client.Session;
import com.solraria.kaas.library.client.StateStore;
import com.solraria.kaas.library.client.StateStoreFactory;
import com.solraria.kaas.library.internal.VirtualKeyStorage;
import com.solraria.kaas.library.internal.data.EcuCommandSource;
import com.solraria.kaas.library.internal.data.EcuMessageSource;
import com.solraria.kaas.library.internal.data.rtc.RtcSyncHelper;
import com.solraria.kaas.library.internal.data.rtc.RtcSyncHelperFactory;
import com.solraria.kaas.library.internal.data.rtc.RtcSyncService;
import com.solraria.kaas.library.internal.di.module.AppModule;
import com.solraria.kaas.library.internal.di.module.BleClientModule;
import com.solraria.kaas.library.internal.di.module.CertificatePinnerModule;
import com.solraria.kaas.library.internal.di.module.ClientConfigModule;
import com.solraria.kaas.library.internal.di.module.ClientDeviceModule;
import com.solraria.kaas.library.internal.di.module.ContextModule;
import com.solraria.kaas.library.internal.di.module.DefaultManagerModule;
import com.solraria.kaas.library.internal.di.module.EcuCommandModule;
import com.solraria.kaas.library.internal.di.module.EcuMessageModule;
import com.solraria.kaas.library.internal.di.module.InitializationModule;
import com.solraria.kaas.library.internal.di.module.ManagerModule;
import com.solraria.kaas.library.internal.di.module.PushControllerModule;
import com.solraria.kaas.library.internal.di.module.RepositoryConfigModule;
import com.solraria.kaas.library.internal.di.module.RepositoryFactoryModule;
import com.solraria.kaas.library.internal.di.module.RestApiModule;
import com.solraria.kaas.library.internal.di.module.RtcSyncModule;
import com.solraria.kaas.library.internal.di.module.RtcSyncServiceModule;
import com.solraria.kaas.library.internal.di.module.SecurityConfigModule;
import com.solraria.kaas.library.internal.di.module.SecurityModule;
import com.solraria.kaas.library.internal.di.module.VirtualKeyModule;
import com.solraria.kaas.library.internal.manager.LedgerImplFactory;
import com.solraria.kaas.library.internal.manager.Manager;
import com.solraria.kaas.library.internal.manager.ManagerImplFactory;
import com.solraria.kaas.library.push.PushController;
import com.solraria.kaas.library.storage.ContextHelper;
import com.solraria.kaas.library.storage.FileStore;
import com.solraria.kaas.library.storage.FileStoreFactory;
import com.solraria.kaas.library.storage.SecureStore;
import com.solraria.kaas.library.storage.SecureStoreFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Holds only the static builder entry point and the two nested classes; the graph itself lives in
 * ComponentImpl.
 */
public final class DaggerLibraryComponent {
    /**
     * Each call returns a new, empty Builder, so separate builds never share state through it.
     */
    public static Builder builder(){
        return new Builder();
    }
    /**
     * Each instance owns its own set of cached providers. Two components built from two builds
     * therefore hold separate file stores, sessions, BLE clients and repositories, even when given
     * the same module.
     */
    public static  final class ComponentImpl implements LibraryComponent {

        private final ComponentImpl componentImpl = this;
        /**
         * Kept after construction because isInitialized passes it to InitializationModule on every
         * call.
         */
        private final AppModule module;
        private Provider<Context> contextProvider;
        private Provider<FileStore> fileStoreProvider;
        private Provider<SecureStore> keyStoreProvider;
        private Provider<ClientInfo> clientProvider;
        private Provider<ClientConfig> clientConfigProvider;
        private Provider<StateStore> stateProvider;
        private Provider<Session> sessionProvider;
        private Provider<PushController> pushControllerProvider;
        private Provider<SecurityFactory.Config> securityConfigProvider;
        private Provider<SecurityController> securityControllerProvider;
        private Provider<CertificatePinner> certificatePinnerProvider;
        private Provider<RepositoryFactory.Config> repositoryConfigProvider;
        private Provider<RepositoryFactory> repositoryFactoryProvider;
        private Provider<RestApi> restApiProvider;
        private Provider<VirtualKeyRepository> virtualKeyRepositoryProvider;
        private Provider<EcuMessageRepository> ecuMessageRepositoryProvider;
        private Provider<EcuCommandRepository> ecuCommandRepositoryProvider;
        private Provider<KaasBleClient> bleClientProvider;
        private Provider<RtcSyncRepository> rtcSyncRepositoryProvider;
        private Provider<UserAuthenticationHelper> userAuthenticationHelperProvider;
        /**
         * Left unwrapped. Its only consumer here is the cached RTC sync service provider.
         * EcuAction does not use it and builds its own RtcSyncHelper directly.
         */
        private Provider<RtcSyncHelper> rtcSyncHelper;
        private Provider<RtcSyncService> rtcSyncServiceProvider;
        /**
         * Holds the Manager built by ManagerImplFactory. ledgerProvider below has the same type,
         * so only the field and the argument order tell them apart.
         */
        private Provider<Manager> managerProvider;
        /**
         * Holds the Manager built by LedgerImplFactory. Each action that takes both receives
         * managerProvider first and ledgerProvider second, so swapping them at a call site would
         * still compile.
         */
        private Provider<Manager> ledgerProvider;
        private Provider<ClientDeviceRepository> clientDeviceRepositoryProvider;

        // Every provider except the RTC sync helper is cached through DoubleCheck.
        private ComponentImpl(AppModule module) {
            this.module = module;
            // Assignment order matters. Each later factory receives the provider field as it
            // stands at that moment, so a provider used before its own line runs would be passed
            // as null. Context comes first because the file store, secure store and RTC helper all
            // read it.
            this.contextProvider = DoubleCheck.provider(ContextModule.create(module));
            this.fileStoreProvider = DoubleCheck.provider(FileStoreFactory.create(contextProvider));
            this.keyStoreProvider = DoubleCheck.provider(SecureStoreFactory.create(contextProvider));
            // Built without the module. The client config on the next line takes this provider, so
            // it must already be assigned.
            this.clientProvider = DoubleCheck.provider(ClientInfoFactory.create());
            this.clientConfigProvider = DoubleCheck.provider(ClientConfigModule.create(module, clientProvider));
            // Assigned before the session provider on the next line, which reads it.
            this.stateProvider = DoubleCheck.provider(StateStoreFactory.create());
            this.sessionProvider = DoubleCheck.provider(SessionModule.create(module, stateProvider));
            this.pushControllerProvider = DoubleCheck.provider(PushControllerModule.create(module));
            this.securityConfigProvider = DoubleCheck.provider(SecurityConfigModule.create(module));
            this.securityControllerProvider = DoubleCheck.provider(SecurityModule.create(module, securityConfigProvider));
            // The certificate pinner feeds the repository config, which feeds the repository
            // factory. That chain must stay in this order.
            this.certificatePinnerProvider = DoubleCheck.provider(CertificatePinnerModule.create(module));
            this.repositoryConfigProvider = DoubleCheck.provider(RepositoryConfigModule.create(module, certificatePinnerProvider));
            // This single cached factory backs the REST API and the virtual key, ECU message, ECU
            // command, RTC sync and client device repositories. All of them share whatever the
            // factory's config sets up.
            this.repositoryFactoryProvider = DoubleCheck.provider(RepositoryFactoryModule.create(module, repositoryConfigProvider));
            this.restApiProvider = DoubleCheck.provider(RestApiModule.create(module, repositoryFactoryProvider));
            this.virtualKeyRepositoryProvider = DoubleCheck.provider(VirtualKeyModule.create(module, repositoryFactoryProvider));
            this.ecuMessageRepositoryProvider = DoubleCheck.provider(EcuMessageModule.create(module, repositoryFactoryProvider));
            this.ecuCommandRepositoryProvider = DoubleCheck.provider(EcuCommandModule.create(module, repositoryFactoryProvider));
            this.bleClientProvider = DoubleCheck.provider(BleClientModule.create(module));
            this.rtcSyncRepositoryProvider = DoubleCheck.provider(RtcSyncModule.create(module, repositoryFactoryProvider));
            this.userAuthenticationHelperProvider = DoubleCheck.provider(UserAuthenticationHelperFactory.create());
            // Takes the already cached context, RTC sync repository and file store providers, so
            // any helper it yields reuses those single instances.
            this.rtcSyncHelper = RtcSyncHelperFactory.create(contextProvider,rtcSyncRepositoryProvider,fileStoreProvider);
            this.rtcSyncServiceProvider = DoubleCheck.provider(RtcSyncServiceModule.create(module, rtcSyncHelper));
            // The Manager implementation comes from a factory passed to the module, and the
            // module's result is cached. Every action receiving managerProvider.get() then shares
            // one instance, and ledgerProvider works the same way.
            this.managerProvider = DoubleCheck.provider(DefaultManagerModule.create(module,ManagerImplFactory.create()));
            this.ledgerProvider = DoubleCheck.provider(ManagerModule.create(module,LedgerImplFactory.create()));
            this.clientDeviceRepositoryProvider = DoubleCheck.provider(ClientDeviceModule.create(module,repositoryFactoryProvider));
        }


        /**
         * Reuses the cached singletons, but every call builds new action objects. Two KAAS objects
         * injected from one component share stores, session and BLE client, yet each gets its own
         * actions, controllers and storage wrappers.
         */
        @Override
        public void inject(KAAS obj) {

            KaasMembersInjector.injectFileStore(obj,fileStoreProvider.get());
            KaasMembersInjector.injectSecureStore(obj,keyStoreProvider.get());
            // clientCallback() builds a new ClientCallback here. CallbackAction below gets a
            // separate one, so the two are not the same object.
            KaasMembersInjector.injectClientCallback(obj,clientCallback());
            // Built inline with config, session, security controller, both stores, the REST API
            // and the context. It is the only injected object here that uses restApiProvider.
            KaasMembersInjector.injectUserAuthenticationController(obj, new UserAuthenticationControllerImpl(
                            clientConfigProvider.get(),
                            sessionProvider.get(),
                            securityControllerProvider.get(),
                            fileStoreProvider.get(),
                            keyStoreProvider.get(),
                            restApiProvider.get(),
                            contextProvider.get()));
            // clientConfig() returns a SessionController, not a config. This instance differs from
            // the ones later handed to AuthenticatedSessionAction, AuthVirtualKeyAction,
            // ContextVirtualKeyAction and AuthSessionAction, since each call constructs a new one.
            KaasMembersInjector.injectSessionController(obj,clientConfig());
            // The RtcSyncHelper is constructed directly, not taken from the rtcSyncHelper
            // provider. It is distinct from the helper behind the RTC sync service, though both
            // sit over the same cached context, repository and file store.
            KaasMembersInjector.injectEcuAction(obj,EcuAction.create(clientConfigProvider.get(),
                            sessionProvider.get(),
                            fileStoreProvider.get(),
                            bleClientProvider.get(),
                            virtualKeyRepositoryProvider.get(),
                            new VirtualKeyStorage(fileStoreProvider.get(),
                                    virtualKeyRepositoryProvider.get()),
                            new RtcSyncHelper(
                                    contextProvider.get(),
                                    rtcSyncRepositoryProvider.get(),
                                    fileStoreProvider.get()),
                            securityControllerProvider.get(),
                            new EcuMessageSource(ecuMessageRepositoryProvider.get()),
                            new EcuCommandSource(ecuCommandRepositoryProvider.get()),
                            new ContextHelper(
                                    contextProvider.get())));
            // Every action gets its own new VirtualKeyStorage over the same cached file store and
            // virtual key repository. Anything kept inside one wrapper's instance is not seen by
            // another action's wrapper.
            KaasMembersInjector.injectLoggerAction(obj,LoggerAction.create(
                            clientConfigProvider.get(),
                            sessionProvider.get(),
                            fileStoreProvider.get(),
                            bleClientProvider.get(),
                            new VirtualKeyStorage(fileStoreProvider.get(),
                                    virtualKeyRepositoryProvider.get())));
            KaasMembersInjector.injectVirtualKeyStorageAction(obj,new VirtualKeyStorageAction(
                            clientConfigProvider.get(),
                            sessionProvider.get(),
                            fileStoreProvider.get(),
                            new VirtualKeyStorage(fileStoreProvider.get(),
                                    virtualKeyRepositoryProvider.get()),
                            bleClientProvider.get()));
            KaasMembersInjector.injectBleVirtualKeyAction(obj,new BleVirtualKeyAction(
                            clientConfigProvider.get(),
                            sessionProvider.get(),
                            fileStoreProvider.get(),
                            new VirtualKeyStorage(fileStoreProvider.get(),
                                    virtualKeyRepositoryProvider.get()),
                            bleClientProvider.get()));
            // This action receives a virtual key repository, an ECU message repository and a
            // freshly built SessionController. That controller carries its own ClientState from
            // stateAction().
            KaasMembersInjector.injectAuthenticatedSessionAction(obj,new AuthenticatedSessionAction(
                            clientConfigProvider.get(),
                            sessionProvider.get(),
                            securityControllerProvider.get(),
                            fileStoreProvider.get(),
                            userAuthenticationHelperProvider.get(),
                            virtualKeyRepositoryProvider.get(),
                            ecuMessageRepositoryProvider.get(),
                            clientConfig(),
                            new VirtualKeyStorage(fileStoreProvider.get(),
                                    virtualKeyRepositoryProvider.get()),
                            bleClientProvider.get()));
            KaasMembersInjector.injectAuthKeyAction(obj,new AuthKeyAction(
                            clientConfigProvider.get(),
                            sessionProvider.get(),
                            fileStoreProvider.get(),
                            userAuthenticationHelperProvider.get(),
                            new VirtualKeyStorage(fileStoreProvider.get(),
                                    virtualKeyRepositoryProvider.get())));
            // stateAction() creates a new ClientState for this action. It is separate from the one
            // injected through injectClientState near the end.
            KaasMembersInjector.injectUserAuthenticationAction(obj,new UserAuthenticationAction(
                            clientConfigProvider.get(),
                            sessionProvider.get(),
                            fileStoreProvider.get(),
                            userAuthenticationHelperProvider.get(),
                            virtualKeyRepositoryProvider.get(),
                            stateAction()));
            // Takes the cached RTC sync service, so the service and the helper behind it are
            // created on first use here or on any earlier get.
            KaasMembersInjector.injectSessionOpenedAction(obj,new SessionOpenedAction(
                            clientConfigProvider.get(),
                            sessionProvider.get(),
                            fileStoreProvider.get(),
                            new VirtualKeyStorage(fileStoreProvider.get(),
                                    virtualKeyRepositoryProvider.get()),
                            securityControllerProvider.get(),
                            bleClientProvider.get(),
                            rtcSyncServiceProvider.get()));
            KaasMembersInjector.injectAuthVirtualKeyAction(obj,new AuthVirtualKeyAction(
                            clientConfigProvider.get(),
                            sessionProvider.get(),
                            fileStoreProvider.get(),
                            userAuthenticationHelperProvider.get(),
                            virtualKeyRepositoryProvider.get(),
                            clientConfig()));
            KaasMembersInjector.injectContextVirtualKeyAction(obj,new ContextVirtualKeyAction(
                            clientConfigProvider.get(),
                            sessionProvider.get(),
                            fileStoreProvider.get(),
                            virtualKeyRepositoryProvider.get(),
                            clientConfig(),
                            new ContextHelper(
                                    contextProvider.get())));
            KaasMembersInjector.injectAuthSessionAction(obj,new AuthSessionAction(
                            clientConfigProvider.get(),
                            sessionProvider.get(),
                            fileStoreProvider.get(),
                            userAuthenticationHelperProvider.get(),
                            virtualKeyRepositoryProvider.get(),
                            clientConfig()));
            // The Manager from ManagerImplFactory is passed before the Manager from
            // LedgerImplFactory. The next three actions keep the same order.
            KaasMembersInjector.injectVirtualKeyManager(obj,VirtualKeyManager.create(clientConfigProvider.get(),
                            sessionProvider.get(),
                            bleClientProvider.get(),
                            new VirtualKeyStorage(fileStoreProvider.get(),
                                    virtualKeyRepositoryProvider.get()), managerProvider.get(), ledgerProvider.get()));
            KaasMembersInjector.injectManagedKeyAction(obj,ManagedKeyAction.create(clientConfigProvider.get(),
                            sessionProvider.get(),
                            fileStoreProvider.get(),
                            bleClientProvider.get(),
                            new VirtualKeyStorage(fileStoreProvider.get(),
                                    virtualKeyRepositoryProvider.get()),managerProvider.get(), ledgerProvider.get()));
            KaasMembersInjector.injectManagedBleAction(obj,ManagedBleAction.create(clientConfigProvider.get(),
                            sessionProvider.get(), fileStoreProvider.get(), bleClientProvider.get(),
                            new VirtualKeyStorage(fileStoreProvider.get(),
                                    virtualKeyRepositoryProvider.get()),managerProvider.get(), ledgerProvider.get()));
            KaasMembersInjector.injectVirtualKeysAction(obj,VirtualKeysAction.create(clientConfigProvider.get(),
                            sessionProvider.get(), fileStoreProvider.get(), bleClientProvider.get(),
                            new VirtualKeyStorage(fileStoreProvider.get(),
                                    virtualKeyRepositoryProvider.get()),managerProvider.get(), ledgerProvider.get()));
            // Receives its own new SessionController and ClientCallback. Neither is the instance
            // injected into KAAS itself.
            KaasMembersInjector.injectCallbackAction(obj,new CallbackAction(clientConfigProvider.get(),
                            sessionProvider.get(),
                            clientConfig(),
                            clientCallback()));
            KaasMembersInjector.injectBleAction(obj,new BleAction(
                            clientConfigProvider.get(),
                            sessionProvider.get(),
                            fileStoreProvider.get(),
                            bleClientProvider.get()));
            // A third separate ClientState. The instances inside UserAuthenticationAction and
            // every SessionController are different objects.
            KaasMembersInjector.injectClientState(obj,stateAction());
            // The push notification is built, then given the client device repository through
            // InitAction.inject before it is injected. KAAS therefore never receives it without
            // that repository set.
            PushNotification pushNotification = ClearAction.create(
                    clientConfigProvider.get(),
                    sessionProvider.get());
            InitAction.inject(pushNotification,clientDeviceRepositoryProvider.get());
            KaasMembersInjector.injectPushNotification(obj,pushNotification);

        }

        /**
         * Delegates to InitializationModule with the module given at build time. It holds no state
         * of its own and does not depend on inject having run.
         */
        @Override
        public boolean isInitialized() {
            return InitializationModule.isInitialized(module);
        }

        /**
         * Returns the cached client, the same object passed to every BLE-using action during
         * inject.
         */
        @Override
        public KaasBleClient bleClient() {
            return bleClientProvider.get();
        }

        /**
         * Builds a new ClientCallback on every call from config, session, push controller and
         * security controller. Callers holding the result do not share it with each other.
         */
        private ClientCallback clientCallback(){
            return SuccessAction.create(clientConfigProvider.get(), sessionProvider.get(),
                    pushControllerProvider.get(), securityControllerProvider.get());
        }
        /**
         * Despite its name, returns a new SessionController on each call. It pulls nine
         * dependencies, including a new ClientState from stateAction(), so every SessionController
         * carries its own state object.
         */
        private SessionController clientConfig(){
            return new SessionController(clientConfigProvider.get(),
                    sessionProvider.get(), securityControllerProvider.get(),
            virtualKeyRepositoryProvider.get(), fileStoreProvider.get(),keyStoreProvider.get(),
                    ecuMessageRepositoryProvider.get(), ecuCommandRepositoryProvider.get(),stateAction());
        }
        /**
         * Each call yields a new ClientState with its own VirtualKeyStorage wrapper. Only the
         * config, session, file store, BLE client and key repository underneath are shared.
         */
        private ClientState stateAction(){
            return StateAction.create(clientConfigProvider.get(),sessionProvider.get(),
                    fileStoreProvider.get(),bleClientProvider.get(),
                    new  VirtualKeyStorage(fileStoreProvider.get(),
                    virtualKeyRepositoryProvider.get()));
        }
        /**
         * Returns the cached REST API, the same instance given to UserAuthenticationControllerImpl
         * during inject.
         */
        @Override
        public RestApi restApi() {
            return restApiProvider.get();
        }



    }
    /**
     * Collects the one required AppModule before the component can be built.
     */
    public static final class Builder {
        private AppModule module;

        private Builder() {}

        /**
         * A null module throws at once from checkNotNull rather than failing later during build.
         * Calling this twice keeps the last module, and returning this allows chaining.
         */
        public Builder module(AppModule module){
            Preconditions.checkNotNull(module);
            this.module = module;
            return this;
        }

        /**
         * checkBuilderRequirement throws IllegalStateException when module was never set. Each
         * successful call creates a new ComponentImpl with fresh providers, so singletons are per
         * build, not per builder.
         */
        public LibraryComponent build() {
            Preconditions.checkBuilderRequirement(module, AppModule.class);
            return new ComponentImpl(module);
        }
    }
}
