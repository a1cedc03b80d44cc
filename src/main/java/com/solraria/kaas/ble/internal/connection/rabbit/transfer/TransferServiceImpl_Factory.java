/*
 * Dependency-injection provider that builds a TransferServiceImpl from three other providers.
 * create only stores the providers, and nothing is resolved until get is called. get asks each
 * provider for a value in turn, passes the values to newInstance, and returns a new service on
 * every call.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.transfer;

import com.solraria.kaas.ble.internal.connection.rabbit.transfer.operations.OperationsProvider;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.serialization.TransferOperationQueue;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegProtocol;

import javax.inject.Provider;

public final class TransferServiceImpl_Factory implements Provider {
    /**
     * The providers themselves are held, not their values, so each get call may receive fresh or
     * shared dependencies, depending on how those providers are scoped.
     */
    private final Provider<SegProtocol> segProtocolProvider;

    private final Provider<TransferOperationQueue> transferOperationQueueProvider;

    private final Provider<OperationsProvider> operationsProvider;

    public TransferServiceImpl_Factory(Provider<SegProtocol> segProtocolProvider,
                                       Provider<TransferOperationQueue> transferOperationQueueProvider,
                                       Provider<OperationsProvider> operationsProvider) {
        this.segProtocolProvider = segProtocolProvider;
        this.transferOperationQueueProvider = transferOperationQueueProvider;
        this.operationsProvider = operationsProvider;
    }

    public static TransferServiceImpl_Factory create(
            Provider<SegProtocol> segProtocolProvider,
            Provider<TransferOperationQueue> transferOperationQueueProvider,
            Provider<OperationsProvider> operationsProvider) {
        return new TransferServiceImpl_Factory(segProtocolProvider, transferOperationQueueProvider, operationsProvider);
    }

    /**
     * Direct construction path for callers that already hold the dependencies; the argument order
     * matches the TransferServiceImpl constructor.
     */
    public static TransferServiceImpl newInstance(SegProtocol segProtocol, TransferOperationQueue transferQueue, OperationsProvider operationsProvider) {
        return new TransferServiceImpl(segProtocol, transferQueue, operationsProvider);
    }

    @Override
    public TransferServiceImpl get() {
        return newInstance(
                segProtocolProvider.get(),
                transferOperationQueueProvider.get(),
                operationsProvider.get());
    }
}
