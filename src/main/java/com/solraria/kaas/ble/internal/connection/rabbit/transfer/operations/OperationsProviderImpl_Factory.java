/*
 * Dependency-injection provider for OperationsProviderImpl. It holds a SegProtocol provider, and
 * on each get it resolves that provider and builds a new OperationsProviderImpl through
 * newInstance, which can also be called directly when a protocol is already at hand.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.transfer.operations;

import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegProtocol;

import javax.inject.Provider;

public final class OperationsProviderImpl_Factory implements Provider {

    private final Provider<SegProtocol> segProtocolProvider;

    public OperationsProviderImpl_Factory(Provider<SegProtocol> segProtocolProvider) {
        this.segProtocolProvider = segProtocolProvider;
    }

    public static OperationsProviderImpl_Factory create(Provider<SegProtocol> segProtocolProvider) {
        return new OperationsProviderImpl_Factory(segProtocolProvider);
    }

    public static OperationsProviderImpl newInstance(SegProtocol segProtocol) {
        return new OperationsProviderImpl(segProtocol);
    }

    @Override
    public OperationsProviderImpl get() {
        return newInstance(segProtocolProvider.get());
    }
}
