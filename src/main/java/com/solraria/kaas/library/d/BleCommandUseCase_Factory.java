/*
 * Supplies BleCommandUseCase instances by pulling one value from each of five held providers and
 * passing them, in a fixed order, to the static provide method, which calls the use case
 * constructor. Each get call asks every provider again. Whether the dependencies are shared
 * therefore depends on those providers, while the use case object itself is new on every call.
 */
package com.solraria.kaas.library.d;

import com.solraria.kaas.ble.KaasBleClient;
import com.solraria.kaas.library.KaasSessionFactory;
import com.solraria.kaas.library.c.BoundedExecutor;
import com.solraria.kaas.library.internal.CommandRunner;
import com.solraria.kaas.library.storage.SessionState;

import javax.inject.Provider;

public final class BleCommandUseCase_Factory implements Provider {
    private Provider<KaasSessionFactory> sessionFactoryProvider;
    private Provider<SessionState> sessionStateProvider;
    private Provider<BoundedExecutor> executorProvider;
    private Provider<CommandRunner> commandRunnerProvider;
    private Provider<KaasBleClient> bleClientProvider;

    /**
     * Stores the providers without calling any of them, so no dependency is created until get
     * runs.
     */
    public BleCommandUseCase_Factory(
        Provider<BoundedExecutor> executorProvider,
        Provider<KaasSessionFactory> sessionFactoryProvider,
        Provider<SessionState> sessionStateProvider,
        Provider<KaasBleClient> bleClientProvider,
        Provider<CommandRunner> commandRunnerProvider) {
        this.executorProvider = executorProvider;
        this.sessionFactoryProvider = sessionFactoryProvider;
        this.sessionStateProvider = sessionStateProvider;
        this.bleClientProvider = bleClientProvider;
        this.commandRunnerProvider = commandRunnerProvider;
    }

    /**
     * Lets a caller that already holds the five dependencies build the use case directly; the
     * argument order must match the BleCommandUseCase constructor.
     */
    public static BleCommandUseCase provide(BoundedExecutor boundedExecutor, KaasSessionFactory kaasSessionFactory, SessionState sessionState, KaasBleClient kaasBleClient, CommandRunner commandRunner) {
        return new BleCommandUseCase(boundedExecutor, kaasSessionFactory, sessionState, kaasBleClient, commandRunner);
    }

    @Override
    public final Object get() {
        return provide((BoundedExecutor) this.executorProvider.get(), (KaasSessionFactory) this.sessionFactoryProvider.get(), (SessionState) this.sessionStateProvider.get(), (KaasBleClient) this.bleClientProvider.get(), (CommandRunner) this.commandRunnerProvider.get());
    }
}
