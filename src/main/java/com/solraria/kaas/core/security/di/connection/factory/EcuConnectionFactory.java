/*
 * Dagger-style factory that builds an EcuConnection through ConnectionModule. On each get call it
 * pulls a fresh EcuConnectionConfig and a fresh EcuTransport from its two providers.
 */
package com.solraria.kaas.core.security.di.connection.factory;

import com.solraria.kaas.core.security.core.EcuConnectionConfig;
import com.solraria.kaas.core.security.service.ecu.EcuConnection;
import com.solraria.kaas.core.security.service.transport.EcuTransport;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EcuConnectionFactory implements Factory {
    private final ConnectionModule module;
    private final Provider<EcuConnectionConfig> serialNumberProvider;
    private final Provider<EcuTransport> transportProvider;

    private EcuConnectionFactory(ConnectionModule module, Provider<EcuConnectionConfig> provider, Provider<EcuTransport> provider2) {
        this.module = module;
        this.serialNumberProvider = provider;
        this.transportProvider = provider2;
    }

    public static EcuConnectionFactory create(ConnectionModule callable, Provider<EcuConnectionConfig> provider, Provider<EcuTransport> provider2) {
        return new EcuConnectionFactory(callable, provider, provider2);
    }

    @Override
    public Object get() {
        // Java evaluates arguments left to right, so the config provider is queried before the
        // transport provider. If the module returns a null connection, checkNotNull throws instead
        // of returning it.
        EcuConnection obj = this.module.provideEcuConnection(this.serialNumberProvider.get(), this.transportProvider.get());

        Preconditions.checkNotNull(obj);
        return obj;
    }
}
