/*
 * Provider for the TransferService binding. Each get takes a TransferServiceImpl from the nested
 * provider and returns it through ConnectionModule.provideTransferService, which passes it through
 * unchanged. The static helper applies a null check on the result.
 */
package com.solraria.kaas.ble.internal.connection;

import com.solraria.kaas.ble.internal.connection.rabbit.TransferService;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.TransferServiceImpl;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConnectionModule_ProvideTransferServiceFactory implements Provider {
    private final ConnectionModule module;
    /**
     * Called on every get, so sharing of the TransferServiceImpl instance is governed by this
     * provider.
     */
    private final Provider<TransferServiceImpl> transferServiceProvider;

    public ConnectionModule_ProvideTransferServiceFactory(ConnectionModule module, Provider<TransferServiceImpl> transferServiceImplProvider) {
        super();
        this.module = module;
        this.transferServiceProvider = transferServiceImplProvider;
    }

    public static ConnectionModule_ProvideTransferServiceFactory create(ConnectionModule module, Provider<TransferServiceImpl> transferServiceImplProvider) {
        return new ConnectionModule_ProvideTransferServiceFactory(module, transferServiceImplProvider);
    }

    public static TransferService provideTransferService(ConnectionModule instance, TransferServiceImpl transferServiceImpl) {
        // Throws NullPointerException with this message if the module returns null.
        return Preconditions.checkNotNull(instance.provideTransferService(transferServiceImpl), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public TransferService get() {
        // Resolving the implementation happens before the module call, so construction failures
        // appear first.
        return ConnectionModule_ProvideTransferServiceFactory.provideTransferService(this.module, this.transferServiceProvider.get());
    }
}
