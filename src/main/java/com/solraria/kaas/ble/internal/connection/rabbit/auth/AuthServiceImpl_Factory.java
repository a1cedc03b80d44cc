/*
 * Supplies AuthServiceImpl instances for dependency injection. get() asks the wrapped provider for
 * a connection and builds a new service from it on every call, caching nothing. create() wraps a
 * connection provider, and newInstance() builds a service directly from a connection.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.auth;

import com.polidea.rxandroidble2.RxBleConnection;

import javax.inject.Provider;

public final class AuthServiceImpl_Factory implements Provider {
    private final Provider<RxBleConnection> rxBleConnectionProvider;

    public AuthServiceImpl_Factory(Provider<RxBleConnection> rxBleConnectionProvider) {
        this.rxBleConnectionProvider = rxBleConnectionProvider;
    }

    public static AuthServiceImpl_Factory create(
            Provider<RxBleConnection> rxBleConnectionProvider) {
        return new AuthServiceImpl_Factory(rxBleConnectionProvider);
    }

    public static AuthServiceImpl newInstance(RxBleConnection rxBleConnection) {
        return new AuthServiceImpl(rxBleConnection);
    }

    @Override
    public AuthServiceImpl get() {
        return newInstance(rxBleConnectionProvider.get());
    }
}
