/*
 * Provider for the RxBleConnection binding. Each get returns the connection the ConnectionModule
 * was built with, after a null check.
 */
package com.solraria.kaas.ble.internal.connection;

import com.polidea.rxandroidble2.RxBleConnection;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConnectionModule_ProvideRxBleConnectionFactory implements Provider {
    private final ConnectionModule module;

    public ConnectionModule_ProvideRxBleConnectionFactory(ConnectionModule module) {
        super();
        this.module = module;
    }

    public static ConnectionModule_ProvideRxBleConnectionFactory create(ConnectionModule module) {
        return new ConnectionModule_ProvideRxBleConnectionFactory(module);
    }

    public static RxBleConnection provideRxBleConnection(ConnectionModule instance) {
        // The module returns its constructor argument, so a ConnectionModule built with a null
        // connection makes this throw NullPointerException with the message shown.
        return Preconditions.checkNotNull(instance.provideRxBleConnection(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public RxBleConnection get() {
        return ConnectionModule_ProvideRxBleConnectionFactory.provideRxBleConnection(this.module);
    }
}
