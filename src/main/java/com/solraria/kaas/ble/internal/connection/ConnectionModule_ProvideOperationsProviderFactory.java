/*
 * Provider for the OperationsProvider binding. Each get fetches an OperationsProviderImpl from the
 * nested provider and hands it to ConnectionModule.provideOperationsProvider, which returns it
 * unchanged. The static helper rejects a null result with NullPointerException.
 */
package com.solraria.kaas.ble.internal.connection;

import com.solraria.kaas.ble.internal.connection.rabbit.transfer.operations.OperationsProvider;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.operations.OperationsProviderImpl;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConnectionModule_ProvideOperationsProviderFactory implements Provider {
    private final ConnectionModule module;
    /**
     * Asked for a fresh value on every get, so sharing of the implementation is decided by this
     * provider.
     */
    private final Provider<OperationsProviderImpl> operationsProvider;

    public ConnectionModule_ProvideOperationsProviderFactory(ConnectionModule module, Provider<OperationsProviderImpl> operationsProviderImpl) {
        super();
        this.module = module;
        this.operationsProvider = operationsProviderImpl;
    }

    public static ConnectionModule_ProvideOperationsProviderFactory create(ConnectionModule module, Provider<OperationsProviderImpl> operationsProviderImpl) {
        return new ConnectionModule_ProvideOperationsProviderFactory(module, operationsProviderImpl);
    }

    public static OperationsProvider provideOperationsProvider(ConnectionModule instance, OperationsProviderImpl operationsProviderImpl) {
        // The message applies when the module method returns null, which the interface binding
        // does not permit.
        return Preconditions.checkNotNull(instance.provideOperationsProvider(operationsProviderImpl), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public OperationsProvider get() {
        // The implementation is resolved before the module call, so a failure in building it
        // occurs before any mapping.
        return ConnectionModule_ProvideOperationsProviderFactory.provideOperationsProvider(this.module, this.operationsProvider.get());
    }
}
