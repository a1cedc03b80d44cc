/*
 * Provider for the TransferOperationQueue binding. Each get pulls a TransferOperationQueueImpl
 * from the nested provider and runs it through ConnectionModule.provideTransferOperationQueue,
 * which returns it unchanged. The static helper can also be called directly with a ready
 * implementation, and it applies the same null check.
 */
package com.solraria.kaas.ble.internal.connection;

import com.solraria.kaas.ble.internal.connection.rabbit.transfer.serialization.TransferOperationQueue;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.serialization.TransferOperationQueueImpl;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConnectionModule_ProvideTransferOperationQueueFactory implements Provider {
    private final ConnectionModule module;
    /**
     * Queried on every get, so whether callers share one queue depends on this provider and not on
     * this factory.
     */
    private final Provider<TransferOperationQueueImpl> transferOperationQueueProvider;

    public ConnectionModule_ProvideTransferOperationQueueFactory(ConnectionModule module, Provider<TransferOperationQueueImpl> transferOperationQueueImplProvider) {
        super();
        this.module = module;
        this.transferOperationQueueProvider = transferOperationQueueImplProvider;
    }

    public static ConnectionModule_ProvideTransferOperationQueueFactory create(ConnectionModule module, Provider<TransferOperationQueueImpl> transferOperationQueueImplProvider) {
        return new ConnectionModule_ProvideTransferOperationQueueFactory(module, transferOperationQueueImplProvider);
    }

    public static TransferOperationQueue provideTransferOperationQueue(ConnectionModule instance, TransferOperationQueueImpl transferOperationQueueImpl) {
        // Throws NullPointerException with the given message when the module method returns null.
        return Preconditions.checkNotNull(instance.provideTransferOperationQueue(transferOperationQueueImpl), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public TransferOperationQueue get() {
        // The implementation is resolved first, and the module only maps it to the interface.
        return ConnectionModule_ProvideTransferOperationQueueFactory.provideTransferOperationQueue(this.module, this.transferOperationQueueProvider.get());
    }
}
