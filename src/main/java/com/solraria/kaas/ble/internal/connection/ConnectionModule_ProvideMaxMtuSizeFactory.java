/*
 * Provider for the named MTU size: each get calls ConnectionModule.provideMaxMtuSize and boxes the
 * int into an Integer.
 */
package com.solraria.kaas.ble.internal.connection;

import javax.inject.Provider;

public final class ConnectionModule_ProvideMaxMtuSizeFactory implements Provider {
    private final ConnectionModule module;

    public ConnectionModule_ProvideMaxMtuSizeFactory(ConnectionModule module) {
        super();
        this.module = module;
    }

    public static ConnectionModule_ProvideMaxMtuSizeFactory create(ConnectionModule module) {
        return new ConnectionModule_ProvideMaxMtuSizeFactory(module);
    }

    public static int provideMaxMtuSize(ConnectionModule instance) {
        // No null check is needed for an int. An unsupported device type surfaces here as the
        // module's IllegalArgumentException.
        return instance.provideMaxMtuSize();
    }

    @Override
    public Integer get() {
        return ConnectionModule_ProvideMaxMtuSizeFactory.provideMaxMtuSize(this.module);
    }
}
