/*
 * Produces KeyOperation instances from ten dependencies, either passed directly to the static
 * create method or resolved by get() from ten held providers on each call. get() constructs a new
 * KeyOperation every time and reads the providers in constructor order: executor, context, session
 * manager, BLE client, repository, scheduler, local key storage, security controller, key storage,
 * key handler. That order differs from the order in which the fields are declared, so match the
 * constructor argument list against KeyOperation, not the fields.
 */
package com.solraria.kaas.library.operation;

import com.solraria.kaas.ble.KaasBleClient;
import com.solraria.kaas.core.repository.VirtualKeyRepository;
import com.solraria.kaas.core.security.SecurityController;
import com.solraria.kaas.library.KaasContext;
import com.solraria.kaas.library.execution.OperationExecutor;
import com.solraria.kaas.library.internal.InternalScheduler;
import com.solraria.kaas.library.internal.keys.KeyHandler;
import com.solraria.kaas.library.internal.keys.KeyStorage;
import com.solraria.kaas.library.internal.keys.local.LocalKeyStorage;
import com.solraria.kaas.library.session.SessionManager;

import javax.inject.Provider;

public final class KeyOperationFactory
        implements Provider {
    private Provider<VirtualKeyRepository> repositoryProvider;

    private Provider<SecurityController> securityControllerProvider;

    private Provider<KaasBleClient> bleClientProvider;

    private Provider<KeyHandler> keyHandlerProvider;

    private Provider<InternalScheduler> schedulerProvider;

    private Provider<KaasContext> kaasProvider;

    private Provider<OperationExecutor> executorProvider;

    private Provider<SessionManager> sessionManagerProvider;

    private Provider<KeyStorage> keyStorageProvider;
    /**
     * Held apart from keyStorageProvider: KeyOperation receives a LocalKeyStorage and a KeyStorage
     * as separate arguments, the local one first.
     */
    private Provider<LocalKeyStorage> localKeyStorageProvider;

    /**
     * Only stores the providers and resolves nothing, so a provider that fails raises its error
     * when get() runs, not here.
     */
    public KeyOperationFactory(
        Provider<OperationExecutor> executorProvider,
        Provider<KaasContext> kaasProvider,
        Provider<SessionManager> sessionManagerProvider,
        Provider<KaasBleClient> bleClientProvider,
        Provider<VirtualKeyRepository> repositoryProvider,
        Provider<InternalScheduler> schedulerProvider,
        Provider<LocalKeyStorage> localKeyStorageProvider,
        Provider<SecurityController> securityControllerProvider,
        Provider<KeyStorage> keyStorageProvider,
        Provider<KeyHandler> keyHandlerProvider) {
        this.executorProvider = executorProvider;
        this.kaasProvider = kaasProvider;
        this.sessionManagerProvider = sessionManagerProvider;
        this.bleClientProvider = bleClientProvider;
        this.repositoryProvider = repositoryProvider;
        this.schedulerProvider = schedulerProvider;
        this.localKeyStorageProvider = localKeyStorageProvider;
        this.securityControllerProvider = securityControllerProvider;
        this.keyStorageProvider = keyStorageProvider;
        this.keyHandlerProvider = keyHandlerProvider;
    }

    public static KeyOperation create(OperationExecutor executor, KaasContext kaasContext, SessionManager sessionManager, KaasBleClient bleClient, VirtualKeyRepository repository,
                                 InternalScheduler scheduler, LocalKeyStorage localKeyStorage, SecurityController securityController,
                                 KeyStorage keyStorage, KeyHandler keyHandler) {
        return new KeyOperation(executor, kaasContext, sessionManager, bleClient, repository, scheduler, localKeyStorage, securityController, keyStorage, keyHandler);
    }

    /**
     * Returns Object through the raw Provider type, so callers cast the result to KeyOperation.
     */
    @Override
    public final Object get() {
        return new KeyOperation(this.executorProvider.get(), this.kaasProvider.get(), this.sessionManagerProvider.get(), this.bleClientProvider.get(), this.repositoryProvider.get(), this.schedulerProvider.get(), this.localKeyStorageProvider.get(), this.securityControllerProvider.get(), this.keyStorageProvider.get(), this.keyHandlerProvider.get());
    }
}
