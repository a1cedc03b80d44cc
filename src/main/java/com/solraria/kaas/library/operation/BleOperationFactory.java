/*
 * Builds BleOperation instances in two ways: the static create method takes seven already-resolved
 * dependencies, and get() resolves each of seven held providers at call time. get() constructs a
 * new BleOperation on every call, while whether the dependencies themselves are shared depends on
 * how each provider was built. The argument order of create and of get() matches, and both must
 * stay in step with BleOperation's constructor.
 */
package com.solraria.kaas.library.operation;

import com.solraria.kaas.ble.KaasBleClient;
import com.solraria.kaas.library.KaasContext;
import com.solraria.kaas.library.execution.OperationExecutor;
import com.solraria.kaas.library.internal.InternalScheduler;
import com.solraria.kaas.library.internal.ble.BleHandler;
import com.solraria.kaas.library.session.SessionManager;

import javax.inject.Provider;

public final class BleOperationFactory implements Provider {

    private Provider<OperationExecutor> executorProvider;
    private Provider<KaasContext> kaasProvider;
    private Provider<SessionManager> sessionManagerProvider;
    private Provider<KaasBleClient> bleClientProvider;
    private Provider<InternalScheduler> schedulerProvider;
    /**
     * BleOperation receives the two BleHandler values by position, as first and second handler,
     * and because both have the same type, swapping them would still compile.
     */
    private Provider<BleHandler> firstProvider;
    private Provider<BleHandler> secondProvider;

    public BleOperationFactory(
        Provider<OperationExecutor> executorProvider,
        Provider<KaasContext> kaasProvider,
        Provider<SessionManager> sessionManagerProvider,
        Provider<KaasBleClient> bleClientProvider,
        Provider<InternalScheduler> schedulerProvider,
        Provider<BleHandler> firstProvider,
        Provider<BleHandler> secondProvider) {
        this.executorProvider = executorProvider;
        this.kaasProvider = kaasProvider;
        this.sessionManagerProvider = sessionManagerProvider;
        this.bleClientProvider = bleClientProvider;
        this.schedulerProvider = schedulerProvider;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    public static BleOperation create(OperationExecutor executor, KaasContext kaasContext, SessionManager sessionManager, KaasBleClient bleClient,
                                               InternalScheduler scheduler, BleHandler firstHandler,
                                               BleHandler secondHandler) {
        return new BleOperation(executor, kaasContext, sessionManager, bleClient, scheduler, firstHandler, secondHandler);
    }

    /**
     * The raw Provider interface makes the return type Object, so callers cast the result to
     * BleOperation.
     */
    @Override
    public final Object get() {
        return new BleOperation(
                this.executorProvider.get(),
                this.kaasProvider.get(),
                this.sessionManagerProvider.get(),
                this.bleClientProvider.get(),
                this.schedulerProvider.get(),
                this.firstProvider.get(),
                this.secondProvider.get());
    }
}
