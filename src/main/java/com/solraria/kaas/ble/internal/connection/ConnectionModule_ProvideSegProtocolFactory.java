/*
 * Provider for the SegProtocol binding. Each get obtains a SegProtocolImpl from the nested
 * provider and maps it through ConnectionModule.provideSegProtocol, which returns it as is. A null
 * result is rejected.
 */
package com.solraria.kaas.ble.internal.connection;

import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegProtocol;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegProtocolImpl;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConnectionModule_ProvideSegProtocolFactory implements Provider {
    private final ConnectionModule module;
    /**
     * Consulted on every get, so whether one SegProtocolImpl is shared depends on this provider.
     */
    private final Provider<SegProtocolImpl> segProtocolProvider;

    public ConnectionModule_ProvideSegProtocolFactory(ConnectionModule module, Provider<SegProtocolImpl> segProtocolImplProvider) {
        super();
        this.module = module;
        this.segProtocolProvider = segProtocolImplProvider;
    }

    public static ConnectionModule_ProvideSegProtocolFactory create(ConnectionModule module, Provider<SegProtocolImpl> segProtocolImplProvider) {
        return new ConnectionModule_ProvideSegProtocolFactory(module, segProtocolImplProvider);
    }

    public static SegProtocol provideSegProtocol(ConnectionModule instance, SegProtocolImpl segProtocolImpl) {
        // Throws NullPointerException with this message if the module method yields null.
        return Preconditions.checkNotNull(instance.provideSegProtocol(segProtocolImpl), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public SegProtocol get() {
        // Fetches the implementation before the module call, so errors from building it surface
        // first.
        return ConnectionModule_ProvideSegProtocolFactory.provideSegProtocol(this.module, this.segProtocolProvider.get());
    }
}
